package com.amap.api.maps;

/**
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap needs native code and AMap's servers):
 * the map's controls and gestures. The stand-in draws no zoom controls and takes no tilt or
 * rotate gestures, so switching them off changes nothing.
 */
public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
