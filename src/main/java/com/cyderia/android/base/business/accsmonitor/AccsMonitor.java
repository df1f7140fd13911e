/*
 * Reports the outcome of three operations as usertrack events, each carrying the given error code
 * under a single "accs_error" property.
 */
package com.cyderia.android.base.business.accsmonitor;

import com.cyderia.android.base.core.statistic.BWUsertrack;

import java.util.Properties;

public class AccsMonitor {
    public static void reportBindApp(int errorCode) {
        BWUsertrack.commitEvent("accs_bind_app", buildErrorProperties(errorCode));
    }

    public static void reportSendRequest(int errorCode) {
        BWUsertrack.commitEvent("accs_send_request", buildErrorProperties(errorCode));
    }

    public static void reportBindUser(int errorCode) {
        BWUsertrack.commitEvent("accs_bind_user", buildErrorProperties(errorCode));
    }

    /**
     * Builds a fresh Properties per call, holding the int code boxed as an Integer.
     */
    private static Properties buildErrorProperties(int errorCode) {
        Properties properties = new Properties();
        properties.put("accs_error", errorCode);
        return properties;
    }
}
