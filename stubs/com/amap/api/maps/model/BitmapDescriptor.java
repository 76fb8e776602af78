package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap needs native code and AMap's servers):
 * the picture of a marker or of the my-location point.
 */
public class BitmapDescriptor {

    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
