/*
 * Binds GrantRecordActivity's back icon, title and list to views found by id, and nulls them in
 * unbind. The one-argument form searches the window decor view. Unbinding twice throws.
 */
package com.dradatia.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

public class GrantRecordActivity_ViewBinding implements Unbinder {
  private GrantRecordActivity target;

  @UiThread
  public GrantRecordActivity_ViewBinding(GrantRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrantRecordActivity_ViewBinding(GrantRecordActivity target, View source) {
    this.target = target;

    // Throws at bind time if a required id is absent from the layout or is of another view class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.base_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrantRecordActivity target = this.target;
    // A null target means unbind already ran; it is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
  }
}
