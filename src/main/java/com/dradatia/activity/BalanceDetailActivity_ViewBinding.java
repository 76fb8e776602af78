/*
 * Connects a BalanceDetailActivity to its layout. The constructor finds each required view under a
 * root view, stores it in the activity field of the same name, and attaches the back button's
 * click handler. unbind undoes both steps. The activity's view fields hold nothing usable until
 * the constructor has run, and each binding can be unbound only once.
 */
package com.dradatia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

public class BalanceDetailActivity_ViewBinding implements Unbinder {
  private BalanceDetailActivity target;

  /**
   * The back button view, kept so unbind can remove its listener.
   */
  private View view2131230807;

  @UiThread
  public BalanceDetailActivity_ViewBinding(BalanceDetailActivity target) {
    // The window's decor view is the root of the whole window, so any view in the activity's
    // layout can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceDetailActivity_ViewBinding(final BalanceDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the quoted field, if the id is missing or
    // the view has another class, so a layout change fails here at bind time.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", TextView.class);
    target.tvBalanceType = Utils.findRequiredViewAsType(source, R.id.tv_balance_type, "field 'tvBalanceType'", TextView.class);
    target.tvInOrOut = Utils.findRequiredViewAsType(source, R.id.tv_in_or_out, "field 'tvInOrOut'", TextView.class);
    target.tvInOutMoney = Utils.findRequiredViewAsType(source, R.id.tv_in_out_money, "field 'tvInOutMoney'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.base_back, "method 'onViewClicked'");
    view2131230807 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceDetailActivity target = this.target;
    // A second unbind finds target already null and fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.tvBalanceType = null;
    target.tvInOrOut = null;
    target.tvInOutMoney = null;
    target.tvPayType = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvMoney = null;
    target.llAddress = null;

    // Removing the listener stops the view from referring to the anonymous listener, which holds
    // the activity.
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
  }
}
