/*
 * Holds a single response object under one key; the nickname and avatar are reached through
 * getAlipay_user_userinfo_share_response, which returns null when that object was never filled.
 */
package com.dradatia.bean;

/**
 * desc:支付宝授权后的用户信息
 */
public class ALiInfoBean {

    private AlipayUserUserinfoShareResponseBean alipay_user_userinfo_share_response;

    public AlipayUserUserinfoShareResponseBean getAlipay_user_userinfo_share_response() {
        return alipay_user_userinfo_share_response;
    }

    /**
     * 支付宝用户的昵称和头像
     */
    public static class AlipayUserUserinfoShareResponseBean {
        private String nick_name;
        private String avatar;

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
