/*
 * Receives the WeChat SDK's callback after a payment, turns it into an EventBus string and closes
 * itself. Both onCreate and onNewIntent pass the incoming intent to handleIntent, which calls back
 * onResp on this class.
 */
package com.dradatia.parking.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果：支付成功发出 "success"，失败或取消发出 "error"，由发起支付的界面接收。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appId 随每次支付由服务器下发（WeChatPayConfigBean.getAppid()），读取结果不需要它
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest delivery when an existing instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 is success; any other code, the user cancelling included, is posted as
            // "error".
            EventBus.getDefault().post(resp.errCode == 0 ? "success" : "error");
        }
        // Finishes after any response, whether it is a pay result or not.
        finish();
    }
}
