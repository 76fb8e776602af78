package com.blankj.utilcode.util;

/**
 * Stand-in for Blankj's AndroidUtilCode (the served 1.30.7 needs AndroidX): sizes in pixels.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        return ConvertUtils.dp2px(dpValue);
    }
}
