/*
 * Links UnReceiveCouponsFragment's five view fields to views in the inflated layout by id, and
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

public class UnReceiveCouponsFragment_ViewBinding implements Unbinder {
  private UnReceiveCouponsFragment target;

  @UiThread
  public UnReceiveCouponsFragment_ViewBinding(UnReceiveCouponsFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The layout id empty_layout is bound to the field named rlEmptyLayout, and the description
    // string uses that field name in any binding error.
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.refreshTv = Utils.findRequiredViewAsType(source, R.id.refresh_tv, "field 'refreshTv'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnReceiveCouponsFragment target = this.target;
    // Since the first unbind clears the target, a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.rlEmptyLayout = null;
    target.refreshTv = null;
    target.pb = null;
    target.swipeRefreshLayout = null;
  }
}
