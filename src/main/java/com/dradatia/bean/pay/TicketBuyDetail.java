/*
 * Read-only monthly-ticket data for one parking lot: name, default car number, phone number and a
 * list of ParkSetMealsBean packages, each with an int type and a price held as a String.
 */
package com.dradatia.bean.pay;

import java.util.List;

/**
 * desc:办理月票的停车场详情
 */
public class TicketBuyDetail {

    private String parkName;
    private String defaultCarNumber;
    private String phoneNumber;
    private List<ParkSetMealsBean> parkSetMeals;

    public String getParkName() {
        return parkName;
    }

    public String getDefaultCarNumber() {
        return defaultCarNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Returns the stored list itself, not a copy, so a setCheck made on one of its items shows in
     * this object.
     */
    public List<ParkSetMealsBean> getParkSetMeals() {
        return parkSetMeals;
    }

    /**
     * 月票套餐
     */
    public static class ParkSetMealsBean {
        private int type;
        private String price;
        private boolean check;

        public int getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * check is the only field with a setter, so it alone can change after the object is
         * filled.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
