package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the old WeChat SDK's API (billing service; com.tencent.mm.sdk is not served on Maven
 * Central): register the app, send a pay request, and read WeChat's answer from the Intent that
 * starts the app's wxapi.WXPayEntryActivity.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
