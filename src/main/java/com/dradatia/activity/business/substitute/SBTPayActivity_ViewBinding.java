/*
 * Binds SBTPayActivity's back icon, title, the seven order-detail text fields and the pay button
 * to views found by id, and nulls all ten in unbind. The one-argument constructor searches the
 * window decor view. Only these bound views are held here; the pay dialog's buttons are not bound,
 * because they reach the activity through its click listener.
 */
package com.dradatia.activity.business.substitute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

public class SBTPayActivity_ViewBinding implements Unbinder {
  private SBTPayActivity target;

  @UiThread
  public SBTPayActivity_ViewBinding(SBTPayActivity target) {
    // The decor view covers the whole window, so ids inside activity_sbt_pay are found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SBTPayActivity_ViewBinding(SBTPayActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or is of a different view class, so the layout and
    // the field types must stay in step.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.base_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'tvTitle'", TextView.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvStayTime = Utils.findRequiredViewAsType(source, R.id.tv_stay_time, "field 'tvStayTime'", TextView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'tvNeedPay'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    // The button is bound as Button, so its layout element must be a Button or a subclass of it.
    target.btPay = Utils.findRequiredViewAsType(source, R.id.bt_pay, "field 'btPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SBTPayActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here; a newly added binding needs a matching
    // line.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvCar = null;
    target.tvStartTime = null;
    target.tvStayTime = null;
    target.tvParkName = null;
    target.tvDiscount = null;
    target.tvNeedPay = null;
    target.tvAmount = null;
    target.btPay = null;
  }
}
