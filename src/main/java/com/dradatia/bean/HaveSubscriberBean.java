/*
 * One reservation with its lot name, bay number, address, string coordinates and an int
 * surplusTime, exposed through getters only.
 */
package com.dradatia.bean;

/**
 * desc:用户当前的预约
 */
public class HaveSubscriberBean {

    private int id;
    private String parkName;
    private String parkCarNum;
    private String parkAddress;
    private String latitude;
    private String longitude;
    /**
     * A whole-number count; this class states no unit for it.
     */
    private int surplusTime;

    public int getId() {
        return id;
    }

    public String getParkName() {
        return parkName;
    }

    public String getParkCarNum() {
        return parkCarNum;
    }

    public String getParkAddress() {
        return parkAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getSurplusTime() {
        return surplusTime;
    }
}
