/*
 * Binds four views of the fragment's layout into its fields when constructed, and unbind sets them
 * back to null so the fragment keeps no view references after its view is gone. The target field
 * is kept only so unbind can reach the fragment and can detect a second call.
 */
package com.dradatia.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CouponsFragment_ViewBinding implements Unbinder {
  private CouponsFragment target;

  @UiThread
  public CouponsFragment_ViewBinding(CouponsFragment target, View source) {
    this.target = target;

    target.abLayout = Utils.findRequiredViewAsType(source, R.id.abLayout, "field 'abLayout'", AppBarLayout.class);
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tl'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.ivUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'ivUserHeader'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsFragment target = this.target;
    // A second unbind finds target already null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.abLayout = null;
    target.tl = null;
    target.vp = null;
    target.ivUserHeader = null;
  }
}
