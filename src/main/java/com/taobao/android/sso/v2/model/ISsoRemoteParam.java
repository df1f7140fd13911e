package com.taobao.android.sso.v2.model;

/**
 * What the SSO RPCs send about the app and the device.
 */
public interface ISsoRemoteParam {
    String getTtid();

    String getImei();

    String getImsi();

    /**
     * Server time as text; the interface fixes no format.
     */
    String getServerTime();

    String getDeviceId();

    String getAppKey();

    String getApdid();

    String getUmidToken();
}
