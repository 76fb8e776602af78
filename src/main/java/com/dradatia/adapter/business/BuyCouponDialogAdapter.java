/*
 * Renders a small table of coupons, one row per BuyCoupon with its name, count and line total.
 * Position 0 is used as a header row.
 */
package com.dradatia.adapter.business;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.bean.business.BuyCoupon;
import com.dradatia.parking.R;

import java.util.List;

/**
 * 购买优惠券
 */
public class BuyCouponDialogAdapter extends BaseQuickAdapter<BuyCoupon,BaseViewHolder> {

    public BuyCouponDialogAdapter(int layoutResId, @Nullable List<BuyCoupon> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BuyCoupon item) {
        TextView name = holder.getView(R.id.tv_name);
        TextView num = holder.getView(R.id.tv_num);
        TextView money = holder.getView(R.id.tv_money);
        Log.e("长度","长度"+getData().size());
        // the first row is the table header
        if (holder.getAdapterPosition() == 0){
            // Position 0 ignores its item and shows header labels, so the item at index 0 is never
            // displayed and the list should start with a placeholder entry.
            name.setText("优惠券");
            num.setText("数量");
            money.setText("金额");
            money.setTextColor(ContextCompat.getColor(mContext,R.color.amap_navi_color_forbidden_red_bg));
        }else {
            // The color is set in both branches because holders are recycled; otherwise a data row
            // reusing the header's holder would keep the header's color.
            money.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_red));
            name.setText(item.getCouponName());
            num.setText(String.valueOf(item.getNum()));
            // The line total is unit price times count, so price 5 with num 3 shows the product of
            // 5 and 3 after the money prefix.
            money.setText(mContext.getResources().getString(R.string.money)+item.getPrice()*item.getNum());
        }
    }
}
