/*
 * A LitePal table row for one place the user searched: its name, description, coordinates, the
 * login name it belongs to and when it was written. Extending DataSupport gives each instance
 * LitePal's save and query methods, and each private field maps to a column.
 */
package com.dradatia.db;

import org.litepal.crud.DataSupport;

/**
 * desc:地点搜索历史(LitePal 表)
 */
public class HistoricalSiteSearchBean extends DataSupport {

    private String locationName;
    private String locationDesc;
    private double latitude;
    private double longitude;
    private String userLoginName;
    private String writeTime;

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationDesc() {
        return locationDesc;
    }

    public void setLocationDesc(String locationDesc) {
        this.locationDesc = locationDesc;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getUserLoginName() {
        return userLoginName;
    }

    public void setUserLoginName(String userLoginName) {
        this.userLoginName = userLoginName;
    }

    /**
     * writeTime has a setter but no getter; it is stored as a String, so its format is whatever
     * the caller writes.
     */
    public void setWriteTime(String writeTime) {
        this.writeTime = writeTime;
    }
}
