/*
 * Binds each BuyCoupon to a row of the purchase list, showing the discount and its unit, the usage
 * threshold, the park it is limited to, the unit price and the chosen quantity. The cut, num and
 * add views do not change the count here. Each click goes to the listener passed to the
 * constructor, with the clicked view and the row's adapter position, so any change to num happens
 * outside this adapter.
 */
package com.dradatia.adapter.business;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.Listerner.OnAdapterChildClickListener;
import com.dradatia.bean.business.BuyCoupon;
import com.dradatia.parking.R;

import java.util.List;

/**
 * 购买优惠券
 */
public class BuyCouponAdapter extends BaseQuickAdapter<BuyCoupon,BaseViewHolder> {

    /**
     * Called from every quantity click without a null check, so it must be non-null.
     */
    private OnAdapterChildClickListener listener;

    public BuyCouponAdapter(int layoutResId, @Nullable List<BuyCoupon> data, OnAdapterChildClickListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, BuyCoupon item) {
        TextView amount = holder.getView(R.id.tv_amount);
        TextView amountType = holder.getView(R.id.tv_amount_type);
        TextView max = holder.getView(R.id.tv_max);
        TextView park = holder.getView(R.id.tv_park);
        TextView money = holder.getView(R.id.tv_money);
        TextView cut = holder.getView(R.id.tv_cut);
        TextView num = holder.getView(R.id.tv_num);
        TextView add = holder.getView(R.id.tv_add);

        amount.setText(String.valueOf(item.getDiscount()));
        // Type 3 is counted in hours and has no threshold. Any other type picks its unit below: 元
        // for type 2 and 折 otherwise, so discount 8 with type 1 reads as 8 折.
        if (item.getType() == 3){
            amountType.setText("小时");
            max.setText("无门槛");
        }else {
            // A nonzero maxPrice takes precedence and shows both the threshold and the cap. Only
            // when maxPrice is 0 does fullPrice alone choose between threshold text and 无门槛.
            if (item.getMaxPrice() != 0){
                max.setText("满"+item.getFullPrice()+"元使用，最高优惠上限:"+item.getMaxPrice()+"元");
            }else if (item.getFullPrice()!=0){
                max.setText("满"+item.getFullPrice()+"元使用");
            }else {
                max.setText("无门槛");
            }
            if (item.getType() == 2){
                amountType.setText("元");
            }else {
                amountType.setText("折");
            }
        }
        park.setText("仅限"+item.getParkName()+"使用");
        // This is the price of one coupon after the money prefix; it is not multiplied by num.
        money.setText(mContext.getResources().getString(R.string.money)+item.getPrice());
        num.setText(String.valueOf(item.getNum()));

        // Listeners are reset on every bind because holders are recycled. Reading
        // getAdapterPosition at click time, rather than capturing a position now, keeps the index
        // correct after rows move. It can be -1 while the row is being removed.
        cut.setOnClickListener(v -> listener.onChildClick(cut,holder.getAdapterPosition()));
        num.setOnClickListener(v -> listener.onChildClick(num,holder.getAdapterPosition()));
        add.setOnClickListener(v -> listener.onChildClick(add,holder.getAdapterPosition()));
    }
}
