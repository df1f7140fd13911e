/*
 * Wraps SharedPreferences access around a static Application, which setApplication must supply
 * before any read or write. Every file name gets a "preference_" prefix, and "default" is the file
 * the default helpers share. Writes go through applyEditor, which uses asynchronous apply on API 9
 * and up and commit below that. Reads return 0 when the key is missing or holds another type.
 */
package com.cyderia.android.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * SharedPreferences 操作工具类
 */
@SuppressLint("CommitPrefEdits")
public class SPHelper {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static SharedPreferences getDefaultPreferences() {
        return getPreferences("default");
    }

    public static SharedPreferences getPreferences(String name) {
        // A null application here throws NullPointerException. For example, the name "default"
        // opens the file "preference_default" in private mode.
        return application.getSharedPreferences("preference_" + name, Context.MODE_PRIVATE);
    }

    private static boolean supportsApply() {
        return Build.VERSION.SDK_INT >= 9;
    }

    @TargetApi(9)
    public static void applyEditor(final SharedPreferences.Editor editor) {
        if (supportsApply()) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public static void putDefaultLong(String key, long value) {
        // A null key is ignored silently instead of being written.
        if (key == null) return;
        SharedPreferences preferences = getDefaultPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        applyEditor(editor);
    }

    public static long getLongFromPreferences(String preferencesName, final String key) {
        long result = 0L;
        SharedPreferences sharedPreferences = getPreferences(preferencesName);
        try {
            // getLong throws ClassCastException if the key was stored as another type, such as an
            // int. The catch then keeps the 0 default.
            result = sharedPreferences.getLong(key, result);
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public static long getDefaultLong(String key) {
        return getLongFromPreferences("default", key);
    }

    public static int getDefaultInt(String key) {
        int defaultValue = 0;
        SharedPreferences sharedPreferences = getDefaultPreferences();
        try {
            // A key stored as a long makes getInt throw ClassCastException, and the code then
            // falls through to return 0.
            return sharedPreferences.getInt(key, defaultValue);
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }
        return defaultValue;
    }


}
