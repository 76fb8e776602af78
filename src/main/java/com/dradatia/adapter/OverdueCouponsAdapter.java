/*
 * Renders expired coupons. Each row shows the discount, name and expiry date with all text greyed,
 * a visible "expired" tag and grey backgrounds. The coupon's type picks the unit and the
 * background, and its full price picks the usage hint.
 */
package com.dradatia.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.bean.UserCouponBean;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerDateUtils;

public class OverdueCouponsAdapter extends BaseQuickAdapter<UserCouponBean, BaseViewHolder> {
    public OverdueCouponsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCouponBean item) {
        // Prefixing an empty string turns the numeric discount into text for setText.
        helper.setText(R.id.tv_quan_price, "" + item.getCoupon().getDiscount());
        helper.setText(R.id.tv_quan_name, item.getCoupon().getCouponName());
        helper.setText(R.id.tv_quan_end_time, "有效期至：" + RogerDateUtils.getDateToString(item.getCoupon().getActiveTime()));
        helper.setVisible(R.id.tv_coupon_used, true);
        helper.setText(R.id.tv_coupon_used, "已过期");
        helper.setTextColor(R.id.tv_quan_price, Color.parseColor("#999999"));
        helper.setTextColor(R.id.tv_can_use_tips, Color.parseColor("#999999"));
        helper.setTextColor(R.id.tv_quan_name, Color.parseColor("#999999"));
        helper.setTextColor(R.id.tv_quan_end_time, Color.parseColor("#999999"));
        helper.setTextColor(R.id.tv_unit, Color.parseColor("#999999"));
        // A full price of 0 shows "no threshold"; otherwise 20, for example, shows as "满20元使用",
        // meaning it applies once spending reaches 20 yuan.
        if(item.getCoupon().getFullPrice() == 0){
            helper.setText(R.id.tv_can_use_tips, "无门槛");
        } else {
            helper.setText(R.id.tv_can_use_tips, "满" + item.getCoupon().getFullPrice() +"元使用");
        }
        // Types 2 and 3 share the deduction background and differ only in unit (yuan versus
        // hours); every other type gets the discount background and the "折" (discount) unit.
        if(item.getCoupon().getType() == 2){
            helper.setBackgroundRes(R.id.ll_bg, R.drawable.coupon_deduction_bg_gray);
            helper.setText(R.id.tv_unit, "元");
        } else if(item.getCoupon().getType() == 3){
            helper.setBackgroundRes(R.id.ll_bg, R.drawable.coupon_deduction_bg_gray);
            helper.setText(R.id.tv_unit, "小时");
        } else {
            helper.setBackgroundRes(R.id.ll_bg, R.drawable.coupon_discount_bg_gray);
            helper.setText(R.id.tv_unit, "折");
        }
                helper.setBackgroundRes(R.id.tv_coupon_used, R.drawable.youhuiquan_not_use);
    }
}
