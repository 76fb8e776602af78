package com.amap.api.maps.model;

/**
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap needs native code and AMap's servers):
 * a point on the map, latitude and longitude in degrees.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
