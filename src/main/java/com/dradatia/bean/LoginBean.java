/*
 * Implements Serializable so the whole result can be passed or stored as one object;
 * remember_token is its only field with a setter, so the token can be replaced in an existing
 * instance.
 */
package com.dradatia.bean;

import java.io.Serializable;

/**
 * desc:登录结果(含 token)
 */
public class LoginBean implements Serializable {

    private int id;
    private String username;
    private int status;
    private String authorities;
    private String remember_token;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public int getStatus() {
        return status;
    }

    public String getAuthorities() {
        return authorities;
    }

    public String getRemember_token() {
        return remember_token;
    }

    public void setRemember_token(String remember_token) {
        this.remember_token = remember_token;
    }
}
