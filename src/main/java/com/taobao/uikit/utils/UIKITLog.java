/*
 * Gates Android logging on whether the running app is debuggable, checked once at class load and
 * cached in a static flag. Debug, info and warn messages are formatted and written only while that
 * flag is true; error messages always are.
 */
package com.taobao.uikit.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class UIKITLog {

    /**
     * Computed once during class initialisation; since it is public and non-final, later
     * assignments override it.
     */
    public static boolean debuggable = isDebuggable();

    // Reads the current Application through ActivityThread; treats the app as debuggable if that fails.
    public static boolean isDebuggable() {
        Application application;
        try {
            Class<?> activiThread = Class.forName("android.app.ActivityThread");
            Method currentActivity = activiThread.getDeclaredMethod("currentActivityThread");
            Field fields = activiThread.getDeclaredField("mInitialApplication");
            fields.setAccessible(true);
            // invoke(null) works because currentActivityThread is static; the field is then read
            // from the returned instance.
            application = (Application) fields.get(currentActivity.invoke(null));
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        ApplicationInfo applicationInfo = application.getApplicationInfo();
        // Tests the manifest debuggable bit, so any nonzero result means debuggable.
        return 0 != (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    public static void debug(String tag, String msgFormat, Object... args) {
        if (debuggable) {
            Log.d(tag, format(msgFormat, args));
        }
    }

    public static void info(String tag, String msgFormat, Object... args) {
        if (debuggable) {
            Log.i(tag, format(msgFormat, args));
        }
    }

    public static void warn(String tag, String msgFormat, Object... args) {
        if (debuggable) {
            Log.w(tag, format(msgFormat, args));
        }
    }

    public static void error(String tag, String msgFormat, Object... args) {
        Log.e(tag, format(msgFormat, args));
    }

    private static String format(String format, Object... args) {
        // A null Locale means no localization is applied, and a format and argument mismatch
        // throws to the caller, even from error.
        return String.format(null, format, args);
    }

}
