/*
 * One parking bay: id, bay number, an int state, string coordinates and address, each read through
 * a getter only.
 */
package com.dradatia.bean;

/**
 * desc:车位
 */
public class ParkingLotBean {

    private int id;
    private String parkCarNum;
    private int state;
    private String latitude;
    private String longitude;
    private String parkAddr;

    public int getId() {
        return id;
    }

    public String getParkCarNum() {
        return parkCarNum;
    }

    public int getState() {
        return state;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getParkAddr() {
        return parkAddr;
    }
}
