/*
 * Fills each row of a purchase record list from a BuyRecord: coupon name with quantity, usage
 * rule, park name, total amount and creation date.
 */
package com.dradatia.adapter.business;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.bean.business.BuyRecord;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerDateUtils;

import java.util.List;

public class BuyRecordAdapter extends BaseQuickAdapter<BuyRecord,BaseViewHolder> {
    public BuyRecordAdapter(int layoutResId, List<BuyRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyRecord item) {
        TextView name = helper.getView(R.id.tv_name);
        TextView type = helper.getView(R.id.tv_type);
        TextView limit = helper.getView(R.id.tv_limit);
        TextView total = helper.getView(R.id.tv_total);
        TextView time = helper.getView(R.id.tv_time);

        // Name A with couponNum 2 shows as Ax2张.
        name.setText(item.getCouponName()+"x"+item.getCouponNum()+"张");

        // The threshold rules match the coupon lists, except that type 3 is labelled 无门槛 here and
        // no unit is shown. A nonzero maxPrice still wins over fullPrice.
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
        // The amount is shown as given, followed by 元, with no rounding here.
        total.setText(item.getAmount()+"元");
        // The pattern has no time fields, so only the purchase date appears.
        time.setText(RogerDateUtils.getDateToString(item.getCreateTime(),"yyyy.MM.dd"));
    }
}
