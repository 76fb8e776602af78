/*
 * One purchase or hand-out record: coupon name and count, int type, float price limits, park,
 * amount as a string, two long times and the phone of the receiving user.
 */
package com.dradatia.bean.business;

/**
 * desc:商家购买、发放停车券的记录
 */
public class BuyRecord {

    private String couponName;
    private int couponNum;
    private int type;
    private float fullPrice;
    private float maxPrice;
    private String parkName;
    private String amount;
    /**
     * createTime and updateTime are separate longs; the class does not state their unit.
     */
    private long createTime;
    private long updateTime;
    /**
     * A string that stays null unless filled.
     */
    private String receiveUserPhone;

    public String getCouponName() {
        return couponName;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public int getType() {
        return type;
    }

    public float getFullPrice() {
        return fullPrice;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public String getParkName() {
        return parkName;
    }

    public String getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getReceiveUserPhone() {
        return receiveUserPhone;
    }
}
