// Stand-in for the biometrics SDK's log helper: android.util.Log under one tag.
package com.alibaba.security.biometrics.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "Biometrics";
    public static boolean DEBUG = false;

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void logException(Throwable t) {
        Log.e(TAG, "exception", t);
    }
}
