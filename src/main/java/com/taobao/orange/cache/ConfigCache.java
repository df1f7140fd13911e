/*
 * Keeps each namespace's configuration (ConfigDO) in a concurrent in-memory map and mirrors it to
 * files under "/orange_config_content". At startup, loadLocalConfigs takes the namespace list from
 * an IndexDO, restores each file under getKeyPrefix() plus the namespace name, caches the valid
 * ones and notifies ConfigCenter listeners. Reads through getConfig, getConfigItem and
 * getConfigContent add the same prefix, so they only find entries stored under prefixed keys.
 * cleanConfig empties the map first and then the directory.
 */
package com.taobao.orange.cache;

import android.content.Context;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.orange.ConfigCenter;
import com.taobao.orange.GlobalOrange;
import com.taobao.orange.model.ConfigDO;
import com.taobao.orange.model.IndexDO;
import com.taobao.orange.model.NameSpaceDO;
import com.taobao.orange.util.FileUtil;
import com.taobao.orange.util.OLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Config缓存类
 */
public class ConfigCache {
    private static final String TAG = "ConfigCache";

    /**
     * Keyed by the full store key, for example "oconfig_<appKey>_<env>_<name>" when filled by
     * loadLocalConfigs; the concurrent map lets loading and reading run on different threads.
     */
    private Map<String, ConfigDO> configs = new ConcurrentHashMap<String, ConfigDO>();

    /**
     * 缓存单个命名空间的配置
     */
    public void cacheConfig(String namespace, ConfigDO configDO) {
        OLog.info(TAG, "cacheConfig", "key", namespace);
        // The key is stored exactly as given; getConfig only finds it if the caller already
        // included getKeyPrefix().
        configs.put(namespace, configDO);
    }

    public ConfigDO getConfig(String namespace) {
        return configs.get(getKeyPrefix() + namespace);
    }

    public Map<String, ConfigDO> getConfigs() {
        return configs;
    }


    /************************************持久化********************************************/

    /**
     * * 持久化保存配置
     *
     * @param config    单个命名空间的配置
     */
    public void persistConfig(String namespace, ConfigDO config) {
        if (config != null && config.isValid()) {
            GlobalOrange.getContext();
            // The file name is the namespace argument as passed, while loadLocalConfigs reads back
            // keyPrefix + name, so the entry only reloads when these match.
            FileUtil.persistObject(config, "/orange_config_content", namespace);
            OLog.info(TAG, "persistentConfig", "namespace", config.name);
        } else {
            OLog.error(TAG, "persistentConfig invalid " + config);
        }
    }

    public static String getKeyPrefix() {
        StringBuilder sb = new StringBuilder();
        // For example, appKey "12345" and env description "test" give "oconfig_12345_test_"; the
        // trailing underscore separates the prefix from the namespace name.
        sb.append("oconfig_").append(GlobalOrange.getInstance().getAppKey()).append("_").append(GlobalOrange.getInstance().getEnv().getDes()).append("_");
        return sb.toString();
    }

    /**
     * 加载本地保存的命名空间
     */
    public void loadLocalConfigs(IndexDO indexDO) {
        try {
            if (indexDO != null && indexDO.mergedNamespaces != null && !indexDO.mergedNamespaces.isEmpty()) {
                String keyPrefix = getKeyPrefix();
                for (NameSpaceDO namespace : indexDO.mergedNamespaces) {
                    if (null != namespace) {
                        String keyStore = keyPrefix + namespace.name;
                        ConfigDO config = (ConfigDO) FileUtil.restoreObject("/orange_config_content", keyStore);
                        if (config != null) {
                            // Invalid restored configs, such as one for another app version or
                            // appkey, are logged and left out of the map.
                            if (config.isValid()) {
                                configs.put(keyStore, config);
                                // Listeners hear about each config as it is restored, so they are
                                // notified once per valid namespace, before the loop has finished.
                                ConfigCenter.getInstance().notifyListeners(config.name, true);
                            } else {
                                OLog.error(TAG, "loadLocalConfig config invalid", "config", config.toString());
                            }
                        }
                    }
                }
                if (OLog.isLoggable(OLog.Level.I)) {
                    OLog.info(TAG, "loadLocalConfig " + configs.toString());
                }
            } else {
                OLog.info(TAG, "no local config");
            }
        } catch (Exception e) {
            OLog.error(TAG, "");
            AppMonitor.Counter.commit("private_orange", "ORANGE_EXCEPTION",
                    "loadLocalConfig" + e.toString(), 0);
        }
    }


    /**
     * 清空所有配置
     */
    public void cleanConfig(Context context) {
        try {
            OLog.info(TAG, "cleanConfig");
            // The memory is cleared first, so reads see nothing even if deleting the files then
            // fails; cleanLocalConfig reports its own exceptions.
            configs.clear();
            cleanLocalConfig(context);
        } catch (Exception e) {
            OLog.error(TAG, "cleanLocalConfig", e);
            AppMonitor.Counter.commit("private_orange", "ORANGE_EXCEPTION",
                    "cleanConfig" + e.toString(), 0);
        }
    }

    /**
     * 清空本地保存的所有的配置
     */
    public static void cleanLocalConfig(Context context) {
        try {
            OLog.info(TAG, "cleanLocalConfig");
            FileUtil.clearDir("/orange_config_content");
        } catch (Exception e) {
            OLog.error(TAG, "cleanLocalConfig", e);
            AppMonitor.Counter.commit("private_orange", "ORANGE_EXCEPTION",
                    "cleanLocalConfig" + e.toString(), 0);
        }
    }

    public String getConfigItem(String namespace, String key) {
        ConfigDO config = getConfig(namespace);
        if (config != null && config.isValid()) {
            // Returns null when the namespace is missing, the config is invalid or the key is
            // absent.
            return config.content.get(key);
        }
        return null;
    }

    public Map<String, String> getConfigContent(String namespace) {
        ConfigDO config = getConfig(namespace);
        if (config != null && config.isValid()) {
            // Returns the cached object's own map, not a copy.
            return config.content;
        }
        return null;
    }
}
