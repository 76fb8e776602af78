/*
 * Carries four values about an available update: file name, download address, version text and a
 * force flag, each with a plain getter and setter.
 */
package com.dradatia.bean;

public class UpdateInfoBean {
    private String fileName;
    private String updateAddress;
    /**
     * A primitive boolean, so it reads false when never set.
     */
    private boolean forceUpdate;
    /**
     * Kept as a String, so comparing it with the installed version is left to the caller.
     */
    private String versionNumber;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUpdateAddress() {
        return updateAddress;
    }

    public void setUpdateAddress(String updateAddress) {
        this.updateAddress = updateAddress;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }
}
