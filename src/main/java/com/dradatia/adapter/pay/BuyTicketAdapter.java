/*
 * Binds each Ticket to a row showing park name, distance, address and how many monthly passes
 * remain, and nests a vertical list of that ticket's plans inside the row. On every bind, convert
 * builds a new layout manager and a BuyTicketChildAdapter over item.getSpParkSetMeals(), then
 * sends touches on that nested list to the row's parent layout.
 */
package com.dradatia.adapter.pay;

import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.bean.pay.Ticket;
import com.dradatia.parking.R;

import java.util.List;

public class BuyTicketAdapter extends BaseQuickAdapter<Ticket, BaseViewHolder> {


    public BuyTicketAdapter(int layoutResId, @Nullable List<Ticket> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Ticket item) {
        ConstraintLayout cl_parent = helper.getView(R.id.cl_parent);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_discount = helper.getView(R.id.tv_discount);
        TextView tv_location = helper.getView(R.id.tv_location);
        TextView tv_num = helper.getView(R.id.tv_num);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new child adapter is made on every bind, so a recycled row never shows the plans of
        // the ticket it held before.
        BuyTicketChildAdapter myTicketChildAdapter = new BuyTicketChildAdapter(R.layout.item_user_car_number_footer, item.getSpParkSetMeals());
        recyclerView.setAdapter(myTicketChildAdapter);
        // The listener returns the parent's result, so touches the parent handles never reach the
        // nested list, and tapping the plans acts like tapping the row.
        recyclerView.setOnTouchListener((v, event) -> cl_parent.onTouchEvent(event));

        //停车场名称
        tv_name.setText(item.getParkName());
        //距离
        tv_discount.setText(item.getDistance() + "km");
        //地址
        tv_location.setText(item.getParkAddress());
        //月票剩余数量
        tv_num.setText("月票剩余数量：" + item.getSurplusSetMealNum());
    }
}
