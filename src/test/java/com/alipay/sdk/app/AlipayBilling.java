package com.alipay.sdk.app;

/**
 * Tests alone switch the Alipay billing stand-in to paid (AppDriver switches it back).
 */
public class AlipayBilling {
    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }
}
