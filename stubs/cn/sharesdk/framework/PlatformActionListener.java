package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's listener (sign-in and share service; ShareSDK is not on Maven Central):
 * told how a platform action (user info, share) ended.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
