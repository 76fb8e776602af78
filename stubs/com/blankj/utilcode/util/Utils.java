package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Stand-in for Blankj's AndroidUtilCode (the served 1.30.7 needs AndroidX): holds the
 * application that the other utils work with. The app calls init once, when it starts.
 */
public final class Utils {

    private static Application sApp;

    private Utils() {
    }

    public static void init(Application app) {
        sApp = app;
    }

    static Application getApp() {
        return sApp;
    }
}
