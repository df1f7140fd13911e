package com.taobao.mtop.wvplugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain holder filled by MtopBridge.parseParams and read when building the request.
 */
class ServerParams {
    public String apiName;
    public String version;
    public boolean post;
    public boolean needEcode;
    public String data;
    /**
     * -1 means unset. parseParams overwrites it with the page value minus one.
     */
    public int isSec = -1;
    public long timer;
    public String ttid;
    /** 返回值格式**/
    public String type;
    private Map<String, String> dataParams = new HashMap<String, String>();
    /**
     * Stays null until the first header is added, so getExtHeaders returns null when the page sent
     * none.
     */
    private Map<String, String> extHeaders = null;
    public String sessionOption;

    public Map<String, String> getDataParams() {
        return dataParams;
    }

    /**
     * A repeated key replaces the earlier value.
     */
    public void putDataParam(String key, String val) {
        dataParams.put(key, val);
    }

    public void putExtHeader(String key, String val) {
        if (extHeaders == null) {
            extHeaders = new HashMap<String, String>();
        }
        extHeaders.put(key, val);
    }

    public Map<String, String> getExtHeaders() {
        return extHeaders;
    }

}
