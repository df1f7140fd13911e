/*
 * Maps the device's current connection to a three-value enum. WiFi is checked before mobile, and
 * NONE covers everything else.
 */
package com.alibaba.android.msgassistant.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {


    public static enum NetWorkType {
        NETWORK_TYPE_WIFI("wifi"),
        NETWORK_TYPE_MOBILE("2g/3g/4g"),
        /**
         * The label strings are for display only; NONE's label is "".
         */
        NETWORK_TYPE_NONE("");

        private String value;

        private NetWorkType(String value) {
            this.value = value;
        }

        public String value() {
            return this.value;
        }
    };

    /**
     * When both networks report CONNECTED, WiFi wins. Any other state, e.g. CONNECTING, or a null
     * NetworkInfo, counts as not connected.
     */
    public static NetWorkType getNetWorkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((wifiInfo != null) && (wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
            return NetWorkType.NETWORK_TYPE_WIFI;
        } else if ((mobileInfo != null) && (mobileInfo.getState() == NetworkInfo.State.CONNECTED)) {
            return NetWorkType.NETWORK_TYPE_MOBILE;
        }
        return NetWorkType.NETWORK_TYPE_NONE;
    }

}
