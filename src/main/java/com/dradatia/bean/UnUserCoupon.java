/*
 * Serializable coupon with its name, discount string, int price limits, type, active time and the
 * parks it applies to.
 */
package com.dradatia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * desc:未使用的优惠券
 */
public class UnUserCoupon implements Serializable {

    private int id;
    private String couponName;
    private String discount;
    /**
     * fullPrice and maxPrice are ints here, while BuyCoupon keeps fields of the same names as
     * floats.
     */
    private int fullPrice;
    private int maxPrice;
    private int type;
    private long activeTime;
    /**
     * Null unless filled; code that loops over it must handle null as well as an empty list.
     */
    private List<SpParkBean> spPark;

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

    public long getActiveTime() {
        return activeTime;
    }

    public List<SpParkBean> getSpPark() {
        return spPark;
    }

    /**
     * 可使用的停车场，id 为 0 表示全场通用
     */
    public static class SpParkBean implements Serializable {
        private int id;
        private String park_name;

        public int getId() {
            return id;
        }

        public String getPark_name() {
            return park_name;
        }
    }
}
