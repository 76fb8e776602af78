/*
 * Wraps one AMapLocationClient in a process-wide singleton and delivers its fixes either once to a
 * one-shot listener or repeatedly to a continuous listener. startOnceLocation and
 * startAllAlongLocation both change the shared option object and then call startLocation, which
 * applies those options to the client and starts it. onLocationChanged hands each fix to the
 * one-shot listener and clears it, then passes the same fix to the continuous listener until
 * closeLocation clears that listener. Two flags record whether continuous mode is on and whether a
 * one-shot request was made while it was on.
 */
package com.dradatia.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class GaoDeLocationUtils implements AMapLocationListener {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static GaoDeLocationUtils sGaoDeLocationUtils;

    private Context mContext;
    /**
     * 声明mLocationOption对象
     */
    private AMapLocationClientOption mLocationOption = null;
    //声明mLocationClient对象
    private AMapLocationClient mLocationClient = null;

    /**
     * 是否持续定位
     */
    private boolean isOpenAllAlongLocation;
    /**
     * 临时记录一下之前一次定位
     */
    private boolean isTempOnceLocation;

    /**
     * Options are only prepared here; the client receives them when startLocation calls
     * setLocationOption.
     */
    private GaoDeLocationUtils(Context context){
        this.mContext = context;

        mLocationClient = new AMapLocationClient(context);
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否开启缓存
        mLocationOption.setLocationCacheEnable(false);
    }

    /**
     * Double-checked locking builds the instance once, so only the first caller's context is used
     * and later context arguments are ignored.
     */
    public static GaoDeLocationUtils getInstance(Context context) {
        if (null == sGaoDeLocationUtils) {
            synchronized (GaoDeLocationUtils.class) {
                if (null == sGaoDeLocationUtils) {
                    // The application context is stored, so the singleton does not hold on to the
                    // caller's Activity.
                    sGaoDeLocationUtils = new GaoDeLocationUtils(context.getApplicationContext());
                }
            }
        }
        return sGaoDeLocationUtils;
    }

    /**
     * 单次定位结果的回调接口
     */
    private OnOnceLocationBackListener mOnceListener;
    @FunctionalInterface
    public interface OnOnceLocationBackListener {
        void onLocationBack(AMapLocation aMapLocation);
    }

    /**
     * 单次定位；如果当时正在连续定位，那么执行完单次定位后再继续执行连续定位
     */
    public void startOnceLocation(OnOnceLocationBackListener listener) {
        // Remembers whether continuous mode was running, so startLocation can switch the option
        // back to continuous.
        isTempOnceLocation = isOpenAllAlongLocation;
        this.mOnceListener = listener;

        // 单次定位
        mLocationOption.setOnceLocation(true);

        startLocation();
    }

    /**
     * 持续定位的回调接口
     */
    private OnAlongLocationBackListener mAlongListener;
    @FunctionalInterface
    public interface OnAlongLocationBackListener {
        void onLocationBack(AMapLocation aMapLocation);
    }

    public void startAllAlongLocation(OnAlongLocationBackListener listener) {
        // Uses a default interval of 2000 ms.
        startAllAlongLocation(listener, 2000);
    }

    /**
     * 持续定位
     *
     * @param listener 持续定位回调接口
     * @param interval 间隔定位时间 (毫秒)
     */
    public void startAllAlongLocation(OnAlongLocationBackListener listener,
                               long interval) {
        // Clearing the temp flag stops a leftover one-shot handoff from triggering another restart
        // inside startLocation.
        this.isOpenAllAlongLocation = true;
        this.isTempOnceLocation = false;
        this.mAlongListener = listener;

        // 持续定位
        mLocationOption.setOnceLocation(false);
        // 连续定位间隔时间
        mLocationOption.setInterval(interval);

        startLocation();
    }

    private void startLocation() {
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();

        // This is true only when a one-shot request arrived during continuous mode. The option is
        // then set back to continuous and applied again right after the client starts.
        if (isOpenAllAlongLocation && isTempOnceLocation) {
            // 再回调一下，执行连续定位
            mLocationOption.setOnceLocation(false);
            // The flag is cleared before the recursive call, so the method re-enters only once.
            isTempOnceLocation = false;
            startLocation();
        }
    }

    public void closeLocation() {
        this.isOpenAllAlongLocation = false;
        this.isTempOnceLocation = false;
        this.mAlongListener = null;

        // mOnceListener is not cleared here, so a pending one-shot listener still receives the
        // next fix if the client is started again.
        mLocationClient.stopLocation();
    }

    public boolean isOpenAllAlongLocation() {
        return isOpenAllAlongLocation;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The one-shot listener is nulled after its first delivery, so later fixes go only to the
        // continuous listener.
        if (mOnceListener != null) {
            mOnceListener.onLocationBack(aMapLocation);
            mOnceListener = null;
        }

        if (mAlongListener != null) {
            mAlongListener.onLocationBack(aMapLocation);
        }
    }
}
