/*
 * Links OverdueCouponsFragment's five view fields to views in the inflated layout by id, and
 * clears them again. The constructor fails at bind time if an id is missing or a view has another
 * type. unbind nulls the same fields and can succeed only once.
 */
package com.dradatia.fragment.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

public class OverdueCouponsFragment_ViewBinding implements Unbinder {
  private OverdueCouponsFragment target;

  @UiThread
  public OverdueCouponsFragment_ViewBinding(OverdueCouponsFragment target, View source) {
    this.target = target;

    // The description string names the field, so the error raised for a missing or mistyped view
    // points at it.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.refreshTv = Utils.findRequiredViewAsType(source, R.id.refresh_tv, "field 'refreshTv'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverdueCouponsFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;
    target.refreshTv = null;
    target.pb = null;
  }
}
