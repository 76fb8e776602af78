package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap needs native code and AMap's servers):
 * makes marker pictures from a bitmap or from a drawable of the app.
 */
public final class BitmapDescriptorFactory {

    private static Context sContext;

    private BitmapDescriptorFactory() {
    }

    /**
     * Stand-in plumbing, not SDK API: the MapView hands over the context that fromResource
     * reads the app's drawables with.
     */
    public static void attach(Context context) {
        sContext = context.getApplicationContext();
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    /**
     * Draws the drawable into a new bitmap, handed out immutable as a decoded resource is: a
     * caller that draws on it works on a mutable copy.
     */
    public static BitmapDescriptor fromResource(int resId) {
        Drawable drawable = sContext.getResources().getDrawable(resId, sContext.getTheme());
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }
}
