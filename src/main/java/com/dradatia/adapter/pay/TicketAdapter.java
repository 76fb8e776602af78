/*
 * Lists a user's tickets with the park, a masked phone number, the plate, and the start and end
 * times. Taps on the pay button are passed on through the adapter's child-click callback.
 */
package com.dradatia.adapter.pay;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.bean.pay.Ticket;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerDateUtils;

import java.util.List;

public class TicketAdapter extends BaseQuickAdapter<Ticket, BaseViewHolder> {


    public TicketAdapter(int layoutResId, @Nullable List<Ticket> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Ticket item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_phone = helper.getView(R.id.tv_phone);
        TextView tv_car = helper.getView(R.id.tv_car);
        TextView tv_start_time = helper.getView(R.id.tv_start_time);
        TextView tv_end_time = helper.getView(R.id.tv_end_time);
        // Registers bt_pay so that taps on it reach the adapter's OnItemChildClickListener with
        // this row's position, apart from clicks on the row itself.
        helper.addOnClickListener(R.id.bt_pay);


        tv_name.setText(item.getParkName());
        // Keeps the first three and last four characters, so 13800001234 becomes 138****1234. A
        // null number, or one shorter than four characters, throws.
        tv_phone.setText(item.getPhoneNumber().substring(0, 3) + "****" + item.getPhoneNumber().substring(item.getPhoneNumber().length() - 4));
        tv_car.setText(item.getCarNumber());
        tv_start_time.setText(RogerDateUtils.getDateToString(item.getStartTime(), "yyyy年MM月dd日 HH:mm"));
        tv_end_time.setText(RogerDateUtils.getDateToString(item.getEndTime(), "yyyy年MM月dd日 HH:mm"));
    }
}
