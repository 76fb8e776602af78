package com.amap.api.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap needs native code and AMap's servers):
 * the map as a plain FrameLayout. It draws no tiles; the markers, the my-location point and the
 * shown info window are its child views, placed by a Web Mercator projection of the camera, so
 * they are on screen and can be tapped.
 */
public class MapView extends FrameLayout {

    private final AMap mMap;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BitmapDescriptorFactory.attach(context);
        mMap = new AMap(this);
    }

    public AMap getMap() {
        return mMap;
    }

    /** The map keeps its state in its AMap: there is nothing saved to restore. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** No tiles are rendered, so there is no rendering to resume. */
    public void onResume() {
    }

    /** No tiles are rendered, so there is no rendering to pause. */
    public void onPause() {
    }

    public void onDestroy() {
        mMap.destroy();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mMap.placeOverlays();
    }

    /**
     * Where a point lies in this view, in pixels, when the camera is at the given position: the
     * world is 256 dp wide at zoom 0 and doubles with each zoom level.
     */
    PointF toScreen(LatLng point, CameraPosition camera) {
        double scale = 256 * getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
        float x = (float) ((mercatorX(point) - mercatorX(camera.target)) * scale) + viewWidth() / 2f;
        float y = (float) ((mercatorY(point) - mercatorY(camera.target)) * scale) + viewHeight() / 2f;
        return new PointF(x, y);
    }

    /** The view's width, or the screen's before the first layout (the map fills the screen). */
    int viewWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int viewHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    private static double mercatorX(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
