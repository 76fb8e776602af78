/*
 * Shows each plan of a park as a selectable label. Its selected state mirrors the item's check
 * flag, and its text joins the plan name, the term, the money string resource and the price.
 */
package com.dradatia.adapter.pay;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.bean.pay.TicketBuyDetail;
import com.dradatia.parking.R;

import java.util.List;

public class BuyTicketDetailAdapter extends BaseQuickAdapter<TicketBuyDetail.ParkSetMealsBean, BaseViewHolder> {

    public BuyTicketDetailAdapter(int layoutResId, @Nullable List<TicketBuyDetail.ParkSetMealsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketBuyDetail.ParkSetMealsBean item) {
        TextView tvItem = helper.getView(R.id.bt_check);
        // The state is set again on every bind, so a recycled view drops a stale selection; the
        // list must be refreshed after isCheck changes for the change to show.
        tvItem.setSelected(item.isCheck());
        if (item.getType() == 2) {
            //季票
            tvItem.setText("季票" + "  " + "3个月" + mContext.getResources().getString(R.string.money) + item.getPrice());
        } else if (item.getType() == 3) {
            //年票
            tvItem.setText("年票" + "  " + "1年" + mContext.getResources().getString(R.string.money) + item.getPrice());
        } else {
            //月票
            tvItem.setText("月票" + "  " + "1个月" + mContext.getResources().getString(R.string.money) + item.getPrice());
        }
    }
}
