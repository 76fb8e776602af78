/*
 * One type for both a monthly pass and a park offering passes: park fields, distance, remaining
 * package count, plate, phone, start and end times, amount and the park's package list.
 */
package com.dradatia.bean.pay;

import java.util.List;

/**
 * desc:月票，及可办理月票的停车场
 */
public class Ticket {

    private int id;
    private int parkId;
    private String parkName;
    private String parkAddress;
    /**
     * distance is a string as received, not a number.
     */
    private String distance;
    private int surplusSetMealNum;
    private String carNumber;
    private String phoneNumber;
    /**
     * startTime and endTime are longs; no unit is stated here.
     */
    private long startTime;
    private long endTime;
    private String amount;
    /**
     * The packages, each with an int type and a price string; null unless filled, so handle null
     * as well as an empty list.
     */
    private List<SpParkSetMealsBean> spParkSetMeals;

    public int getId() {
        return id;
    }

    public int getParkId() {
        return parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public String getParkAddress() {
        return parkAddress;
    }

    public String getDistance() {
        return distance;
    }

    public int getSurplusSetMealNum() {
        return surplusSetMealNum;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getAmount() {
        return amount;
    }

    public List<SpParkSetMealsBean> getSpParkSetMeals() {
        return spParkSetMeals;
    }

    /**
     * 月票套餐
     */
    public static class SpParkSetMealsBean {
        private int type;
        private String price;

        public int getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }
    }
}
