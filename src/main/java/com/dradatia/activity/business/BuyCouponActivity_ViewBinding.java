/*
 * Looks up each view of BuyCouponActivity by id, stores it in the matching field, and clears those
 * fields again on unbind. tv_total is bound to tvMoney, and tv_num to tvNum. A missing or wrongly
 * typed view makes findRequiredViewAsType fail with the field named in the message. unbind may run
 * only once; a second call throws IllegalStateException.
 */
package com.dradatia.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

public class BuyCouponActivity_ViewBinding implements Unbinder {
  private BuyCouponActivity target;

  @UiThread
  public BuyCouponActivity_ViewBinding(BuyCouponActivity target) {
    // The whole window's decor view is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyCouponActivity_ViewBinding(BuyCouponActivity target, View source
  ) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.base_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.base_save_tv, "field 'tvRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvMoney'", TextView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated unbind reaches the guard instead of
    // clearing the fields again.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.tvNum = null;
    target.tvMoney = null;
    target.llMore = null;
    target.tvPay = null;
  }
}
