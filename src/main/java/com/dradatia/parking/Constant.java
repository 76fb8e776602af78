package com.dradatia.parking;

/**
 * Keys of what RogerSPUtils stores, and the EventBus strings that are not written out at their
 * posters.
 */
public class Constant {
    /** ConfigBean from auth/getConfig */
    public static final String CONFIG = "config";
    /** LoginBean from auth (with the token) */
    public static final String SP_USER_LOGIN_RESULT = "sp_user_login_result";
    /** UserInfoBean from app/getUserFile */
    public static final String SP_USER_USER_RESULT = "sp_user_user_result";
    /** List of UserCarNumberBean, the cars bound to the user */
    public static final String SP_USER_CAR_NUMBER_BEAN = "sp_user_car_number_bean";
    /** true once the user has closed the map's monthly-pass ad */
    public static final String AD_CLOSED = "ad_is_visible";
    /** EventBus: a monthly pass has been paid */
    public static final String TICKET_PAY_SUCCESS = "ticket_pay_success";
}
