package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Stand-in for the old WeChat SDK's factory (billing service: WeChat's app and servers can't be had
 * here; com.tencent.mm.sdk is not served on Maven Central). Its API answers every pay request
 * unpaid (errCode -2, cancelled). Only a test in this package may set {@link #paid}; the answer is
 * then errCode 0.
 */
public class WXAPIFactory {

    /** Set by tests alone: WeChat payments then count as made. */
    static boolean paid;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI(context, appId);
    }
}
