/*
 * One payment record with plate, lot, two long times (created and paid) and totalPay as a string;
 * getters only.
 */
package com.dradatia.bean.Substitute;

/**
 * desc:代缴记录
 */
public class SBTRecord {

    private String carNumber;
    private String parkName;
    private long createdTime;
    private long payTime;
    private String totalPay;

    public String getCarNumber() {
        return carNumber;
    }

    public String getParkName() {
        return parkName;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public String getTotalPay() {
        return totalPay;
    }
}
