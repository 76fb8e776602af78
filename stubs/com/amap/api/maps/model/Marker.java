package com.amap.api.maps.model;

/**
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap needs native code and AMap's servers):
 * a marker on the map, with the object the app attaches to it and its info window.
 */
public class Marker {

    /**
     * Stand-in plumbing, not SDK API: the map that puts the info window on screen.
     */
    public interface InfoWindowHost {
        /** Puts the marker's info window on screen; false when the adapter gives no view. */
        boolean showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);
    }

    private final LatLng mPosition;
    private final boolean mInfoWindowEnable;
    private final InfoWindowHost mHost;
    private Object mObject;
    private boolean mInfoWindowShown;

    public Marker(MarkerOptions options, InfoWindowHost host) {
        mPosition = options.getPosition();
        mInfoWindowEnable = options.isInfoWindowEnable();
        mHost = host;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public Object getObject() {
        return mObject;
    }

    public void showInfoWindow() {
        if (mInfoWindowEnable && mHost.showInfoWindow(this)) {
            mInfoWindowShown = true;
        }
    }

    public void hideInfoWindow() {
        if (mInfoWindowShown) {
            mInfoWindowShown = false;
            mHost.hideInfoWindow(this);
        }
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }
}
