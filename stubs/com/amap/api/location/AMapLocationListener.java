package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK (com.amap.api:location needs AMap's servers): receives the
 * fixes of an AMapLocationClient.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
