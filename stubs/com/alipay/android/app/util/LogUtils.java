// Stand-in for the cashier SDK's LogUtils: its log lines go to android.util.Log.
package com.alipay.android.app.util;

import android.util.Log;

public class LogUtils {
    public static void record(int level, String tag, String where, String message) {
        Log.println(level >= 4 ? Log.INFO : Log.DEBUG, tag, where + ": " + message);
    }

    public static void printException(Throwable t) {
        Log.w("msp", "exception", t);
    }
}
