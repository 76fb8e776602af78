package com.umeng.message;

/**
 * Stand-in for Umeng push's callback (push service; the served com.umeng.sdk:push can't run on the
 * JVM): how switching push on or off ended.
 */
public interface IUmengCallback {

    void onSuccess();

    void onFailure(String errorCode, String message);
}
