/*
 * Holds the app-wide settings that config requests depend on (app key, app version and
 * environment) in a lazily built singleton. Each getter re-reads its value from SDKConfig on every
 * call and caches the last non-null value. When getEnv sees a changed environment, it calls
 * ConfigCenter.getInstance().reload(), so calling getEnv is what drives an environment switch.
 */
package com.taobao.orange;

import android.content.Context;

import com.taobao.orange.util.OLog;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.SDKConfig;

/**
 * 业务方配置信息
 */
public class GlobalOrange {
    /**
     * Set only by setContext, which keeps the application context of whatever it is given; until
     * then getContext logs an error and returns null.
     */
    private static Context appContext;

    private String appKey = null;

    private String appVersion = null;

    private ENV env = ENV.ONLINE;

    private boolean enabled = false;

    public static GlobalOrange getInstance() {
        return GlobalOrange.SingletonHolder.instance;
    }

    public static void setContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        if (appContext == null) {
            OLog.error("GlobalOrange", "getContext context is null");
        }
        return appContext;
    }

    /**
     * 获取应用appkey
     *
     * @return appkey
     */
    public String getAppKey() {
        // A null from SDKConfig keeps the earlier value, so once the key is set it never reverts
        // to null; a different non-null value replaces it and is logged.
        String key = SDKConfig.a().f();
        if (key != null && !key.equals(appKey)) {
            appKey = key;
            OLog.info("GlobalOrange", "getAppkey" + appKey);
        }
        return appKey;
    }

    public String getAppVersion() {
        // Any exception while reading is logged, and the last cached version is returned instead,
        // which may still be null.
        try {
            String version = SDKConfig.a().m();
            if (version != null && !version.equals(appVersion)) {
                appVersion = version;
                OLog.info("GlobalOrange", "getAppVersion" + appVersion);
            }
        } catch (Exception e) {
            OLog.error("GlobalOrange", "getAppVersion", e);
        }
        return appVersion;
    }

    public ENV getEnv() {
        ENV evnVal = parseEnvMode();
        // The constructor has already parsed the mode, so reload runs only when the mode differs
        // from the last one seen; for example, ONLINE at startup and TEST later reloads once.
        if (env != evnVal) {
            env = evnVal;
            ConfigCenter.getInstance().reload();
            OLog.info("GlobalOrange", "env switch to" + env);
        }
        return env;
    }

    /**
     * Re-reads the app key and version from SDKConfig before a request is built, so the request
     * and the configs it brings are checked against the current values.
     */
    public void prepareRequest() {
        getAppKey();
        getAppVersion();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public GlobalOrange() {
        this.env = parseEnvMode();
    }

    private ENV parseEnvMode() {
        EnvModeEnum envMode = SDKConfig.a().l();
        // Starts at ONLINE, so a null or unlisted mode yields ONLINE; TEST and TEST_SANDBOX both
        // yield TEST.
        ENV evnVal = GlobalOrange.ENV.ONLINE;
        if (EnvModeEnum.ONLINE == envMode) {
            evnVal = GlobalOrange.ENV.ONLINE;
        } else if (EnvModeEnum.PREPARE == envMode) {
            evnVal = GlobalOrange.ENV.PREPARE;
        } else if (EnvModeEnum.TEST == envMode || EnvModeEnum.TEST_SANDBOX == envMode) {
            evnVal = GlobalOrange.ENV.TEST;
        }
        return evnVal;
    }

    public enum ENV {
        ONLINE(0, "online"),
        PREPARE(1, "pre"),
        TEST(2, "test");

        private int envMode;
        private String des;

        ENV(int envMode, String des){
            this.envMode = envMode;
            this.des = des;
        }

        public int getModeValue() {
            return envMode;
        }

        public String getDes(){
            return des;
        }
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialisation ensures it is created once across threads.
     */
    private static class SingletonHolder {
        static GlobalOrange instance = new GlobalOrange();
    }
}
