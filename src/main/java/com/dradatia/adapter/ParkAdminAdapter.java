/*
 * Shows parking spaces for an administrator, one row per space, with its number, sensor
 * temperature, voltage and signal, whether it has an order, its occupancy state and the device run
 * state. Readings outside set limits are colored as alerts. The repair and GPS buttons are
 * registered as child click targets for the adapter's item-child listener, and the GPS button's
 * text shows whether the space has coordinates.
 */
package com.dradatia.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.bean.ParkListBean;
import com.dradatia.parking.R;

import java.text.DecimalFormat;

public class ParkAdminAdapter extends BaseQuickAdapter<ParkListBean.DataBean, BaseViewHolder> {
    private DecimalFormat df;
    public ParkAdminAdapter(int layoutResId) {
        super(layoutResId);
        // The formatter always prints exactly two decimals, so 25.5 becomes "25.50"; it is built
        // once and reused for every row.
        df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkListBean.DataBean item) {
        helper.setText(R.id.tv_parking_lot_num, item.getParkCarNum());
        helper.setText(R.id.tv_temperature,  df.format(item.getTemperature()) + " ℃");
        helper.setText(R.id.tv_voltage,  df.format(item.getVoltage()) + " %");
        helper.setText(R.id.tv_signal_intensity,  df.format(item.getSignal_intensity()));
        if(item.isOrder()){
            helper.setText(R.id.tv_parking_lot_order_state, "有");
            helper.setTextColor(R.id.tv_parking_lot_order_state, Color.parseColor("#45bcc6"));
        } else {
            helper.setText(R.id.tv_parking_lot_order_state, "无");
            helper.setTextColor(R.id.tv_parking_lot_order_state, Color.parseColor("#999999"));
        }
        // Temperatures of 60 and above and voltages of 30 and below get the alert color, so 59.9
        // degrees stays normal while 60 is flagged.
        if(item.getTemperature() >= 60){
            helper.setTextColor(R.id.tv_temperature, Color.parseColor("#e31b1b"));
        } else {
            helper.setTextColor(R.id.tv_temperature, Color.parseColor("#666666"));
        }
        if(item.getVoltage() <= 30){
            helper.setTextColor(R.id.tv_voltage, Color.parseColor("#e31b1b"));
        } else {
            helper.setTextColor(R.id.tv_voltage, Color.parseColor("#666666"));
        }

        // Taps on these ids go to the adapter's child-click listener rather than to a whole-row
        // click.
        helper.addOnClickListener(R.id.tv_xiu).addOnClickListener(R.id.tv_gps);
        // Coordinates count as missing when either one is empty or exactly "0"; "0.0" does not
        // match and counts as uploaded.
        if(TextUtils.isEmpty(item.getLatitude()) || TextUtils.isEmpty(item.getLongitude()) || "0".equals(item.getLongitude()) || "0".equals(item.getLatitude())){
            helper.setText(R.id.tv_gps, "上传GPS");
            helper.setTextColor(R.id.tv_gps, Color.parseColor("#e31b1b"));
        } else {
            helper.setText(R.id.tv_gps, "已上传");
            helper.setTextColor(R.id.tv_gps, Color.parseColor("#24D163"));
        }
        helper.setText(R.id.tv_xiu, "报修");
        helper.setTextColor(R.id.tv_xiu, Color.parseColor("#e31b1b"));

        // Neither switch has a default, so a state outside 0 to 2, or a run state outside 0 to 4,
        // leaves that view's previous text and color unchanged.
        switch (item.getState()){
            case 0:
                helper.setText(R.id.tv_state, "空闲");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#45bcc6"));
                break;
            case 1:
                helper.setText(R.id.tv_state, "预约");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#F1982F"));
                break;
            case 2:
                helper.setText(R.id.tv_state, "占用");
                helper.setTextColor(R.id.tv_state, Color.parseColor("#e31b1b"));
                break;
        }
        switch (item.getRunState()){
            case 0:
                helper.setText(R.id.tv_device_state, "正常");
                break;
            case 1:
                helper.setText(R.id.tv_device_state, "脱网");
                break;
            case 2:
                helper.setText(R.id.tv_device_state, "离线");
                break;
            case 3:
                helper.setText(R.id.tv_device_state, "故障报修");
                break;
            case 4:
                helper.setText(R.id.tv_device_state, "外力报警");
                break;
        }
    }
}
