/*
 * One page of parking records with status code, message and total page count; each record carries
 * its order id, lot, times, amount, bay and two int flags.
 */
package com.dradatia.bean;

import java.util.List;

/**
 * desc:停车记录(不经 ApiResultBean 包装，分页)
 */
public class ParkingHistoryBean {

    private int code;
    private String message;
    private int total_page;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一条停车记录
     */
    public static class DataBean {
        private int orderId;
        private String parkName;
        private long createTime;
        /**
         * orderTime is a float while createTime is a long, so the two are not the same kind of
         * value.
         */
        private float orderTime;
        /**
         * totalPay is a string as received; convert it before doing arithmetic.
         */
        private String totalPay;
        private String parkCarNum;
        /**
         * isAllege and orderState are ints whose values are not defined in this class.
         */
        private int isAllege;
        private int orderState;

        public int getOrderId() {
            return orderId;
        }

        public String getParkName() {
            return parkName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public float getOrderTime() {
            return orderTime;
        }

        public String getTotalPay() {
            return totalPay;
        }

        public String getParkCarNum() {
            return parkCarNum;
        }

        public int getIsAllege() {
            return isAllege;
        }

        public int getOrderState() {
            return orderState;
        }
    }
}
