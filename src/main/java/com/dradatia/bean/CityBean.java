/*
 * A response whose status code and message sit beside its data: a list of cities, each holding its
 * own list of parking lots.
 */
package com.dradatia.bean;

import java.util.List;

/**
 * desc:城市及其停车场(不经 ApiResultBean 包装)
 */
public class CityBean {

    private int code;
    private String message;
    /**
     * Stays null unless filled, so readers should handle null as well as an empty list.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 城市
     */
    public static class DataBean {
        private String name;
        /**
         * Coordinates are kept as strings; a caller needing numbers must parse them, e.g. with
         * Double.parseDouble, which throws on an empty or malformed value.
         */
        private String latitude;
        private String longitude;
        /**
         * This nested ParkListBean is a different type from com.dradatia.bean.ParkListBean, so an
         * import must pick the right one.
         */
        private List<ParkListBean> parkList;

        public String getName() {
            return name;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public List<ParkListBean> getParkList() {
            return parkList;
        }

        /**
         * 停车场
         */
        public static class ParkListBean {
            private int id;
            private int type;
            private String parkName;
            private int haveGate;
            private int totalParkCar;
            private int billingCycle;
            /**
             * The price is a string as received, not a number.
             */
            private String price;
            private String latitude;
            private String longitude;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getParkName() {
                return parkName;
            }

            public int getHaveGate() {
                return haveGate;
            }

            public int getTotalParkCar() {
                return totalParkCar;
            }

            public int getBillingCycle() {
                return billingCycle;
            }

            public String getPrice() {
                return price;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }
    }
}
