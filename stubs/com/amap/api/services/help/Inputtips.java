package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK (com.amap.api:search answers from AMap's servers): looks the
 * keyword up in the places kept beside it (ChongqingPlaces: a match is a place whose name or
 * district holds the keyword) and reports the tips through the main looper with the success
 * code 1000.
 */
public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final InputtipsQuery mQuery;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private InputtipsListener mListener;

    public Inputtips(Context context, InputtipsQuery query) {
        mQuery = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        mListener = listener;
    }

    public void requestInputtipsAsyn() {
        List<Tip> tips = new ArrayList<>();
        String keyword = mQuery.keyword == null ? "" : mQuery.keyword.trim();
        boolean inCity = !mQuery.cityLimit || mQuery.city == null
                || ChongqingPlaces.CITY.startsWith(mQuery.city.replace("市", ""));
        if (inCity && !keyword.isEmpty()) {
            for (String[] place : ChongqingPlaces.PLACES) {
                if (place[0].contains(keyword) || place[1].contains(keyword)) {
                    tips.add(new Tip(place[0], place[1], place[2], new LatLonPoint(
                            Double.parseDouble(place[3]), Double.parseDouble(place[4]))));
                }
            }
        }
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onGetInputtips(tips, 1000);
            }
        });
    }
}
