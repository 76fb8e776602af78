/*
 * A parking place used before: name, number, address and coordinates, all plain strings behind
 * getters, so a missing value reads as null.
 */
package com.dradatia.bean;

/**
 * desc:历史停车地点
 */
public class HisPointBean {

    private String parkName;
    private String parkNum;
    private String parkAddress;
    private String latitude;
    private String longitude;

    public String getParkName() {
        return parkName;
    }

    public String getParkNum() {
        return parkNum;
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
}
