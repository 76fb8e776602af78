package com.tencent.mm.sdk.openapi;

/**
 * Tests alone switch the WeChat billing stand-in to paid (AppDriver switches it back).
 */
public class WeChatBilling {
    public static void setPaid(boolean paid) {
        WXAPIFactory.paid = paid;
    }
}
