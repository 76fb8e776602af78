/*
 * Serializable profile: nickname, avatar string, an int business flag and a balance kept as a
 * string.
 */
package com.dradatia.bean;

import java.io.Serializable;

/**
 * desc:用户资料
 */
public class UserInfoBean implements Serializable {

    private String nickname;
    private String avator;
    private int business;
    private String balance;

    public String getNickname() {
        return nickname;
    }

    public String getAvator() {
        return avator;
    }

    public int getBusiness() {
        return business;
    }

    public String getBalance() {
        return balance;
    }
}
