/*
 * Renders wallet history entries as rows, mapping each entry's numeric type to a label and a
 * signed amount, then showing its formatted creation time and the balance after it.
 */
package com.dradatia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.bean.WalletHisBean;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerDateUtils;

public class BalanceListAdapter extends BaseQuickAdapter<WalletHisBean.DataBean, BaseViewHolder> {
    public BalanceListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletHisBean.DataBean item) {
        // Type 1 (recharge) and type 3 (refund) get a plus sign and type 2 (order payment) a minus
        // sign; any other type sets neither the name nor the price, so those two views keep
        // whatever text they had.
        if (item.getType() == 1) {
            helper.setText(R.id.tv_balance_name, "充值");
            helper.setText(R.id.tv_balance_price, "+" + item.getAmount());
        } else if (item.getType() == 2) {
            helper.setText(R.id.tv_balance_name, "订单支付");
            helper.setText(R.id.tv_balance_price, "-" + item.getAmount());
        } else if (item.getType() == 3) {
            helper.setText(R.id.tv_balance_name, "退款");
            helper.setText(R.id.tv_balance_price, "+" + item.getAmount());
        }
        helper.setText(R.id.tv_balance_time, RogerDateUtils.getDateToLongString(item.getCreatedTime()));
        helper.setText(R.id.tv_yu_e, "余额：" + item.getBalance());
    }
}
