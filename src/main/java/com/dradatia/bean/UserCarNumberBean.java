/*
 * A bound plate with its own id, a carId and an int isDefault flag instead of a boolean;
 * Serializable so it can be passed whole.
 */
package com.dradatia.bean;

import java.io.Serializable;

/**
 * desc:用户绑定的车牌
 */
public class UserCarNumberBean implements Serializable {

    private int id;
    private int carId;
    private String carNumber;
    private int isDefault;

    public int getId() {
        return id;
    }

    public int getCarId() {
        return carId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
