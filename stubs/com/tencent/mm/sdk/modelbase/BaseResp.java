package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK's answer base (billing service; com.tencent.mm.sdk is not served
 * on Maven Central): the answer's type and its error code (0 done, -1 failed, -2 cancelled).
 */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
