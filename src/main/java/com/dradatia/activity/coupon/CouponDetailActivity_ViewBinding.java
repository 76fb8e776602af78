/*
 * Connects CouponDetailActivity's @BindView fields and its back-button click handler to views
 * found under a root view, and undoes both in unbind. The one-argument constructor searches the
 * window's decor view, while the two-argument one searches any root it is given. Every lookup is
 * required, so a layout missing one of these ids or holding another view type fails while the
 * binding is built rather than later.
 */
package com.dradatia.activity.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

public class CouponDetailActivity_ViewBinding implements Unbinder {
  private CouponDetailActivity target;

  /**
   * Keeps the back view so unbind can detach the click listener it set.
   */
  private View view7f080057;

  @UiThread
  public CouponDetailActivity_ViewBinding(CouponDetailActivity target) {
    // Uses the whole window as the search root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponDetailActivity_ViewBinding(final CouponDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'tvBaseTitle'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.tvSatisfy = Utils.findRequiredViewAsType(source, R.id.tv_satisfy, "field 'tvSatisfy'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.iv_QR_code, "field 'ivQRCode'", ImageView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.rvArea = Utils.findRequiredViewAsType(source, R.id.rv_area, "field 'rvArea'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.base_back, "method 'onViewClicked'");
    view7f080057 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, then forwards the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    target.tvBaseTitle = null;
    target.llTop = null;
    target.tvTitle = null;
    target.tvLimit = null;
    target.tvSatisfy = null;
    target.tvMax = null;
    target.tvTime = null;
    target.ivQRCode = null;
    target.tvArea = null;
    target.rvArea = null;

    // Removing the listener drops the view's reference to the activity held by the anonymous
    // class.
    view7f080057.setOnClickListener(null);
    view7f080057 = null;
  }
}
