package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK's request base (billing service; com.tencent.mm.sdk is not
 * served on Maven Central): a request has a type and checks its own fields before it is sent.
 */
public abstract class BaseReq {

    public String transaction;

    public abstract int getType();

    public abstract boolean checkArgs();
}
