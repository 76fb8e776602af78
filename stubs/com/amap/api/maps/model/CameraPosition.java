package com.amap.api.maps.model;

/**
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap needs native code and AMap's servers):
 * where the camera looks (target) and how close (zoom level, 3 = the world, 19 = a street).
 */
public class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
