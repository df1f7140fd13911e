/*
 * Stores and reads string values in named SharedPreferences files, optionally passing them through
 * TriDesImpl with a key from DeviceInfo.getEncryptKey. getPreferences opens each file once per
 * process and reuses the handle from a static map. When no Context is available yet, both public
 * methods do nothing.
 */
package com.alipay.android.app.statistic;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.android.app.sys.DeviceInfo;
import com.alipay.android.app.sys.GlobalContext;

import java.util.HashMap;
import java.util.Map;

public class PreferencesUtils {
    private static Map<String, SharedPreferences> preferencesCache = null;

    /**
     * The map is created on first use. A file handle is cached only once a Context exists, so
     * calls made before that return null and are retried on the next call.
     */
    private static SharedPreferences getPreferences(String prefer) {
        SharedPreferences preferences = null;

        if (preferencesCache == null) {
            preferencesCache = new HashMap<String, SharedPreferences>();
        }

        if (preferencesCache.containsKey(prefer)) {
            preferences = preferencesCache.get(prefer);
        }
        else {
            Context context = GlobalContext.getInstance().getContext();

            if (context != null) {
                preferences = context.getSharedPreferences(prefer, Context.MODE_PRIVATE);
                preferencesCache.put(prefer, preferences);
            }
        }
        return preferences;
    }

    /**
     * 保存keyvalue对，可通过参数isSecret控制是否加密
     * 
     * @param prefer
     * @param key
     * @param value
     * @param isSecret
     * @return
     */
    public static boolean saveString(String prefer, String key, String value,
            boolean isSecret) {
        boolean result = false;
        SharedPreferences preferences = getPreferences(prefer);
        if (preferences != null) {
            String tmpValue = value;
            if (isSecret) {
                // The stored text is the ciphertext, so loadString must be called with isSecret
                // true for the same key to get the plain value back.
                tmpValue = TriDesImpl.encrypt(
                        DeviceInfo.getEncryptKey(GlobalContext.getInstance().getContext()),
                        value);
            }
            // commit writes synchronously, and its return value is ignored; true means only that a
            // preferences file was available.
            preferences.edit().putString(key, tmpValue).commit();
            result = true;
        }
        return result;
    }

    /**
     * 取值，同上面存值一样，可以选择解密
     * 
     * @param prefer
     * @param key
     * @param defaultValue
     * @param isSecret
     * @return
     */
    public static String loadString(String prefer, String key,
            String defaultValue, boolean isSecret) {
        // When no preferences file is available, defaultValue is returned untouched, without
        // decryption.
        String result = defaultValue;
        SharedPreferences preferences = getPreferences(prefer);
        if (preferences != null) {
            result = preferences.getString(key, defaultValue);
            if (isSecret) {
                // Decryption is applied to whatever getString returned, which is defaultValue when
                // the key is absent.
                result = TriDesImpl
                        .decrypt(DeviceInfo.getEncryptKey(GlobalContext.getInstance().getContext()),
                                result);
            }
        }
        return result;
    }
}
