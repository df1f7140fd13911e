/*
 * Reads the bundled URL config from assets, collects each non-empty urlKey with its urlValue into
 * a map, and registers that map with the current environment config. A missing or malformed file
 * is logged, and an empty map is still registered.
 */
package com.cyderia.android.base.url;

import android.content.Context;
import android.text.TextUtils;

import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.envconfig.EnvConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 注册应用自带的H5地址（assets/h5_url_config.json），服务端配置（h5UrlConfigNew, 事件-201）到达后覆盖。
 * The file has the server module's form: {"urls":[{"urlKey":"...","urlValue":"..."}]}.
 */
public class H5UrlInitializer {

    private static final String TAG = "H5UrlInitializer";
    private static final String CONFIG_FILE = "h5_url_config.json";

    public static void initUrls(Context context) {
        Map<String, String> urls = new HashMap<>();
        InputStream in = null;
        try {
            in = context.getAssets().open(CONFIG_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int len;
            // Reads the whole asset in 2 KB chunks before parsing, since JSONObject needs the
            // complete text.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            JSONArray array = new JSONObject(out.toString("UTF-8")).optJSONArray("urls");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // Entries with no key are skipped, a repeated key keeps its last value, and a
                    // missing urlValue becomes an empty string.
                    if (item != null && !TextUtils.isEmpty(item.optString("urlKey"))) {
                        urls.put(item.optString("urlKey"), item.optString("urlValue"));
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, "read " + CONFIG_FILE + " failed: " + e);
        } finally {
            if (in != null) {
                try {
                    // Close failures are ignored so they cannot skip the registration below.
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        EnvConfig.getEnv().registerH5Url(urls);
    }
}
