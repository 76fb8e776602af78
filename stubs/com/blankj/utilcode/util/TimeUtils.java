package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for Blankj's AndroidUtilCode (the served 1.30.7 needs AndroidX): times as text.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getNowString() {
        return millis2String(System.currentTimeMillis(),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }
}
