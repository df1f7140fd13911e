package com.taobao.android.sso.v2.model;

import java.io.Serializable;

/**
 * The request for an SSO token for another app.
 */
public class ApplySsoTokenRequest implements Serializable {
    public String appKey;
    public String targetAppKey;
}
