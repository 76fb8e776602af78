/*
 * One order per car plate, Serializable so it can travel in an Intent or Bundle; carNumber is its
 * only settable field.
 */
package com.dradatia.fragment.order.bean;

import java.io.Serializable;

/**
 * desc:用户每个车牌对应的最近一条订单
 */
public class PaymentOrderBean implements Serializable {

    private String carNumber;
    private int carNumberId;
    private String orderNum;
    private int type;

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public int getCarNumberId() {
        return carNumberId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public int getType() {
        return type;
    }
}
