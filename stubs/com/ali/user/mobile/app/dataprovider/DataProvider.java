// Stand-in for the login SDK's app data provider: what the host app tells the SDK about itself.
package com.ali.user.mobile.app.dataprovider;

import android.content.Context;
import android.provider.Settings;

public class DataProvider {
    protected Context context;
    protected String ttid;
    protected String appVersion;
    protected int envType = 3;
    protected int site = 0;
    protected String appkey;
    protected String alipaySsoDesKey;
    protected boolean isTaobaoApp = true;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setTTID(String ttid) {
        this.ttid = ttid;
    }

    public String getTTID() {
        return ttid;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setEnvType(int envType) {
        this.envType = envType;
    }

    /** 1 daily (test), 2 pre-release, 3 online. */
    public int getEnvType() {
        return envType;
    }

    public int getSite() {
        return site;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getAlipaySsoDesKey() {
        return alipaySsoDesKey;
    }

    public boolean isTaobaoApp() {
        return isTaobaoApp;
    }

    public boolean needEnterPriseRegister() {
        return false;
    }

    /** The device's Android id; the stand-in reads no phone identifiers. */
    public String getDeviceId() {
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getTID() {
        return getDeviceId();
    }

    public String getImei() {
        return null;
    }

    public String getImsi() {
        return null;
    }
}
