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
    public static class WeChatPayConfigBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
