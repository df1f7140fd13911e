/*
 * Lazily builds one shared instance that caches the system TelephonyManager, and turns Android
 * telephony network-type constants into readable labels. Callers get the instance through
 * getInstance2, which returns null for a null context, then call getNetworkTypeName, whose result
 * depends only on its argument.
 */
package mtopsdk.xstate;

import android.content.Context;
import android.telephony.TelephonyManager;

import mtopsdk.common.util.TBSdkLog;

public class NetworkStatus {
    static private NetworkStatus instance = null;
    /**
     * Static, so it is shared process-wide and fetched only once, from the context passed on the
     * first successful getInstance2 call.
     */
    static private TelephonyManager telephonyManager = null;

    private NetworkStatus(Context context) {

        if (null == telephonyManager) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
    }

    /**
     * Synchronized so concurrent first calls create just one instance; once it exists, later
     * contexts are ignored and the same object is returned.
     */
    public static synchronized NetworkStatus getInstance2(Context context) {
        if (null == context) {
            // Logs and returns null instead of throwing, so callers must null-check the result.
            TBSdkLog.e("mtopsdk.NetworkStatus", "parameter context for getInstance(Context context) is null.");
            return null;
        }

        if (null == instance) {
            instance = new NetworkStatus(context);
        }

        return instance;

    }

    /**
     * 获取网络类型
     */
    public String getNetworkTypeName(int networkType) {
        String typeName;
        // Each listed constant maps to a fixed label; for example NETWORK_TYPE_LTE gives "LTE" and
        // NETWORK_TYPE_HSPAP gives "HSPA+".
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                typeName = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                typeName = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                typeName = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                typeName = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                typeName = "CDMA - EvDo rev. 0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                typeName = "CDMA - EvDo rev. A";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                typeName = "CDMA - EvDo rev. B";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                typeName = "CDMA - 1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                typeName = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                typeName = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                typeName = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                typeName = "HSPA+";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                typeName = "iDEN";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                typeName = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                typeName = "CDMA - eHRPD";
                break;
            default:
                // Any value not listed above, including NETWORK_TYPE_UNKNOWN, falls through to
                // "UNKNOWN".
                typeName = "UNKNOWN";
                break;
        }
        return typeName;
    }
}
