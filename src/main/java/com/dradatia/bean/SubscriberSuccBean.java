/*
 * Carries only the id of the reservation just made, read through getId.
 */
package com.dradatia.bean;

/**
 * desc:预约成功
 */
public class SubscriberSuccBean {

    private int id;

    public int getId() {
        return id;
    }
}
