/*
 * In-process counterpart of OrangeConfig that calls ConfigCenter directly instead of going through
 * a bound service. Reads are synchronous and catch any throwable, returning the default value or
 * null in that case; listener registration is posted to the shared pool.
 */
package com.taobao.orange;

import com.taobao.orange.aidl.OrangeConfigListenerStubV1;
import com.taobao.orange.util.OLog;

import java.util.Map;

/**
 * 提供进程内调用接口
 */
public class OrangeConfigLocal {
    /**
     * Volatile with double-checked locking, so the instance is created once and every thread sees
     * it fully built.
     */
    private static volatile OrangeConfigLocal instance = null;

    public static OrangeConfigLocal getInstance() {
        if(instance == null){
            synchronized (OrangeConfigLocal.class) {
                if(instance == null) {
                    instance = new OrangeConfigLocal();
                }
            }
        }
        return instance;
    }

    public void registerListener(final String[] groupNames, final OrangeConfigListenerV1 listener) {
        if(groupNames == null || groupNames.length == 0) {
            OLog.info("OrangeConfig", "registerListener groups null");
            return;
        }
        OLog.info("OrangeConfig", "registerListener", "groupnames", groupNames[0]);
        // Registration runs later on the shared pool, so it may not be in place when this method
        // returns; a null or empty group array is ignored without registering.
        OThreadPoolExecutorFactory.execute2(new Runnable() {
            @Override
            public void run() {
                try {
                    OrangeConfigListenerStubV1 listenerV1 = new OrangeConfigListenerStubV1(listener);
                    ConfigCenter.getInstance().registerListenerV1(groupNames, listenerV1);
                } catch (Throwable t) {
                    OLog.error("OrangeConfig", "registerListener", t);
                    t.printStackTrace();
                }
            }
        });
    }

    public String getConfig2(String namespace, String key, String defaultValue) {
        // Starts as defaultValue, so any throwable from ConfigCenter still gives the caller its
        // default.
        String value = defaultValue;
        try {
            value = ConfigCenter.getInstance().getConfig(namespace, key, defaultValue);
        } catch (Throwable t) {
            OLog.error("OrangeConfig", "getConfig", t);
            t.printStackTrace();
        }
        return value;
    }

    public Map<String, String> getConfigs2(String namespace) {
        // Null when ConfigCenter throws; otherwise whatever ConfigCenter returns for the
        // namespace.
        Map<String, String> map = null;
        try {
            map = ConfigCenter.getInstance().getConfigs(namespace);
        } catch (Throwable t) {
            OLog.error("OrangeConfig", "getConfigs", t);
            t.printStackTrace();
        }
        return map;
    }
}
