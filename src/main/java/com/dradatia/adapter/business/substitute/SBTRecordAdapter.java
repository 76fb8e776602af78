/*
 * Shows each substitute payment record as a row with the car number, park name, start and payment
 * times, and the total paid. The times are formatted through RogerDateUtils and the amount through
 * MoneyUtil.
 */
package com.dradatia.adapter.business.substitute;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.bean.Substitute.SBTRecord;
import com.dradatia.parking.R;
import com.dradatia.utils.MoneyUtil;
import com.dradatia.utils.RogerDateUtils;

import java.util.List;

public class SBTRecordAdapter extends BaseQuickAdapter<SBTRecord,BaseViewHolder> {


    public SBTRecordAdapter(int layoutResId, List<SBTRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SBTRecord item) {
        TextView car = helper.getView(R.id.tv_car);
        TextView start = helper.getView(R.id.tv_start_time);
        TextView name = helper.getView(R.id.tv_park_name);
        TextView time = helper.getView(R.id.tv_pay_time);
        TextView amount = helper.getView(R.id.tv_amount);

        car.setText(item.getCarNumber());
        name.setText(item.getParkName());
        // Both times use the same pattern, with the date in Chinese style and the time down to
        // seconds.
        start.setText(RogerDateUtils.getDateFormatTag(item.getCreatedTime(),"yyyy年MM月dd日 HH:mm:ss"));
        time.setText(RogerDateUtils.getDateFormatTag(item.getPayTime(),"yyyy年MM月dd日 HH:mm:ss"));
        // totalPay is turned into a string before MoneyUtil.dotTwo, so a null totalPay throws
        // here.
        amount.setText(MoneyUtil.dotTwo(item.getTotalPay().toString())+"元");
    }
}
