// Stand-in for the TLog adapter: writes to logcat at a settable level.
package com.taobao.tlog.adapter;

import android.util.Log;

public class AdapterForTLog {
    private static final String logLevel = "D";

    /** The log level's name (V, D, I, W, E or L). */
    public static String b() {
        return logLevel;
    }

    /** Debug. */
    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** Info. */
    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** Warning. */
    public static void a(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    /** Error. */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** Error with a throwable. */
    public static void b(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
