package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK (com.amap.api:location needs AMap's servers): a fix, an
 * android.location.Location with AMap's error code. The stand-in's fixes come from the app's
 * settings and never fail, so the code is 0 (success).
 */
public class AMapLocation extends Location {

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return 0;
    }
}
