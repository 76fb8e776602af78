package cn.sharesdk.wechat.friends;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's WeChat platform (sign-in and share service: WeChat's app and servers
 * can't be had here; ShareSDK is not on Maven Central): its stand-in user has a fixed openid
 * ("wx-standin-openid"), a nickname and no picture.
 */
public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected HashMap<String, Object> standInUser() {
        HashMap<String, Object> user = new HashMap<>();
        user.put("userID", "wx-standin-openid");
        user.put("nickname", "微信用户");
        user.put("icon", "");
        return user;
    }
}
