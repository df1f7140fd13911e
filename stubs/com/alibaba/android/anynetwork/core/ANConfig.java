// Stand-in for AnyNetwork's global configuration: environment, app and device values, session.
package com.alibaba.android.anynetwork.core;

public class ANConfig {
    private boolean debug;
    private int env;
    private String appKey;
    private String version;
    private String ttid;
    private String deviceId;
    private String imei;
    private String imsi;
    private String sid;
    private String ecode;

    /** Sets debug mode. */
    public ANConfig a(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Sets the environment. */
    public ANConfig a(int env) {
        this.env = env;
        return this;
    }

    /** Sets the app key. */
    public ANConfig b(String appKey) {
        this.appKey = appKey;
        return this;
    }

    /** Sets the IMEI. */
    public ANConfig c(String imei) {
        this.imei = imei;
        return this;
    }

    /** Sets the IMSI. */
    public ANConfig d(String imsi) {
        this.imsi = imsi;
        return this;
    }

    /** Sets the ttid. */
    public ANConfig e(String ttid) {
        this.ttid = ttid;
        return this;
    }

    /** Sets the device id. */
    public ANConfig f(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /** Sets the session id. */
    public ANConfig g(String sid) {
        this.sid = sid;
        return this;
    }

    /** Sets the ecode. */
    public ANConfig h(String ecode) {
        this.ecode = ecode;
        return this;
    }

    /** Sets the app version. */
    public ANConfig i(String version) {
        this.version = version;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
