// Stand-in for the analytics phone info helper: IMEI and IMSI from the telephony service, null where refused.
package com.alibaba.analytics.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneInfoUtils {
    /** IMEI. */
    public static String a(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    /** IMSI. */
    public static String b(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }
}
