/*
 * Request parameters for the mtop call that fetches SSO view info: the API name, its version and
 * two flags, plus three values the caller sets, each read and written through a plain getter and
 * setter.
 */
package com.taobao.android.ssologinwrapper.remote.getssoviewinfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopLoginSsoGetSsoViewInfoRequest implements IMTOPDataObject {
    
    /**
     * The defaults name the getSsoViewInfo API at version 1.0 with both flags off, and the setters
     * can override them for a single request.
     */
    private String API_NAME = "com.taobao.mtop.login.sso.getSsoViewInfo";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * The three token values start null and stay null unless the caller sets them before the
     * request is sent.
     */
    private String umidToken = null;
    private String apdid = null;
    private String ssoToken = null;
    
    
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
}
