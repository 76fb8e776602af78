/*
 * One coupon offer, read-only: nothing in this class assigns its fields, so each getter returns
 * what was filled in from outside, or zero or null.
 */
package com.dradatia.bean;

/**
 * desc:可领取的优惠券
 */
public class AllCouponBean {

    private int id;
    private String couponName;
    private String discount;
    private int fullPrice;
    private int maxPrice;
    private int type;
    private long endTime;
    /**
     * An int flag rather than a boolean; this class gives its values no meaning.
     */
    private int isUserHave;

    public int getId() {
        return id;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getDiscount() {
        return discount;
    }

    public int getFullPrice() {
        return fullPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public int getType() {
        return type;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getIsUserHave() {
        return isUserHave;
    }
}
