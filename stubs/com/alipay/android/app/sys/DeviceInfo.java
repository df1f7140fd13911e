// Stand-in for the cashier SDK's DeviceInfo: a 24-character key drawn from the device's Android id.
package com.alipay.android.app.sys;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {
    public static String getEncryptKey(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        StringBuilder key = new StringBuilder(id == null ? "" : id);
        while (key.length() < 24) {
            key.append(context.getPackageName());
        }
        return key.substring(0, 24);
    }
}
