// Stand-in for the mtop SDK's config store: named key/value stores kept in the app's preferences.
package mtopsdk.common.util;

import android.content.Context;

public class ConfigStoreManager {
    private static final ConfigStoreManager instance = new ConfigStoreManager();

    public static ConfigStoreManager getInstance() {
        return instance;
    }

    /** Saves key (under the prefix, if any) in the store named storeName; false without a context. */
    public boolean saveConfigItem(Context context, String storeName, String keyPrefix, String key, String value) {
        if (context == null || key == null) {
            return false;
        }
        String fullKey = keyPrefix == null ? key : keyPrefix + key;
        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit().putString(fullKey, value).commit();
    }
}
