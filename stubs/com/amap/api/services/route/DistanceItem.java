package com.amap.api.services.route;

/**
 * Stand-in for the AMap search SDK (com.amap.api:search answers from AMap's servers): the
 * distance from one origin to the destination, in metres.
 */
public class DistanceItem {

    private final float mDistance;

    DistanceItem(float distance) {
        mDistance = distance;
    }

    public float getDistance() {
        return mDistance;
    }
}
