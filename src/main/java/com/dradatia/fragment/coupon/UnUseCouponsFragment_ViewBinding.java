/*
 * Wires UnUseCouponsFragment's six view fields to views found by id in a given root view, and
 * clears them again on unbind. The constructor must run after the layout is inflated, because
 * every lookup is required: ButterKnife's findRequiredViewAsType throws when an id is absent, and
 * the quoted field description goes into its message. Each binding can be unbound once.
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

public class UnUseCouponsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind; null afterwards marks the binding as spent.
   */
  private UnUseCouponsFragment target;

  @UiThread
  public UnUseCouponsFragment_ViewBinding(UnUseCouponsFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.refreshTv = Utils.findRequiredViewAsType(source, R.id.refresh_tv, "field 'refreshTv'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.rlNoUseCoupon = Utils.findRequiredViewAsType(source, R.id.rl_no_use_coupon, "field 'rlNoUseCoupon'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnUseCouponsFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;
    target.refreshTv = null;
    target.pb = null;
    target.rlNoUseCoupon = null;
  }
}
