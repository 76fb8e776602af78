package com.dradatia.parking;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import org.litepal.LitePal;
import org.xutils.x;

/**
 * Sets up the libraries that the screens take as ready.
 */
public class BaseApplication extends Application {

    private static Context sContext;

    public static Context getAppContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        Logger.addLogAdapter(new AndroidLogAdapter());
        x.Ext.init(this);
        Utils.init(this);
        LitePal.initialize(this);
    }
}
