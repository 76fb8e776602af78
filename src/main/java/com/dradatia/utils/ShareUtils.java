/*
 * Builds webpage share params (the app name as title, fixed text and the caller's URL) and shares
 * them through ShareSDK's WeChat friends platform. Only a completed share produces an event.
 */
package com.dradatia.utils;

import android.content.Context;

import com.dradatia.parking.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享到微信好友。分享完成后发出 "shareSuccess"，MainActivity 收到后领取分享优惠券。
 */
public class ShareUtils {

    public static void showProduct(Context context, String url) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(context.getString(R.string.app_name));
        params.setText("停车缴费，分享领取停车优惠券");
        params.setUrl(url);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // Posted for any completed action. Errors and cancels post nothing, so listeners
                // hear nothing for them.
                EventBus.getDefault().post("shareSuccess");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        wechat.share(params);
    }
}
