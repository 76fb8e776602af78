package com.blankj.utilcode.util;

import android.content.res.Resources;

/**
 * Stand-in for Blankj's AndroidUtilCode (the served 1.30.7 needs AndroidX): unit conversion
 * with the screen's density.
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
