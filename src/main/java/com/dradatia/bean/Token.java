/*
 * Carries only the new remember_token string, read through its getter.
 */
package com.dradatia.bean;

/**
 * desc:刷新后的 token
 */
public class Token {

    private String remember_token;

    public String getRemember_token() {
        return remember_token;
    }
}
