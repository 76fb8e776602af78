package com.dradatia.bean;

/**
 * desc:缴费订单
 */
public class UserOrderEndBean {
}
