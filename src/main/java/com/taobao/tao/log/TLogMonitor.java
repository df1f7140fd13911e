/*
 * Writes a monitor point to logcat at info level as module/point, then each detail after a space,
 * e.g. "db/open x".
 */
package com.taobao.tao.log;

import android.util.Log;

/**
 * 日志模块自身的监控点，记录到 logcat
 */
public class TLogMonitor {
    public static void record(String module, String point, String... details) {
        StringBuilder sb = new StringBuilder(module).append('/').append(point);
        for (String detail : details) {
            sb.append(' ').append(detail);
        }
        Log.i("TLog.TLogMonitor", sb.toString());
    }
}
