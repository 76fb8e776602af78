/*
 * Shows one wallet record passed as the "bean" extra. The record's type sets the label, the
 * description and the sign of the amount. Type 1 is a recharge (+, address hidden), 2 an order
 * payment (-, address shown) and 3 a refund (+, address hidden). Other types leave those views at
 * their layout defaults. Time, pay method and resulting balance are filled in for every record.
 */
package com.dradatia.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatia.bean.WalletHisBean;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerDateUtils;

public class BalanceDetailActivity extends BaseActivity {

    @BindView(R.id.base_title)
    TextView baseTitle;
    @BindView(R.id.tv_in_or_out)
    TextView tvInOrOut;
    @BindView(R.id.tv_in_out_money)
    TextView tvInOutMoney;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_balance_type)
    TextView tvBalanceType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @Override
    protected void initView() {
        baseTitle.setText("明细详情");
    }

    @Override
    protected void initData() {
        // Callers must pass the record under "bean", as BalanceActivity does.
        WalletHisBean.DataBean bean = (WalletHisBean.DataBean) getIntent().getSerializableExtra("bean");
        if(bean.getType()==1){
            tvInOrOut.setText("充值:");
            tvBalanceType.setText("账户充值");
            tvInOutMoney.setText("+"+bean.getAmount());
            // Recharges have no parking address, so the address row is hidden.
            llAddress.setVisibility(View.GONE);
        }else if(bean.getType()==2){
            tvInOrOut.setText("支付:");
            tvBalanceType.setText("订单支付");
            tvInOutMoney.setText("-"+bean.getAmount());
            // Only payments keep the address row visible, filled with the parking address.
            tvAddress.setText(bean.getParkAddress());

        }else if(bean.getType()==3){
            tvInOrOut.setText("退款:");
            tvBalanceType.setText("订单退款");
            tvInOutMoney.setText("+"+bean.getAmount());
            llAddress.setVisibility(View.GONE);

        }
        tvTime.setText(RogerDateUtils.getDateToLongString(bean.getCreatedTime()));
        tvPayType.setText(getPayName(bean.getPayType()));
        // Shows the balance value stored on the record rather than the live account balance.
        tvMoney.setText(bean.getBalance());
    }

    @OnClick(R.id.base_back)
    public void onViewClicked() {
        finish();
    }

    private String getPayName(int payType) {
        // Maps pay codes to names: 1 is balance, 2 is Alipay and 3 is WeChat Pay; any other code
        // shows as an unknown method.
        switch (payType) {
            case 1:
                return "余额支付";
            case 2:
                return "支付宝支付";
            case 3:
                return "微信支付";
            default:
                return "未知方式";
        }
    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_balance_detail;
    }
}
