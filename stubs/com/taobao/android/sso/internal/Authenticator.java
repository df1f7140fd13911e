// Stand-in for the SSO SDK's account types of the shop and the wallet apps.
package com.taobao.android.sso.internal;

import android.content.Context;

public class Authenticator {
    public static String getTaobaoAccountType(Context context) {
        return "com.taobao.android.sso.taobao";
    }

    public static String getAlipayAccountType(Context context) {
        return "com.taobao.android.sso.alipay";
    }
}
