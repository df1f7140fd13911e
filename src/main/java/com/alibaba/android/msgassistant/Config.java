package com.alibaba.android.msgassistant;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.msgassistant.log.AgooLog;

/**
 * Process-wide settings. Only the debug flag and receiver action persist, in the "app_configs"
 * preferences; every other field is in memory and resets when the process restarts.
 */
public final class Config {
    private String registrationId;
    private boolean pushEnabled = true;
    private String appKey;
    private String appSecret= "";
    private String appExtra;
    private int pushMode = 2;
    private int retryCount;
    private boolean serviceEnabled = true;

    private static Config instance;

    private Config() {

    }

    public static Config getInstance() {
        if (instance == null) {
            synchronized (Config.class) {
                if (instance == null) {
                    instance = new Config();
                }
            }
        }
        return instance;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppCredentials(String key,String secret,String extra) {
        this.appKey = key;
        this.appSecret=secret;
        this.appExtra =extra;
    }

    public boolean getPushEnabled() {
        return pushEnabled;
    }

    public boolean isServiceEnabled() {
        return serviceEnabled;
    }

    public int getPushMode() {
        return pushMode;
    }

    public void setPushMode(int mode) {
        pushMode = mode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void  setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getAppExtra() {
        return appExtra;
    }

    /**
     * Returns false on any exception, so callers cannot tell a read failure from a stored false.
     */
    public synchronized boolean isDebugOn(Context context){
        try {
            SharedPreferences sp = context.getSharedPreferences("app_configs", Context.MODE_PRIVATE);
            return sp.getBoolean("app_debug_on",false);
        } catch (Exception e) {
            AgooLog.debug("appStore","getAppDBversion failed");
        }
        return false;
    }

    /**
     * Returns the requested value even when the write failed. commit() writes synchronously on the
     * calling thread.
     */
    public synchronized boolean setDebugOn(Context context,boolean isDebugOn){
        try {
            SharedPreferences sp = context.getSharedPreferences("app_configs", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();
            ed.putBoolean("app_debug_on", isDebugOn);
            ed.commit();
        } catch (Exception e) {
            AgooLog.debug("appStore","getAppDBversion failed");
        }
        return isDebugOn;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    private String region;

    public synchronized void setReceiverAction(Context context,String action) {
        // Null or empty actions are ignored, so this method cannot clear a stored action.
        if(TextUtils.isEmpty(action)) {
            return;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences("app_configs", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();
            // The key spelling must match getReceiverAction exactly, or saved actions are no
            // longer found.
            ed.putString("agoo_reveiver_action", action);
            ed.commit();
        } catch (Exception e) {
            AgooLog.debug("appStore","setAgooReceiverAction failed");
        }
    }

    /**
     * Defaults to "<package>.receive", e.g. "com.example.app.receive"; a stored action overrides
     * it.
     */
    public synchronized String getReceiverAction(Context context) {
        String retValue= IntentActionBuilder.buildIntentAction(context,"receive");
        try {
            SharedPreferences sp = context.getSharedPreferences("app_configs", Context.MODE_PRIVATE);
            retValue = sp.getString("agoo_reveiver_action",retValue);
        } catch (Exception e) {
            AgooLog.debug("appStore","getAppNotifyIsOpen failed");
        }
        return retValue;
    }
}
