/*
 * Carries only the name of the park being managed, read through getParkName.
 */
package com.dradatia.bean;

/**
 * desc:车场管理员管理的停车场
 */
public class UserParkBean {

    private String parkName;

    public String getParkName() {
        return parkName;
    }
}
