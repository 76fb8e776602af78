package com.umeng.message;

/**
 * Stand-in for Umeng push's alias tracker (push service; the served com.umeng.sdk:push can't run
 * on the JVM): only its callback type, told how adding or removing an alias ended.
 */
public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    private UTrack() {
    }
}
