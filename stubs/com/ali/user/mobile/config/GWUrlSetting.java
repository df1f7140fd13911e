// Stand-in for the login SDK's gateway address setting: no address is configured.
package com.ali.user.mobile.config;

public class GWUrlSetting {
    private static String alipayGW;

    public static void setAlipayGW(String url) {
        alipayGW = url;
    }

    public static String getAlipayGW() {
        return alipayGW;
    }
}
