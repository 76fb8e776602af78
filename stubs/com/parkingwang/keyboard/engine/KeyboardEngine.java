package com.parkingwang.keyboard.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the parking keyboard's engine (com.parkingwang:keyboard is not served on Maven
 * Central): decides which keys the keyboard shows for a cell (province abbreviations for the
 * first, with the local province first; letters for the second; letters and digits after) and
 * whether it has an OK key.
 */
public class KeyboardEngine {

    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String[] PROVINCE_NAMES = {"北京", "天津", "上海", "重庆", "河北", "河南",
            "云南", "辽宁", "黑龙江", "湖南", "安徽", "山东", "新疆", "江苏", "浙江", "江西", "湖北", "广西",
            "甘肃", "山西", "内蒙古", "陕西", "吉林", "福建", "贵州", "广东", "青海", "西藏", "四川", "宁夏", "海南"};
    /** Plates use no I and no O. */
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String DIGITS = "1234567890";

    private boolean mHideOKKey;
    private char mLocalProvince;

    public void setHideOKKey(boolean hide) {
        mHideOKKey = hide;
    }

    public boolean isHideOKKey() {
        return mHideOKKey;
    }

    /** A province's name (e.g. "重庆市"): its abbreviation comes first on the province keys. */
    public void setLocalProvinceName(String name) {
        mLocalProvince = 0;
        for (int i = 0; name != null && i < PROVINCE_NAMES.length; i++) {
            if (name.startsWith(PROVINCE_NAMES[i])) {
                mLocalProvince = PROVINCES.charAt(i);
            }
        }
    }

    public List<String> keysFor(int index) {
        List<String> keys = new ArrayList<>();
        if (index <= 0) {
            if (mLocalProvince != 0) {
                keys.add(String.valueOf(mLocalProvince));
            }
            for (char c : PROVINCES.toCharArray()) {
                if (c != mLocalProvince) {
                    keys.add(String.valueOf(c));
                }
            }
            return keys;
        }
        String chars = index == 1 ? LETTERS : DIGITS + LETTERS;
        for (char c : chars.toCharArray()) {
            keys.add(String.valueOf(c));
        }
        return keys;
    }
}
