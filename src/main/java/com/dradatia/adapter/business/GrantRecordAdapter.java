/*
 * Fills each row of a grant record list from a BuyRecord: coupon name, usage rule, park name, the
 * receiver's masked phone number and the update date. It reuses the record type of the purchase
 * list but shows different fields.
 */
package com.dradatia.adapter.business;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.bean.business.BuyRecord;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerDateUtils;

import java.util.List;

public class GrantRecordAdapter extends BaseQuickAdapter<BuyRecord,BaseViewHolder> {
    public GrantRecordAdapter(int layoutResId, List<BuyRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyRecord item) {
        TextView name = helper.getView(R.id.tv_name);
        TextView type = helper.getView(R.id.tv_type);
        TextView limit = helper.getView(R.id.tv_limit);
        TextView total = helper.getView(R.id.tv_total);
        TextView time = helper.getView(R.id.tv_time);
        name.setText(item.getCouponName());
        // Type 3 and the case where both maxPrice and fullPrice are 0 produce the same 无门槛 label.
        if (item.getType() == 3){
            type.setText("无门槛");
        }else {
            if (item.getMaxPrice() != 0){
                type.setText("满"+item.getFullPrice()+"元使用，最高优惠上限:"+item.getMaxPrice()+"元");
            }else if (item.getFullPrice()!=0){
                type.setText("满"+item.getFullPrice()+"元使用");
            }else {
                type.setText("无门槛");
            }
        }
        limit.setText(item.getParkName());
        // mask the middle digits of the receiver's phone number
        String rPhone = item.getReceiveUserPhone();
        // Keeps the first three and last four characters, so 12345678901 becomes 123****8901. The
        // number must be non-null and at least seven characters long for the middle to be hidden.
        total.setText(rPhone.substring(0,3)+"****"+rPhone.substring(rPhone.length()-4));
        // Uses updateTime, not createTime as the purchase list does, and shows the date only.
        time.setText(RogerDateUtils.getDateToString(item.getUpdateTime(),"yyyy.MM.dd"));
    }
}
