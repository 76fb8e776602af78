/*
 * Shows one purchase record per Ticket as labelled lines: park, masked phone, plate, start and
 * expiry times in the "yyyy年MM月dd日 HH:mm" pattern, and the amount paid. Each item needs a phone
 * number of at least four characters, because the mask cuts fixed slices from both ends.
 */
package com.dradatia.adapter.pay;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.bean.pay.Ticket;
import com.dradatia.parking.R;
import com.dradatia.utils.MoneyUtil;
import com.dradatia.utils.RogerDateUtils;

import java.util.List;

public class TicketRecordAdapter extends BaseQuickAdapter<Ticket, BaseViewHolder> {


    public TicketRecordAdapter(int layoutResId, @Nullable List<Ticket> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Ticket item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_phone = helper.getView(R.id.tv_phone);
        TextView tv_car = helper.getView(R.id.tv_car);
        TextView tv_start_time = helper.getView(R.id.tv_start_time);
        TextView tv_end_time = helper.getView(R.id.tv_end_time);
        TextView tv_money = helper.getView(R.id.tv_money);

        tv_name.setText("车场名称：" + item.getParkName());
        // The number 13912345678, for example, shows as "绑定手机：139****5678".
        tv_phone.setText("绑定手机：" + item.getPhoneNumber().substring(0, 3) + "****" + item.getPhoneNumber().substring(item.getPhoneNumber().length() - 4));
        tv_car.setText("月票车牌：" + item.getCarNumber());
        tv_start_time.setText("办理时间：" + RogerDateUtils.getDateToString(item.getStartTime(), "yyyy年MM月dd日 HH:mm"));
        tv_end_time.setText("到期时间：" + RogerDateUtils.getDateToString(item.getEndTime(), "yyyy年MM月dd日 HH:mm"));
        // The amount goes through MoneyUtil.dotTwo, and the 元 suffix is added after the result.
        tv_money.setText("缴纳金额：" + MoneyUtil.dotTwo(item.getAmount()) + "元");
    }
}
