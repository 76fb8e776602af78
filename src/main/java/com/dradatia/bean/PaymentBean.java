/*
 * Order result holding the order number, an int type, an Alipay order string and WeChat pay
 * parameters; the nested WeChatPayConfigBean adds no members to the top-level class it extends.
 */
package com.dradatia.bean;

/**
 * desc:支付下单结果
 */
public class PaymentBean {

    private String orderNum;
    private int type;
    private String aliPay;
    private WeChatPayConfigBean wxPay;

    public String getOrderNum() {
        return orderNum;
    }

    public int getType() {
        return type;
    }

    public String getAliPay() {
        return aliPay;
    }

    public WeChatPayConfigBean getWxPay() {
        return wxPay;
    }

    /**
     * 微信支付参数
     */
    public static class WeChatPayConfigBean extends com.dradatia.bean.WeChatPayConfigBean {
    }
}
