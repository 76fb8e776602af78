/*
 * Binds one parking-history record per row: place, formatted creation time, duration in hours,
 * total paid and space number. It also sets an appeal/refund label whose text depends on the
 * appeal flag and the order state.
 */
package com.dradatia.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.bean.ParkingHistoryBean;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerDateUtils;

public class ParkingRecordsAdapter extends BaseQuickAdapter<ParkingHistoryBean.DataBean, BaseViewHolder> {

    public ParkingRecordsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkingHistoryBean.DataBean item) {

        helper.setText(R.id.record_address,item.getParkName());
        helper.setText(R.id.record_time, RogerDateUtils.getDateToHis(item.getCreateTime()));
        helper.setText(R.id.record_parking_time,"停车时长："+item.getOrderTime()+"小时");
        helper.setText(R.id.record_parking_price,item.getTotalPay() );

        // An empty or null space number leaves the field blank instead of showing a bare prefix.
        helper.setText(R.id.tv_parking_lot_num, TextUtils.isEmpty(item.getParkCarNum())?"":"NO："+item.getParkCarNum() );

        if(item.getIsAllege() == 1)
        {//已申诉
            helper.setText(R.id.record_parking_su,"查看申诉");
        }else {
            helper.setText(R.id.record_parking_su,"有疑问？点击申诉");
        }


        // Runs after the appeal check, so a refunded order (state 3) replaces whichever appeal
        // label was set and shows the refund icon. Every other state hides that icon.
        if(item.getOrderState() == 3)
        {//有退款
            helper.setText(R.id.record_parking_su,"退款成功");
            helper.setGone(R.id.iv_out_money,true);
        }else {
            helper.setGone(R.id.iv_out_money,false);
        }
    }
}
