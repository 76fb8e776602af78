package com.amap.api.maps.model;

/**
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap needs native code and AMap's servers):
 * how the my-location point is shown. Type 1 moves the camera to the first fix; types 2 to 4
 * follow the position; 0 and 5 to 7 leave the camera where it is.
 */
public class MyLocationStyle {

    private int mType = 4;
    private BitmapDescriptor mIcon;

    public MyLocationStyle myLocationType(int type) {
        mType = type;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    /** No accuracy circle is drawn: its colours are taken and not used. */
    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public int getMyLocationType() {
        return mType;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return mIcon;
    }
}
