/*
 * Refreshes the stored user record once a top-up completes. initData starts a user-info request
 * for the id from UserStringUtils, and a successful reply is written through RogerSPUtils under
 * Constant.SP_USER_USER_RESULT; nothing on this screen displays that reply.
 */
package com.dradatia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatia.bean.UserInfoBean;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerSPUtils;
import com.dradatia.utils.UserStringUtils;

/**
 * Screen shown after a top-up. Both exits lead to BalanceActivity, never back to the previous
 * screen.
 */
public class RechargeSuccessActivity extends BaseActivity {

    @BindView(R.id.base_title)
    TextView baseTitle;

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_recharge_success;
    }

    @Override
    protected void initView() {
        super.initView();
        baseTitle.setText("充值成功");
    }

    @Override
    protected void initData() {
        // Only starts the request; no step on this screen waits for the reply.
        getUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        BaseSubscriber<UserInfoBean> subscriber = new BaseSubscriber<UserInfoBean>(mContext) {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                // Only success is overridden, so the previously stored record stays in place until
                // a request succeeds.
                RogerSPUtils.putObject(mContext, Constant.SP_USER_USER_RESULT, userInfoBean);
            }
        };
        ApiManager.getInstance().getUserInfo(subscriber, UserStringUtils.getUserId(mContext));
    }

    @OnClick({R.id.base_back, R.id.btn_ok})
    public void onViewClicked(View view) {
        // Both ids take the same route; any other id falls through the switch with no effect.
        switch (view.getId()) {
            case R.id.base_back:
                goActivity(mContext, BalanceActivity.class);
                break;
            case R.id.btn_ok:
                goActivity(mContext, BalanceActivity.class);
                break;
        }
    }
}
