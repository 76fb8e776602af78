/*
 * Serializable holder filled through setters and read through getters, so one instance can be
 * built up field by field and then passed on as a whole.
 */
package com.dradatia.bean;

import java.io.Serializable;

/**
 * desc:第三方登录的用户信息，绑定手机号时使用
 */
public class ThreadUserInfo implements Serializable {

    /**
     * The fields and accessors keep the spellings nikename and avator; renaming a field here
     * changes the getter and setter names callers use.
     */
    private String nikename;
    private String avator;
    private String registrationId;
    private String platform;

    public String getNikename() {
        return nikename;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
