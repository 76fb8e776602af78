/*
 * Wires BusinessFragment's sixteen view fields, including the two WaveViewBySinCos views and the
 * circular head image, to views found by id in an inflated root, and nulls them all on unbind.
 * Each lookup uses ButterKnife's findRequiredViewAsType. A layout missing any of these ids
 * therefore makes construction throw, with the quoted field description in the message, rather
 * than leaving a field null.
 */
package com.dradatia.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatia.parking.R;
import com.dradatia.view.WaveView;
import com.dradatia.view.WaveViewBySinCos;

import de.hdodenhof.circleimageview.CircleImageView;

public class BusinessFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind relies on this to detect a repeated call.
   */
  private BusinessFragment target;

  @UiThread
  public BusinessFragment_ViewBinding(BusinessFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.base_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'tvTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvResidueNum = Utils.findRequiredViewAsType(source, R.id.tv_residue_num, "field 'tvResidueNum'", TextView.class);
    target.tvResidueLimit = Utils.findRequiredViewAsType(source, R.id.tv_residue_limit, "field 'tvResidueLimit'", TextView.class);
    target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'tvBuyNum'", TextView.class);
    target.tvBuyLimit = Utils.findRequiredViewAsType(source, R.id.tv_buy_limit, "field 'tvBuyLimit'", TextView.class);
    target.tvBuyCoupon = Utils.findRequiredViewAsType(source, R.id.tv_buy_coupon, "field 'tvBuyCoupon'", TextView.class);
    target.tvGrantCoupon = Utils.findRequiredViewAsType(source, R.id.tv_grant_coupon, "field 'tvGrantCoupon'", TextView.class);
    target.llResidueNum = Utils.findRequiredViewAsType(source, R.id.ll_residue_num, "field 'llResidueNum'", LinearLayout.class);
    target.llResidueLimit = Utils.findRequiredViewAsType(source, R.id.ll_residue_limit, "field 'llResidueLimit'", LinearLayout.class);
    target.llBuyNum = Utils.findRequiredViewAsType(source, R.id.ll_buy_num, "field 'llBuyNum'", LinearLayout.class);
    target.llBuyLimit = Utils.findRequiredViewAsType(source, R.id.ll_buy_limit, "field 'llBuyLimit'", LinearLayout.class);
    // These three wave views are the ones BusinessFragment starts in onResume and stops in
    // onPause.
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave, "field 'waveView'", WaveView.class);
    target.water_one = Utils.findRequiredViewAsType(source, R.id.water_one, "field 'water_one'", WaveViewBySinCos.class);
    target.water_two = Utils.findRequiredViewAsType(source, R.id.water_two, "field 'water_two'", WaveViewBySinCos.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws above instead of running again.
    this.target = null;

    // Dropping these references stops the fragment from holding the old view hierarchy after
    // unbind.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivHead = null;
    target.tvResidueNum = null;
    target.tvResidueLimit = null;
    target.tvBuyNum = null;
    target.tvBuyLimit = null;
    target.tvBuyCoupon = null;
    target.tvGrantCoupon = null;
    target.llResidueNum = null;
    target.llResidueLimit = null;
    target.llBuyNum = null;
    target.llBuyLimit = null;
    target.waveView = null;
    target.water_one = null;
    target.water_two = null;
  }
}
