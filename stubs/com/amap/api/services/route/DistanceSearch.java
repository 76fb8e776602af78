package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK (com.amap.api:search answers from AMap's servers, which
 * measure along roads): measures the straight-line (great-circle) distance from each origin to
 * the destination, whatever the travel type, and reports it through the main looper with the
 * success code 1000.
 */
public class DistanceSearch {

    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult distanceResult, int rCode);
    }

    public static class DistanceQuery {

        private List<LatLonPoint> mOrigins = new ArrayList<>();
        private LatLonPoint mDestination;

        public void setOrigins(List<LatLonPoint> origins) {
            mOrigins = origins;
        }

        public void setDestination(LatLonPoint destination) {
            mDestination = destination;
        }

        /** 0 straight line, 1 driving, 3 walking: all are measured in a straight line here. */
        public void setType(int type) {
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnDistanceSearchListener mListener;

    public DistanceSearch(Context context) {
    }

    public void setDistanceSearchListener(OnDistanceSearchListener listener) {
        mListener = listener;
    }

    public void calculateRouteDistanceAsyn(DistanceQuery query) {
        LatLng destination = new LatLng(query.mDestination.getLatitude(), query.mDestination.getLongitude());
        List<DistanceItem> items = new ArrayList<>();
        for (LatLonPoint origin : query.mOrigins) {
            items.add(new DistanceItem(AMapUtils.calculateLineDistance(
                    new LatLng(origin.getLatitude(), origin.getLongitude()), destination)));
        }
        DistanceResult result = new DistanceResult(items);
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onDistanceSearched(result, 1000);
            }
        });
    }
}
