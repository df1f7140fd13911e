/*
 * Finds the name of the calling process by matching its pid against the running app processes that
 * ActivityManager reports.
 */
package com.cyderia.android.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 进程工具类
 */
public class ProcessUtil {

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        // Stays null when no entry matches the current pid, so callers get null in that case.
        String processName = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                processName = info.processName;
                break;
            }
        }
        return processName;
    }
}
