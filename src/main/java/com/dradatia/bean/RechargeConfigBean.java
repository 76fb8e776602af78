/*
 * One recharge option: its id plus rechargeAmount and giveAmount, both kept as strings.
 */
package com.dradatia.bean;

/**
 * desc:充值选项
 */
public class RechargeConfigBean {

    private int id;
    private String rechargeAmount;
    private String giveAmount;

    public int getId() {
        return id;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getGiveAmount() {
        return giveAmount;
    }
}
