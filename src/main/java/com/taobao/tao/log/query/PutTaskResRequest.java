/*
 * Request object for mtop.tlog.remotedebug.puttaskresult, version 1.0, with NEED_ECODE and
 * NEED_SESSION false. The same three setters as the task query fill the app version, app key and
 * encoded data.
 */
package com.taobao.tao.log.query;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 远程调试任务结果上报：data 为编码后的应答
 */
public class PutTaskResRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.tlog.remotedebug.puttaskresult";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;

    private String appVersion;
    private String appKey;
    private String data;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setData(String data) {
        this.data = data;
    }
}
