package com.taobao.android.sso.v2.model;

import java.io.Serializable;

/**
 * The request to log in with an SSO token shared by another app.
 */
public class SsoLoginRequest implements Serializable {
    public String hid;
    public String ssoToken;
    public String appKey;
    public String ttid;
    public String deviceId;
    public String apdid;
    public String umidToken;
}
