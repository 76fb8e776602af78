package com.blankj.utilcode.util;

import android.content.pm.PackageManager;

/**
 * Stand-in for Blankj's AndroidUtilCode (the served 1.30.7 needs AndroidX): facts about apps,
 * asked of the PackageManager.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** This app's version name, or "" when it can't be read. */
    public static String getAppVersionName() {
        try {
            String name = Utils.getApp().getPackageManager()
                    .getPackageInfo(Utils.getApp().getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            Utils.getApp().getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
