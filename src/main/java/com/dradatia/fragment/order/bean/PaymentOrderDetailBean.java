/*
 * Holds the payment order detail that getOrderByUserIdAndCarIdAndType in ApiInterface returns for
 * an order number, with no logic beyond getters and setters. The outer object carries the park's
 * name, address, car number and coordinates, two long time values and a nested OrderBean.
 * FirstParkLogBean carries a separate record with its own park name, address, car number, amount
 * and state codes. Field declarations sit between the accessors, which has no effect on behaviour.
 */
package com.dradatia.fragment.order.bean;

/**
 * 支付订单详情
 */

public class PaymentOrderDetailBean {

    private FirstParkLogBean firstParkLog;
    /**
     * restTime and systime are kept as raw longs, and nothing here converts their units or relates
     * one to the other.
     */
    private long restTime;
    private long systime;
    private OrderBean order;

    public long getRestTime() {
        return restTime;
    }

    public void setRestTime(long restTime) {
        this.restTime = restTime;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    private String parkName;
    /**
     * Coordinates are Strings here, in the same form that getParkCar4user sends them, so callers
     * must parse them before doing any arithmetic.
     */
    private String latitude;

    private String longitude;

    public String getParkCarNum() {
        return parkCarNum;
    }

    public void setParkCarNum(String parkCarNum) {
        this.parkCarNum = parkCarNum;
    }

    private String parkCarNum;

    public String getParkAddress() {
        return parkAddress;
    }

    public void setParkAddress(String parkAddress) {
        this.parkAddress = parkAddress;
    }

    private String parkAddress;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public FirstParkLogBean getFirstParkLog() {
        return firstParkLog;
    }

    public void setFirstParkLog(FirstParkLogBean firstParkLog) {
        this.firstParkLog = firstParkLog;
    }

    public long getSystime() {
        return systime;
    }

    public void setSystime(long systime) {
        this.systime = systime;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }


    /**
     * Static nested, so it can be built without an outer instance and filled on its own.
     */
    public static class FirstParkLogBean {

        /**
         * orderTime is a float while createTime below is a long, and neither value is converted
         * here.
         */
        private float orderTime;
        /**
         * The amount is stored as text, so the caller has to parse it before any sum or
         * comparison.
         */
        private String totalPay;
        private String parkName;
        /**
         * An int, the same type that the orderId parameters of getOrderInfo and getAllegeByOrderId
         * take, so it can be passed straight to them.
         */
        private int orderId;
        private long createTime;

        public String getParkAddr() {
            return parkAddr;
        }

        public void setParkAddr(String parkAddr) {
            this.parkAddr = parkAddr;
        }

        private String parkAddr;
        private int parkCarId;
        /**
         * An int flag rather than a boolean, and its values pass through unchecked, as
         * orderState's do.
         */
        private int isAllege;


        /**
         * Independent of the outer parkCarNum, so setting one never updates the other.
         */
        private String parkCarNum;
        private int orderState;

        public float getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(float orderTime) {
            this.orderTime = orderTime;
        }

        public String getTotalPay() {
            return totalPay;
        }

        public void setTotalPay(String totalPay) {
            this.totalPay = totalPay;
        }

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getParkCarId() {
            return parkCarId;
        }

        public void setParkCarId(int parkCarId) {
            this.parkCarId = parkCarId;
        }

        public int getIsAllege() {
            return isAllege;
        }

        public void setIsAllege(int isAllege) {
            this.isAllege = isAllege;
        }

        public String getParkCarNum() {
            return parkCarNum;
        }

        public void setParkCarNum(String parkCarNum) {
            this.parkCarNum = parkCarNum;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

    }
}
