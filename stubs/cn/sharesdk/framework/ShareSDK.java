package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * Stand-in for ShareSDK's entry point (sign-in and share service; ShareSDK is not on Maven
 * Central): hands out the platform of a name. Only WeChat (friends) is used by the app; it needs
 * no set-up.
 */
public class ShareSDK {

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        return null;
    }
}
