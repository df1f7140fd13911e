/*
 * Static logging front end for the messaging code: while a proxy is set, it receives every debug,
 * error and throwable call, even when enabled is false. Without a proxy, output goes to Android
 * Log or the stack trace only while enabled is true.
 */
package com.alibaba.android.msgassistant.log;

import android.util.Log;

/**
 * 消息日志类
 */

public final class AgooLog {

    private static IAgooLogProxy proxy;

    /**
     * Turned off by AgooOperationManager.disable; it is consulted only when no proxy is set.
     */
    public static boolean enabled = true;

    public static void debug(String tag, String msg) {
        if (null != proxy) {
            AgooLog.proxy.d(tag, msg);
        } else if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (null != proxy) {
            AgooLog.proxy.e(tag, msg);
        } else if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void logThrowable(Throwable e) {
        if (null != proxy) {
            AgooLog.proxy.printThrowable(e);
        } else if (enabled) {
            if (null != e) {
                e.printStackTrace();
            }
        }
    }

}
