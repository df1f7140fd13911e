/*
 * Default ILogger that maps each level one to one onto android.util.Log (logd, logi, logw, loge),
 * with nothing filtered or reformatted.
 */
package com.alibaba.android.resourcelocator;

import android.util.Log;

/**
 * The router's default logger: every level goes to logcat.
 */
public class Logger implements ILogger {
    @Override
    public void logd(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void loge(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void loge(String tag, String msg, Exception e) {
        // Log.e prints the exception's stack trace after msg.
        Log.e(tag, msg, e);
    }

    @Override
    public void logi(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void logw(String tag, String msg) {
        Log.w(tag, msg);
    }
}
