/*
 * Holds a finished stay's plate, address, park name, duration, paid amount and creation time. The
 * total is stored as a double but handed out only as text.
 */
package com.dradatia.bean;

import com.dradatia.utils.UserStringUtils;

public class OrderInfoBean {
    private String parkCarNum;//车牌号
    private String parkAddr;//停车详细地址
    private double payTotal;
    private double parkLength;
    private String parkName;
    private long createdTime;

    public String getParkCarNum() {
        return parkCarNum;
    }

    public void setParkCarNum(String parkCarNum) {
        this.parkCarNum = parkCarNum;
    }

    public String getParkAddr() {
        return parkAddr;
    }

    public void setParkAddr(String parkAddr) {
        this.parkAddr = parkAddr;
    }

    /**
     * Returns a String: the stored amount passed through UserStringUtils.floatFormat, not the raw
     * number.
     */
    public String getPayTotal() {
        return UserStringUtils.floatFormat(payTotal);
    }

    /**
     * Takes an int, so when set through this method the double field only ever holds whole values.
     */
    public void setPayTotal(int payTotal) {
        this.payTotal = payTotal;
    }

    public double getParkLength() {
        return parkLength;
    }

    public void setParkLength(double parkLength) {
        this.parkLength = parkLength;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }


    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}
