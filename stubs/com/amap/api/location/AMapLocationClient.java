package com.amap.api.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap location SDK (com.amap.api:location needs AMap's servers): reports the
 * position set in the app's settings (SharedPreferences "configuration", keys "latitude" and
 * "longitude", as strings; by default a point in central Chongqing). startLocation delivers a
 * fix to the listeners through the main looper, then again at each interval unless the option
 * asks for a single fix.
 */
public class AMapLocationClient {

    private static final String DEFAULT_LATITUDE = "29.5630";
    private static final String DEFAULT_LONGITUDE = "106.5516";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> mListeners = new ArrayList<>();
    private final Runnable mLocate = this::locate;
    private boolean mOnceLocation;
    private long mInterval = 2000;

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /** Takes a copy of the option's values: later changes to it apply at the next call. */
    public void setLocationOption(AMapLocationClientOption option) {
        mOnceLocation = option.isOnceLocation();
        mInterval = option.getInterval();
    }

    public void startLocation() {
        mHandler.removeCallbacks(mLocate);
        mHandler.post(mLocate);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mLocate);
    }

    /** The fix at hand: the position in the settings, now. */
    public AMapLocation getLastKnownLocation() {
        SharedPreferences settings = mContext.getSharedPreferences("configuration", Context.MODE_PRIVATE);
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(Double.parseDouble(settings.getString("latitude", DEFAULT_LATITUDE)));
        location.setLongitude(Double.parseDouble(settings.getString("longitude", DEFAULT_LONGITUDE)));
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private void locate() {
        AMapLocation location = getLastKnownLocation();
        for (AMapLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onLocationChanged(location);
        }
        if (!mOnceLocation) {
            mHandler.postDelayed(mLocate, mInterval);
        }
    }
}
