/*
 * Shows one row per plan of a Ticket as a right-aligned red price label, reusing the
 * item_user_car_number_footer layout. On every bind, convert restyles tv_footer with its colour,
 * bottom padding and size rules, then picks the price suffix from the plan's type.
 */
package com.dradatia.adapter.pay;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.bean.pay.Ticket;
import com.dradatia.parking.R;

import java.util.List;

public class BuyTicketChildAdapter extends BaseQuickAdapter<Ticket.SpParkSetMealsBean, BaseViewHolder> {
    public BuyTicketChildAdapter(int layoutResId, @Nullable List<Ticket.SpParkSetMealsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Ticket.SpParkSetMealsBean item) {
        TextView tvFooter = helper.getView(R.id.tv_footer);
        tvFooter.setTextColor(ContextCompat.getColor(mContext, R.color.amap_navi_color_forbidden_red_bg));
        // The bottom padding is 10dp, converted to pixels for the current screen density.
        tvFooter.setPadding(0, 0, 0, ConvertUtils.dp2px(10));

        // The cast requires tv_footer's parent in that layout to be a RelativeLayout; any other
        // parent type throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvFooter.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvFooter.setLayoutParams(params);
        // Type 2 ends in 元/季 and type 3 in 元/年. Every other value, including 0, falls through to
        // 元/月. For example, price 300 with type 2 gives "300元/季".
        if (item.getType() == 2) {
            //季票
            tvFooter.setText(item.getPrice() + "元/季");
        } else if (item.getType() == 3) {
            //年票
            tvFooter.setText(item.getPrice() + "元/年");
        } else {
            //月票
            tvFooter.setText(item.getPrice() + "元/月");
        }
    }
}
