/*
 * The lock-open status is kept as a string, so callers compare it as text, not as a number.
 */
package com.dradatia.bean;

/**
 * desc:开锁指令状态
 */
public class OpenLockStateBean {

    private String status;

    public String getStatus() {
        return status;
    }
}
