/*
 * Static helpers that turn a count of seconds into countdown text, turn millisecond timestamps
 * into formatted strings, read the current time, and parse one date format. Most formatters create
 * a new SimpleDateFormat with the default locale and store it in the shared static sf before using
 * it, so sf holds whichever pattern ran last. getCurrentDay and dateToTimeCuo use their own local
 * formatter.
 */
package com.dradatia.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class RogerDateUtils {
    /**
     * Replaced on each call to most formatters; no method reads it without assigning it first.
     */
    private static SimpleDateFormat sf = null;

    /***
     * 获取倒计时
     */
    public static String getDaoJIShi(long daojishi) {
        // The cast applies to daojishi before the division, and the input is in seconds. For 3725:
        // h = 1, 125 remains, f = 2, s = 5, giving "01:02:05". Hours of 100 or more simply print
        // more digits.
        int h = (int) daojishi / 3600;//小时数
        daojishi = daojishi - h * 3600;
        int f = (int) daojishi / 60;
        int s = (int) daojishi - f * 60;
        String str_h = h + "";
        if (str_h.length() < 2) {
            str_h = "0" + str_h;
        }
        String str_f = f + "";
        if (str_f.length() < 2) {
            str_f = "0" + str_f;
        }

        String str_s = s + "";
        if (str_s.length() < 2) {
            str_s = "0" + str_s;
        }
        return str_h + ":" + str_f + ":" + str_s;
    }

    /***
     * 获取倒计时
     */
    public static String getDaoJIShiHome(long daojishi) {
        // For 3725 this returns "1,2,". There is no zero padding, the seconds are dropped, and a
        // trailing comma is kept.
        int h = (int) daojishi / 3600;//小时数
        daojishi = daojishi - h * 3600;
        int f = (int) daojishi / 60;
        return h + "," + f + "," ;
    }

    /**
     * 得到当前的时间戳
     */
    public static long getCurrentTime() {
        // Milliseconds since the epoch, the same unit the formatters below expect.
        return System.currentTimeMillis();
    }

    /**
     * 根据时间戳，返回date
     */
    public static String getDateFormatTag(long times, String pattern) {
        Date date = new Date(times);
        // Formats in the default locale and time zone using the caller's pattern.
        sf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sf.format(date);
    }

    /**
     * 根据时间戳返回String yyyy-MM-dd
     */
    public static String getDateToString(long data_Time) {
        Date date = new Date(data_Time);
        sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sf.format(date);
    }

    /**
     * 根据时间戳返回String
     */
    public static String getDateToString(long data_Time, String pattern) {
        Date date = new Date(data_Time);
        sf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sf.format(date);
    }

    /**
     * 根据时间戳返回 MM月dd日 HH:mm
     */
    public static String getDateToHis(long data_Time) {
        Date date = new Date(data_Time);
        sf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
        return sf.format(date);
    }

    /**
     * MM月dd日
     */
    public static String getDateToStringForMatch(long data_Time) {
        Date date = new Date(data_Time);
        sf = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        return sf.format(date);
    }


    /**
     * 根据时间戳返回String yyyy-MM-dd HH:mm:ss
     */
    public static String getDateToLongString(long data_Time) {
        Date date = new Date(data_Time);
        sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sf.format(date);
    }


    /***
     * 获取当前月份
     */
    public static String getCurrentMonth() {
        Date date = new Date();
        sf = new SimpleDateFormat("MM", Locale.getDefault());
        return sf.format(date);
    }

    /***
     * 获取当前小时，分，秒
     */
    public static String getCurrentHMS() {
        Date date = new Date();
        sf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        return sf.format(date);
    }

    /***
     * 获取当前小时
     */
    public static String getCurrentHour() {
        Date date = new Date();
        sf = new SimpleDateFormat("HH", Locale.getDefault());
        return sf.format(date);
    }

    /***
     * 获取当前分钟
     */
    public static String getCurrentMinus() {
        Date date = new Date();
        sf = new SimpleDateFormat("mm", Locale.getDefault());
        return sf.format(date);
    }

    /***
     * 获取当前天
     */
    public static String getCurrentDay() {
        Date date = new Date();//取时间
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Adding zero days leaves the date unchanged, so the result is today's date.
        calendar.add(Calendar.DATE, 0);//整数往后推,负数往前移动
        date = calendar.getTime();
        // No locale is given, so this formatter uses the default one.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的日期转为毫秒时间戳，解析失败返回空串
     */
    public static String dateToTimeCuo(String dateStr) {
        try {
            // Parses in the default time zone; "1970-01-01 00:00:00" gives "0" only when that zone
            // is UTC. Any exception, including null input or text that does not match the pattern,
            // returns an empty string.
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(dateStr).getTime());
        } catch (Exception e) {
            return "";
        }
    }

}
