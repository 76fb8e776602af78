/*
 * Wraps one CouponBean under coupon, so a caller reads getCoupon first and gets null if it was not
 * filled.
 */
package com.dradatia.bean;

/**
 * desc:用户的优惠券(已过期)
 */
public class UserCouponBean {

    private CouponBean coupon;

    public CouponBean getCoupon() {
        return coupon;
    }

    /**
     * 优惠券
     */
    public static class CouponBean {
        private String couponName;
        private String discount;
        private int fullPrice;
        private int type;
        /**
         * activeTime is a long; the class does not state its unit.
         */
        private long activeTime;

        public String getCouponName() {
            return couponName;
        }

        public String getDiscount() {
            return discount;
        }

        public int getFullPrice() {
            return fullPrice;
        }

        public int getType() {
            return type;
        }

        public long getActiveTime() {
            return activeTime;
        }
    }
}
