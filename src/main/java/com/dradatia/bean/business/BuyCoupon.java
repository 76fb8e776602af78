/*
 * One coupon a merchant can buy, with its price as a double, price limits as floats, park name and
 * counts; num is the only field with a setter.
 */
package com.dradatia.bean.business;

/**
 * desc:商家可购买(或剩余)的停车券
 */
public class BuyCoupon {

    private int id;
    private String couponName;
    private double price;
    private String discount;
    private float fullPrice;
    private float maxPrice;
    private int type;
    private String parkName;
    private int surplusNum;
    /**
     * num can be changed with setNum, e.g. to hold the quantity later given to PostBuyCoupon(id,
     * num); surplusNum has no setter.
     */
    private int num;

    public int getId() {
        return id;
    }

    public String getCouponName() {
        return couponName;
    }

    public double getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }

    public float getFullPrice() {
        return fullPrice;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public int getType() {
        return type;
    }

    public String getParkName() {
        return parkName;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
