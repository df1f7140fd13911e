/*
 * Supplies the adapter's config string from the Orange config service and keeps the last value in
 * memory. controllerConfig returns the cached text when it is non-empty. Otherwise it queries
 * group "motu_adapter_config", key "config", and caches any non-empty result. The inner listener,
 * registered through registerListener, overwrites the cache whenever that group is updated. Both
 * paths write the same instance field.
 */
package com.alibaba.motu.crashreportadapterLoader.orange;

import android.util.Log;

import com.alibaba.motu.crashreportadapter.AdapterController;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;

public class AdapterControllerImpl implements AdapterController {

    private static String groupName = "motu_adapter_config";
    private static String configKey = "config";

    private String cachedConfig = null;

    public void registerListener() {

        Log.e("MotuAdapter","regist orange listener start");
        String []arr = new String[1];
        arr[0] = groupName;
        OrangeConfig.getInstance().registerListener(arr, new AdapterOrangeConfigListenerV1(groupName, configKey));
        Log.e("MotuAdapter","regist orange listener end");
    }

    @Override
    public String controllerConfig() {
        try {
            // An empty cached string is treated like no cache, so the service is queried again.
            if (cachedConfig != null && cachedConfig.length() > 0){
                return cachedConfig;
            }

            String config = OrangeConfig.getInstance().getConfig(groupName, configKey, null);
            if (config != null && config.length() > 0) {
                cachedConfig = config;
                Log.e("MotuAdapter", "get config " + cachedConfig);
                return config;
            }
            else {
                Log.e("MotuAdapter","cannot get the config content groupName " + groupName + " key is " + configKey);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when the service has no non-empty value or the lookup throws; callers must
        // handle null.
        return null;
    }

    /**
     * Inner, non-static class, so onConfigUpdate writes the enclosing controller's cachedConfig
     * directly.
     */
    class AdapterOrangeConfigListenerV1 implements OrangeConfigListenerV1 {

        private String groupName = null;
        private String configKey = null;

        AdapterOrangeConfigListenerV1(String groupName, String configKey) {
            this.groupName = groupName;
            this.configKey = configKey;
        }

        @Override
        public void onConfigUpdate(String ns, boolean fromCache) {

            if(ns != null && ns.equals(this.groupName)) {
                // Stores the fresh value even when it is null or empty. The next controllerConfig
                // call then falls back to a direct query instead of serving stale text.
                cachedConfig = OrangeConfig.getInstance().getConfig(groupName, configKey, null);
                Log.e("MotuAdapter", "get config " + cachedConfig);
            }
        }
    }
}
