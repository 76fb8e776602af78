package com.amap.api.maps;

import android.graphics.PointF;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap needs native code and AMap's servers):
 * the map's state without tiles. It keeps the camera, the markers (each an ImageView in the
 * MapView; a tap goes to the marker-click listener), the info window of one marker at a time
 * (the adapter's view, put into the MapView above its marker), the listeners, and the
 * my-location point, which comes from the location stand-in (AMapLocationClient).
 */
public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mMapView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final Map<Marker, ImageView> mMarkers = new LinkedHashMap<>();
    /** Until the app moves it, the camera looks at the country's capital, as a fresh map does. */
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private boolean mCameraChangePending;
    private OnCameraChangeListener mOnCameraChangeListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;
    private Marker mInfoWindowMarker;
    private View mInfoWindow;
    private MyLocationStyle mMyLocationStyle = new MyLocationStyle();
    private AMapLocationClient mLocationClient;
    private Location mMyLocation;
    private ImageView mMyLocationView;

    private final Marker.InfoWindowHost mInfoWindowHost = new Marker.InfoWindowHost() {
        @Override
        public boolean showInfoWindow(Marker marker) {
            if (mInfoWindowMarker != null && mInfoWindowMarker != marker) {
                mInfoWindowMarker.hideInfoWindow();
            }
            View view = null;
            if (mInfoWindowAdapter != null) {
                view = mInfoWindowAdapter.getInfoWindow(marker);
                if (view == null) {
                    view = mInfoWindowAdapter.getInfoContents(marker);
                }
            }
            if (view == null) {
                return false;
            }
            removeInfoWindow();
            mInfoWindowMarker = marker;
            mInfoWindow = view;
            mMapView.addView(view, wrapContent());
            placeOverlays();
            return true;
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (mInfoWindowMarker == marker) {
                removeInfoWindow();
            }
        }
    };

    AMap(MapView mapView) {
        mMapView = mapView;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    /**
     * Moves the camera at once. As on the real map, the listener hears of it once the camera has
     * settled, through the main looper: moves made one after another are reported once, with
     * where the camera ends.
     */
    public void moveCamera(CameraUpdate update) {
        mCamera = new CameraPosition(update.target != null ? update.target : mCamera.target,
                Float.isNaN(update.zoom) ? mCamera.zoom : update.zoom);
        placeOverlays();
        if (!mCameraChangePending) {
            mCameraChangePending = true;
            mHandler.post(() -> {
                mCameraChangePending = false;
                if (mOnCameraChangeListener != null) {
                    mOnCameraChangeListener.onCameraChange(mCamera);
                    mOnCameraChangeListener.onCameraChangeFinish(mCamera);
                }
            });
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    /**
     * A tap on the marker goes to the marker-click listener; when there is none, or it does not
     * consume the tap, the marker's info window opens.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mInfoWindowHost);
        ImageView view = new ImageView(mMapView.getContext());
        if (options.getIcon() != null) {
            view.setImageBitmap(options.getIcon().getBitmap());
        }
        view.setOnClickListener(v -> {
            if (mOnMarkerClickListener == null || !mOnMarkerClickListener.onMarkerClick(marker)) {
                marker.showInfoWindow();
            }
        });
        mMarkers.put(marker, view);
        mMapView.addView(view, wrapContent());
        if (mInfoWindow != null) {
            mInfoWindow.bringToFront();
        }
        placeOverlays();
        return marker;
    }

    /**
     * Removes every marker (and its info window); the my-location point stays when asked to.
     */
    public void clear(boolean isKeepMyLocationOverlay) {
        if (mInfoWindowMarker != null) {
            mInfoWindowMarker.hideInfoWindow();
        }
        for (ImageView view : mMarkers.values()) {
            mMapView.removeView(view);
        }
        mMarkers.clear();
        if (!isKeepMyLocationOverlay && mMyLocationView != null) {
            mMapView.removeView(mMyLocationView);
            mMyLocationView = null;
        }
    }

    /**
     * The markers whose point lies inside the map view under the current camera.
     */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Marker marker : mMarkers.keySet()) {
            PointF point = mMapView.toScreen(marker.getPosition(), mCamera);
            if (point.x >= 0 && point.x <= mMapView.viewWidth()
                    && point.y >= 0 && point.y <= mMapView.viewHeight()) {
                markers.add(marker);
            }
        }
        return markers;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    /**
     * Turns the my-location layer on: as a device with a fix at hand, it reports the location
     * stand-in's fix (the position set in the app's settings) at once; it becomes getMyLocation()
     * and, for a locating style, the camera's target.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mMapView.getContext());
            onMyLocationChanged(mLocationClient.getLastKnownLocation());
        } else if (!enabled && mLocationClient != null) {
            mLocationClient = null;
            mMyLocation = null;
            if (mMyLocationView != null) {
                mMapView.removeView(mMyLocationView);
                mMyLocationView = null;
            }
        }
    }

    public Location getMyLocation() {
        return mMyLocation;
    }

    private void onMyLocationChanged(AMapLocation location) {
        mMyLocation = location;
        if (mMyLocationView == null) {
            mMyLocationView = new ImageView(mMapView.getContext());
            if (mMyLocationStyle.getMyLocationIcon() != null) {
                mMyLocationView.setImageBitmap(mMyLocationStyle.getMyLocationIcon().getBitmap());
            }
            mMapView.addView(mMyLocationView, 0, wrapContent());
        }
        placeOverlays();
        int type = mMyLocationStyle.getMyLocationType();
        if (type >= 1 && type <= 4) {
            moveCamera(CameraUpdateFactory.changeLatLng(
                    new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }

    /** Places the child views at their points: markers stand on theirs, the window above its marker. */
    void placeOverlays() {
        for (Map.Entry<Marker, ImageView> entry : mMarkers.entrySet()) {
            ImageView view = entry.getValue();
            PointF point = mMapView.toScreen(entry.getKey().getPosition(), mCamera);
            view.setTranslationX(point.x - view.getMeasuredWidth() / 2f);
            view.setTranslationY(point.y - view.getMeasuredHeight());
        }
        if (mInfoWindow != null) {
            PointF point = mMapView.toScreen(mInfoWindowMarker.getPosition(), mCamera);
            ImageView markerView = mMarkers.get(mInfoWindowMarker);
            int markerHeight = markerView == null ? 0 : markerView.getMeasuredHeight();
            mInfoWindow.setTranslationX(point.x - mInfoWindow.getMeasuredWidth() / 2f);
            mInfoWindow.setTranslationY(point.y - markerHeight - mInfoWindow.getMeasuredHeight());
        }
        if (mMyLocationView != null && mMyLocation != null) {
            PointF point = mMapView.toScreen(
                    new LatLng(mMyLocation.getLatitude(), mMyLocation.getLongitude()), mCamera);
            mMyLocationView.setTranslationX(point.x - mMyLocationView.getMeasuredWidth() / 2f);
            mMyLocationView.setTranslationY(point.y - mMyLocationView.getMeasuredHeight() / 2f);
        }
    }

    void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        setMyLocationEnabled(false);
        clear(false);
    }

    private void removeInfoWindow() {
        if (mInfoWindow != null) {
            mMapView.removeView(mInfoWindow);
            mInfoWindow = null;
            mInfoWindowMarker = null;
        }
    }

    private static FrameLayout.LayoutParams wrapContent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
