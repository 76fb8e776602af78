/*
 * Carries only an int state, read through getState; no values are named here.
 */
package com.dradatia.bean;

/**
 * desc:订单支付状态
 */
public class UserOrderBean {

    private int state;

    public int getState() {
        return state;
    }
}
