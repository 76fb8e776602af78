/*
 * Shows each coupon the user holds, with its discount and unit, usage threshold, remaining count
 * and park, plus a QR code button. Taps on that button go through BaseQuickAdapter's child click
 * mechanism rather than a listener stored in this class.
 */
package com.dradatia.adapter.business;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.bean.business.BuyCoupon;
import com.dradatia.parking.R;

import java.util.List;

/**
 * 优惠券
 */
public class CouponDetailAdapter extends BaseQuickAdapter<BuyCoupon,BaseViewHolder> {

    public CouponDetailAdapter(int layoutResId, List<BuyCoupon> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BuyCoupon item) {
        TextView discount = holder.getView(R.id.tv_discount);
        TextView type = holder.getView(R.id.tv_type);
        TextView num = holder.getView(R.id.tv_num);
        TextView park = holder.getView(R.id.tv_park);
        TextView max = holder.getView(R.id.tv_max);

        // Registering tv_qr_code here means taps reach the item child click listener that the
        // owner sets on the adapter, with this row's position.
        holder.addOnClickListener(R.id.tv_qr_code);

        discount.setText(String.valueOf(item.getDiscount()));
        if (item.getType() == 3){
            type.setText("小时");
            max.setText("无门槛");
        }else {
            // The branches are ordered differently from the other adapters but make the same
            // choice. The cap wording reads 最高可优惠 instead of 最高优惠上限.
            if (item.getMaxPrice() == 0){
                if (item.getFullPrice() != 0){
                    max.setText("满"+item.getFullPrice()+"元使用");
                }else {
                    max.setText("无门槛");
                }
            }else {
                max.setText("满"+item.getFullPrice()+"元使用，最高可优惠"+item.getMaxPrice()+"元");
            }
            if (item.getType() == 2){
                type.setText("元");
            }else {
                type.setText("折");
            }
        }
        // The remaining count is wrapped in full-width brackets, so 5 shows as （剩余5张）.
        num.setText("（剩余"+item.getSurplusNum()+"张）");
        park.setText(item.getParkName());
    }
}
