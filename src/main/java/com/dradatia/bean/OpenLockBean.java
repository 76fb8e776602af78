/*
 * A mutable holder for one order's values: ids for the user, park, car and coupon, state and type
 * codes, amounts split by payment channel, two timestamps, a command id and the car's location.
 * Nothing is checked or derived, and each getter returns its field as stored, so unset numbers
 * read 0 and unset strings read null. Unlike UserOrderingBean, it keeps every amount as an int and
 * does not implement Serializable.
 */
package com.dradatia.bean;

public class OpenLockBean {
    /**
     * A bare int code. No meaning for its values is defined here, so callers must agree on them
     * with whatever fills the bean.
     */
    private int state;
    private String parkNum;
    private int id;
    private long createTime;
    private String parkAddress;
    private String parkName;
    /**
     * An int rather than a boolean, so the bean accepts any number here.
     */
    private int isAllege;
    private int userId;
    private int couponId;
    /**
     * This field and the other amount fields are ints, so each holds whole units only. totalPay is
     * stored separately and is not computed from balancePay, weixinPay and alipayPay; any sum of
     * the channels is up to the caller.
     */
    private int orderAmount;
    private int totalPay;
    private int weixinPay;
    private int payType;
    private int parkId;
    private int balancePay;
    private String commandId;
    private int alipayPay;
    private int parkCarId;
    private int type;
    /**
     * Stored separately from createTime. Working out any elapsed time between the two is up to the
     * caller.
     */
    private long sysTime;
    /**
     * Coordinates are Strings, so they must be parsed before numeric use, and a null or badly
     * formed value only shows up at that parse.
     */
    private String parkCarLongitude;
    private String parkCarLatitude;

    private String parkCarNum;
    private String orderNum;

    public String getParkAddress() {
        return parkAddress;
    }

    public void setParkAddress(String parkAddress) {
        this.parkAddress = parkAddress;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getParkNum() {
        return parkNum;
    }

    public void setParkNum(String parkNum) {
        this.parkNum = parkNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParkCarNum() {
        return parkCarNum;
    }

    public void setParkCarNum(String parkCarNum) {
        this.parkCarNum = parkCarNum;
    }


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCommandId() {
        return commandId;
    }

    public void setCommandId(String commandId) {
        this.commandId = commandId;
    }

    public int getParkId() {
        return parkId;
    }

    public void setParkId(int parkId) {
        this.parkId = parkId;
    }

    public int getBalancePay() {
        return balancePay;
    }

    public void setBalancePay(int balancePay) {
        this.balancePay = balancePay;
    }

    public int getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    public int getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(int totalPay) {
        this.totalPay = totalPay;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getWeixinPay() {
        return weixinPay;
    }

    public void setWeixinPay(int weixinPay) {
        this.weixinPay = weixinPay;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getAlipayPay() {
        return alipayPay;
    }

    public void setAlipayPay(int alipayPay) {
        this.alipayPay = alipayPay;
    }

    public int getParkCarId() {
        return parkCarId;
    }

    public void setParkCarId(int parkCarId) {
        this.parkCarId = parkCarId;
    }

    public long getSysTime() {
        return sysTime;
    }

    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    public String getParkCarLatitude() {
        return parkCarLatitude;
    }

    public void setParkCarLatitude(String parkCarLatitude) {
        this.parkCarLatitude = parkCarLatitude;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsAllege() {
        return isAllege;
    }

    public void setIsAllege(int isAllege) {
        this.isAllege = isAllege;
    }

    /**
     * Returns the stored text unchanged, or null if it was never set.
     */
    public String getParkCarLongitude() {
        return parkCarLongitude;
    }

    public void setParkCarLongitude(String parkCarLongitude) {
        this.parkCarLongitude = parkCarLongitude;
    }

}
