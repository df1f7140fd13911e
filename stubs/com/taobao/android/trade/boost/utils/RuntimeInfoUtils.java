// Stand-in for the trade SDK's runtime recorder: logs the memory in use after a request is sent, when debug logging of its tag is on.
package com.taobao.android.trade.boost.utils;

import android.util.Log;

public class RuntimeInfoUtils {
    private static final String TAG = "RuntimeInfo";

    public static boolean isRecordEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void recordRuntimeInfo() {
        Runtime runtime = Runtime.getRuntime();
        Log.d(TAG, "used=" + (runtime.totalMemory() - runtime.freeMemory()) + " max=" + runtime.maxMemory());
    }
}
