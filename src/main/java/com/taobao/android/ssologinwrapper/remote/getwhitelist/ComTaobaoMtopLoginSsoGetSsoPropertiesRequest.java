/*
 * Request parameters for the mtop call that fetches SSO properties: the API name, its version and
 * two flags, plus a platform number and a separate version string.
 */
package com.taobao.android.ssologinwrapper.remote.getwhitelist;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopLoginSsoGetSsoPropertiesRequest implements IMTOPDataObject {
    
    /**
     * The defaults name getSsoProperties at version 1.0 with both flags off.
     */
    private String API_NAME = "com.taobao.mtop.login.sso.getSsoProperties";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    
    /**
     * platform starts at 0 and version starts at null until they are set. version is a request
     * value kept apart from VERSION, which is why setVERSION calls its parameter versionValue.
     */
    private long platform = 0;
    private String version = null;
    
    
    public String getAPI_NAME() {
        return API_NAME;
    }
    
    public void setAPI_NAME(String apiName) {
        this.API_NAME = apiName;
    }
    
    public String getVERSION() {
        return VERSION;
    }
    
    public void setVERSION(String versionValue) {
        this.VERSION = versionValue;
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
    
    public long getPlatform() {
        return platform;
    }
    
    public void setPlatform(long platform) {
        this.platform = platform;
    }
    
    public String getVersion() {
        return version;
    }
    
    public void setVersion(String version) {
        this.version = version;
    }
}
