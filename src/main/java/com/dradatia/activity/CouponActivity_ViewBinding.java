/*
 * Connects a CouponActivity to its layout: a click on iv_back runs back(), and unbind detaches
 * that listener. The activity has no bound view fields, so unbind clears nothing on the target
 * itself.
 */
package com.dradatia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  /**
   * The iv_back view, kept only so its listener can be removed on unbind.
   */
  private View view2131230960;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout has no iv_back.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131230960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view2131230960.setOnClickListener(null);
    view2131230960 = null;
  }
}
