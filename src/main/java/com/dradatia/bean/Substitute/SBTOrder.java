/*
 * Serializable order awaiting payment, so it can be passed as a whole: order number, plate, lot
 * name, creation time and three amount strings (orderAmount, deductionAmount, totalPay).
 */
package com.dradatia.bean.Substitute;

import java.io.Serializable;

/**
 * desc:代缴订单
 */
public class SBTOrder implements Serializable {

    private String orderNum;
    private String carNumber;
    private String parkName;
    private long createdTime;
    /**
     * orderTime is a float, unlike the long createdTime.
     */
    private float orderTime;
    private String orderAmount;
    private String deductionAmount;
    private String totalPay;

    public String getOrderNum() {
        return orderNum;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getParkName() {
        return parkName;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public float getOrderTime() {
        return orderTime;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getDeductionAmount() {
        return deductionAmount;
    }

    public String getTotalPay() {
        return totalPay;
    }
}
