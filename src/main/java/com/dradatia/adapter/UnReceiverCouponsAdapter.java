/*
 * Binds coupons the user can claim: value, name, expiry, a claim button and usage tips. The claim
 * button registers a child click listener in both states, so taps on already-claimed coupons still
 * reach the host's handler. The adapter itself only changes the button's text and background. Type
 * 3 shows an hour-based coupon; other types show an amount or a discount with threshold tips.
 */
package com.dradatia.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.bean.AllCouponBean;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerDateUtils;

public class UnReceiverCouponsAdapter extends BaseQuickAdapter<AllCouponBean, BaseViewHolder> {

    public UnReceiverCouponsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllCouponBean item) {
        TextView tv_max_price_tip = helper.getView(R.id.tv_max_price_tip);
        TextView tv_can_use_tips = helper.getView(R.id.tv_can_use_tips);

        helper.setText(R.id.tv_quan_price,item.getDiscount()+"");

        helper.setText(R.id.tv_quan_name,item.getCouponName());
        helper.setText(R.id.tv_quan_end_time,"有效期至："+ RogerDateUtils.getDateToString(item.getEndTime()));
        helper.addOnClickListener(R.id.tv_coupon_used);
        // 1 means already claimed; any other value shows the claim action.
        if(item.getIsUserHave() == 1){//1.已领取
            helper.setTextColor(R.id.tv_coupon_used, Color.parseColor("#f8f8f8"));
            helper.setBackgroundRes(R.id.tv_coupon_used,R.drawable.youhuiquan_not_use);
            helper .setText(R.id.tv_coupon_used,"已领取");

        }else { //未被领取
            helper.setTextColor(R.id.tv_coupon_used, Color.parseColor("#f8f8f8"));
            helper.setBackgroundRes(R.id.tv_coupon_used,R.drawable.youhuiquan_use);
            helper .setText(R.id.tv_coupon_used,"立即领取");
        }

        // Every path sets the visibility of both tip views, so a row recycled from another coupon
        // type never keeps stale tips.
        if(item.getType() == 3){//小时优惠券
            helper.setBackgroundRes(R.id.ll_bg,R.drawable.coupon_deduction_bg);
            helper.setText(R.id.tv_unit,"小时");
            tv_max_price_tip.setVisibility(View.GONE);
            tv_can_use_tips.setVisibility(View.GONE);
        }else {

            tv_can_use_tips.setVisibility(View.VISIBLE);
            if(item.getFullPrice() == 0){//无门槛
                tv_can_use_tips.setText("无门槛");

            }else {
                tv_can_use_tips.setText("满"+item.getFullPrice()+"元使用");
            }

            // The cap tip needs both a cap and a threshold. fullPrice 50 with maxPrice 10 shows
            // the 10-yuan cap, while fullPrice 0 with maxPrice 10 hides it.
            if(item.getMaxPrice() == 0 || item.getFullPrice() == 0){
                tv_max_price_tip.setVisibility(View.GONE);
            }else {//显示最高优惠上限
                tv_max_price_tip.setVisibility(View.VISIBLE);
                tv_max_price_tip.setText("最高优惠上限："+item.getMaxPrice()+"元");
            }

            // Type 2 is a cash voucher counted in yuan. Every other non-hour type falls to the
            // discount unit and discount background.
            if(item.getType() == 2){//现金抵用卷
                helper.setBackgroundRes(R.id.ll_bg,R.drawable.coupon_deduction_bg);
                helper.setText(R.id.tv_unit,"元");
            }else {
                helper.setBackgroundRes(R.id.ll_bg,R.drawable.coupon_discount_bg);
                helper.setText(R.id.tv_unit,"折");
            }
        }
    }
}
