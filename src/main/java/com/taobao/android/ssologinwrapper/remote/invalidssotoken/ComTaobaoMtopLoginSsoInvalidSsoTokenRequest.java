/*
 * Request parameters for the mtop call that invalidates an SSO token: the API name, its version
 * and two flags, plus five values the caller sets. Every field has a plain getter and setter.
 */
package com.taobao.android.ssologinwrapper.remote.invalidssotoken;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopLoginSsoInvalidSsoTokenRequest implements IMTOPDataObject {
    
    /**
     * The defaults target invalidSsoToken at version 1.0 with both flags off, the same defaults
     * the other SSO request classes use.
     */
    private String API_NAME = "com.taobao.mtop.login.sso.invalidSsoToken";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * All five identifiers start null and are filled only by their setters. The caller must set
     * each one it needs before the request is sent.
     */
    private String ttid = null;
    private String umidToken = null;
    private String apdid = null;
    private String ssoToken = null;
    private String deviceId = null;
    
    
    public String getAPI_NAME() {
        return API_NAME;
    }
    
    public void setAPI_NAME(String apiName) {
        this.API_NAME = apiName;
    }
    
    public String getVERSION() {
        return VERSION;
    }
    
    public void setVERSION(String version) {
        this.VERSION = version;
    }
    
    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }
    
    public void setNEED_ECODE(boolean needEcode) {
        this.NEED_ECODE = needEcode;
    }
    
    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }
    
    public void setNEED_SESSION(boolean needSession) {
        this.NEED_SESSION = needSession;
    }
    
    public String getTtid() {
        return ttid;
    }
    
    public void setTtid(String ttid) {
        this.ttid = ttid;
    }
    
    public String getUmidToken() {
        return umidToken;
    }
    
    public void setUmidToken(String umidToken) {
        this.umidToken = umidToken;
    }
    
    public String getApdid() {
        return apdid;
    }
    
    public void setApdid(String apdid) {
        this.apdid = apdid;
    }
    
    public String getSsoToken() {
        return ssoToken;
    }
    
    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }
    
    public String getDeviceId() {
        return deviceId;
    }
    
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
