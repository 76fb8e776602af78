package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK (com.amap.api:search answers from AMap's servers): a point,
 * latitude and longitude in degrees.
 */
public class LatLonPoint {

    private final double mLatitude;
    private final double mLongitude;

    public LatLonPoint(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
