/*
 * Holds the status code and message of the bay-list response; the per-bay device readings are in
 * the nested DataBean.
 */
package com.dradatia.bean;

/**
 * desc:车场管理员的车位列表(不经 ApiResultBean 包装，分页)
 */
public class ParkListBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 车位及其设备状态
     */
    public static class DataBean {
        private String parkCarNum;
        /**
         * Device readings are doubles; the class states no units for them.
         */
        private double temperature;
        private double voltage;
        private double signal_intensity;
        /**
         * A boolean read through isOrder, the usual getter form for boolean fields.
         */
        private boolean order;
        private String latitude;
        private String longitude;
        /**
         * state and runState are two separate int codes; no values are named here.
         */
        private int state;
        private int runState;

        public String getParkCarNum() {
            return parkCarNum;
        }

        public double getTemperature() {
            return temperature;
        }

        public double getVoltage() {
            return voltage;
        }

        public double getSignal_intensity() {
            return signal_intensity;
        }

        public boolean isOrder() {
            return order;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public int getState() {
            return state;
        }

        public int getRunState() {
            return runState;
        }
    }
}
