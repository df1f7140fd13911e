/*
 * Reads device identifiers, the model and a system property, and vibrates the device, all through
 * static calls. The IMEI and IMSI getters share a helper that returns no TelephonyManager unless
 * READ_PHONE_STATE is granted. Both getters turn a missing manager, a null value or a
 * SecurityException into an empty string.
 */
package com.cyderia.android.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 设备信息工具
 */
public class DeviceUtils {

    /**
     * The phone's IMEI, or "" without the phone-state permission.
     */
    public static String getImei(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        try {
            // A SecurityException thrown by the call itself is mapped to "" as well, even when the
            // permission check above passed.
            return tm == null ? "" : nonNull(tm.getDeviceId());
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The SIM's IMSI, or "" without the phone-state permission.
     */
    public static String getImsi(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        try {
            return tm == null ? "" : nonNull(tm.getSubscriberId());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * YunOS sets the system property ro.yunos.version.
     */
    public static boolean isYunOS() {
        try {
            // SystemProperties is not public API, so its static get(String) is found by
            // reflection; any failure to find or call it makes the result false.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return !TextUtils.isEmpty((String) get.invoke(null, "ro.yunos.version"));
        } catch (Exception e) {
            return false;
        }
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Vibrates once for 350 milliseconds.
            vibrator.vibrate(350);
        }
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
