// Stand-in for the crash reporter: logs an uncaught exception with the app and user, then hands it on.
package com.alibaba.motu.crashreporter;

import android.content.Context;
import android.util.Log;

public class MotuCrashReporter {
    private static final String TAG = "MotuCrashReporter";
    private static final MotuCrashReporter instance = new MotuCrashReporter();

    private volatile boolean enabled;
    private volatile String appId;
    private volatile String appVersion;
    private volatile String userNick;

    public static MotuCrashReporter getInstance() {
        return instance;
    }

    /** Starts catching crashes; later calls only update the app and user. */
    public synchronized void enable(Context context, String appId, String appKey, String appVersion,
                                    String channel, String userNick, ReporterConfigure configure) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.userNick = userNick;
        Log.i(TAG, "enable " + appId + " " + appVersion + " " + channel);
        if (enabled) {
            return;
        }
        enabled = true;
        // This stub only logs the crash and hands it on to the handler installed before it, unlike
        // the real reporter, which also records a report to upload; appKey and configure are
        // ignored here.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.e(TAG, "crash in " + thread.getName() + " (" + MotuCrashReporter.this.appId + " "
                        + MotuCrashReporter.this.appVersion + ", user " + MotuCrashReporter.this.userNick + ")", throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }
}
