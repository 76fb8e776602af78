/*
 * Read-only order data with no setters, so a deserializer must fill its fields directly; the
 * amount comes both as a float orderAmount and as a String totalPay.
 */
package com.dradatia.fragment.order.bean;

/**
 * desc:停车订单
 */
public class OrderBean {

    private int id;
    private String orderNum;
    private int parkId;
    private int carId;
    private int state;
    /**
     * Both times are longs whose unit is set by the server; nothing here converts them.
     */
    private long createTime;
    private long deleteTime;
    private float orderAmount;
    private String totalPay;

    public int getId() {
        return id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public int getParkId() {
        return parkId;
    }

    public int getCarId() {
        return carId;
    }

    public int getState() {
        return state;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDeleteTime() {
        return deleteTime;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    public String getTotalPay() {
        return totalPay;
    }
}
