/*
 * Merchant totals: two int counts and two double amounts, one pair for the surplus and one for the
 * overall total; getters only.
 */
package com.dradatia.bean.business;

/**
 * desc:商家首页统计
 */
public class BusinessTotal {

    private int surplusNum;
    private double surplusAmount;
    private int totalNum;
    private double totalAmount;

    public int getSurplusNum() {
        return surplusNum;
    }

    public double getSurplusAmount() {
        return surplusAmount;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public double getTotalAmount() {
        return totalAmount;
    }
}
