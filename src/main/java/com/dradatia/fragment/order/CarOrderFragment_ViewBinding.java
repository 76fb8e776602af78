/*
 * Binds views from a fragment's inflated layout into that fragment's fields and forwards clicks on
 * two of them to its click method, and unbind undoes all of it. The constructor looks up each view
 * by id in the source view, checks its type and stores it on the target. It also keeps its own
 * references to the two clickable views. unbind must come after the constructor and may run only
 * once, because it clears the target it depends on.
 */
package com.dradatia.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

public class CarOrderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null here as a sign of a second call.
   */
  private CarOrderFragment target;

  private View llCarNumberView;

  private View tvEndOrderView;

  @UiThread
  public CarOrderFragment_ViewBinding(final CarOrderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the text only names the field
    // and the method in that error.
    view = Utils.findRequiredView(source, R.id.ll_car_number, "field 'llCarNumber' and method 'click'");
    target.llCarNumber = Utils.castView(view, R.id.ll_car_number, "field 'llCarNumber'", LinearLayout.class);
    // Kept apart from target.llCarNumber so that unbind can still detach the listener after the
    // target's fields are cleared.
    llCarNumberView = view;
    // The debouncing listener drops a second click that arrives before the main thread has
    // re-enabled clicks, so a fast double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    // The view is cast to Chronometer rather than plain TextView, so a layout element of another
    // type fails this lookup.
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", Chronometer.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_end_order, "field 'tvEndOrder' and method 'click'");
    target.tvEndOrder = Utils.castView(view, R.id.tv_end_order, "field 'tvEndOrder'", TextView.class);
    tvEndOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.llOutParkTime = Utils.findRequiredViewAsType(source, R.id.ll_out_park_time, "field 'llOutParkTime'", LinearLayout.class);
    target.ivCenterCar = Utils.findRequiredViewAsType(source, R.id.iv_center_car, "field 'ivCenterCar'", ImageView.class);
    target.tvOutParkTimeMinute = Utils.findRequiredViewAsType(source, R.id.tv_out_park_time_minute, "field 'tvOutParkTimeMinute'", TextView.class);
    target.tvOutParkTimeSecond = Utils.findRequiredViewAsType(source, R.id.tv_out_park_time_second, "field 'tvOutParkTimeSecond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call stops at the check above instead of clearing the
    // fields a second time.
    this.target = null;

    target.llCarNumber = null;
    target.tvStartTime = null;
    target.tvUseTime = null;
    target.tvTotalMoney = null;
    target.tvAddress = null;
    target.tvEndOrder = null;
    target.llOutParkTime = null;
    target.ivCenterCar = null;
    target.tvOutParkTimeMinute = null;
    target.tvOutParkTimeSecond = null;

    llCarNumberView.setOnClickListener(null);
    llCarNumberView = null;
    tvEndOrderView.setOnClickListener(null);
    tvEndOrderView = null;
  }
}
