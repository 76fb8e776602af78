/*
 * Connects RechargeActivity to its layout. The constructor looks up each view by id, stores it in
 * the activity's field, and gives each clickable view a listener that forwards to onViewClicked.
 * The clickable views are also kept in this object's own fields, so unbind can detach their
 * listeners after clearing the activity's fields. Construction needs the layout to be in place
 * already, and unbind can succeed only once.
 */
package com.dradatia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as released.
   */
  private RechargeActivity target;

  /**
   * These fields hold the clickable views themselves, so unbind can remove their listeners,
   * including the one for base_back, which has no field in the activity.
   */
  private View view2131230807;

  private View view2131231148;

  private View view2131231149;

  private View view2131231150;

  private View view2131231151;

  private View view2131231152;

  private View view2131231153;

  private View view2131231134;

  private View view2131231129;

  private View view2131231399;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required lookup throws, naming the field, when the id is missing or the view has the wrong
   * type. A layout that drops one of these views therefore fails at bind time rather than on first
   * use.
   */
  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", TextView.class);
    // One lookup gives tv_submit both a field and a click listener; castView only checks and
    // converts its type.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'bindBtn' and method 'onViewClicked'");
    target.bindBtn = Utils.castView(view, R.id.tv_submit, "field 'bindBtn'", TextView.class);
    view2131231399 = view;
    // DebouncingOnClickListener ignores further clicks on any of these views until the main thread
    // runs its posted re-enable. Taps landing in the same pass are therefore handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_price_1, "field 'rechargePrice1' and method 'onViewClicked'");
    target.rechargePrice1 = Utils.castView(view, R.id.recharge_price_1, "field 'rechargePrice1'", TextView.class);
    view2131231148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_price_2, "field 'rechargePrice2' and method 'onViewClicked'");
    target.rechargePrice2 = Utils.castView(view, R.id.recharge_price_2, "field 'rechargePrice2'", TextView.class);
    view2131231149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_price_3, "field 'rechargePrice3' and method 'onViewClicked'");
    target.rechargePrice3 = Utils.castView(view, R.id.recharge_price_3, "field 'rechargePrice3'", TextView.class);
    view2131231150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_price_4, "field 'rechargePrice4' and method 'onViewClicked'");
    target.rechargePrice4 = Utils.castView(view, R.id.recharge_price_4, "field 'rechargePrice4'", TextView.class);
    view2131231151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_price_5, "field 'rechargePrice5' and method 'onViewClicked'");
    target.rechargePrice5 = Utils.castView(view, R.id.recharge_price_5, "field 'rechargePrice5'", TextView.class);
    view2131231152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_price_6, "field 'rechargePrice6' and method 'onViewClicked'");
    target.rechargePrice6 = Utils.castView(view, R.id.recharge_price_6, "field 'rechargePrice6'", TextView.class);
    view2131231153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The icon views are bound without listeners; only their rows, pay_wechat_rl and pay_ali_rl,
    // respond to taps.
    target.payWechatIv = Utils.findRequiredViewAsType(source, R.id.pay_wechat_iv, "field 'payWechatIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pay_wechat_rl, "field 'payWechatRl' and method 'onViewClicked'");
    target.payWechatRl = Utils.castView(view, R.id.pay_wechat_rl, "field 'payWechatRl'", RelativeLayout.class);
    view2131231134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payALiIv = Utils.findRequiredViewAsType(source, R.id.pay_aLi_iv, "field 'payALiIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pay_ali_rl, "field 'payAliRl' and method 'onViewClicked'");
    target.payAliRl = Utils.castView(view, R.id.pay_ali_rl, "field 'payAliRl'", RelativeLayout.class);
    view2131231129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // base_back is looked up only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.base_back, "method 'onViewClicked'");
    view2131230807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws, so unbinding twice is an error.
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared first. Each kept view then loses its listener, which
    // captured the activity, and is dropped, leaving no path from these views back to the
    // activity.
    target.baseTitle = null;
    target.bindBtn = null;
    target.rechargePrice1 = null;
    target.rechargePrice2 = null;
    target.rechargePrice3 = null;
    target.rechargePrice4 = null;
    target.rechargePrice5 = null;
    target.rechargePrice6 = null;
    target.payWechatIv = null;
    target.payWechatRl = null;
    target.payALiIv = null;
    target.payAliRl = null;

    view2131231399.setOnClickListener(null);
    view2131231399 = null;
    view2131231148.setOnClickListener(null);
    view2131231148 = null;
    view2131231149.setOnClickListener(null);
    view2131231149 = null;
    view2131231150.setOnClickListener(null);
    view2131231150 = null;
    view2131231151.setOnClickListener(null);
    view2131231151 = null;
    view2131231152.setOnClickListener(null);
    view2131231152 = null;
    view2131231153.setOnClickListener(null);
    view2131231153 = null;
    view2131231134.setOnClickListener(null);
    view2131231134 = null;
    view2131231129.setOnClickListener(null);
    view2131231129 = null;
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
  }
}
