package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for ImmersionBar 2.x (not served on Maven Central): what BaseActivity and the screens
 * call of it. transparentBar().init() lays the screen out under a transparent status bar.
 */
public class ImmersionBar {

    private Activity mActivity;
    private boolean mTransparent;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar transparentBar() {
        mTransparent = true;
        return this;
    }

    public void init() {
        if (mActivity != null && mTransparent) {
            mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            mActivity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public void destroy() {
        mActivity = null;
    }
}
