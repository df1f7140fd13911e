/*
 * Downloads the index file as text over HTTP, verifies it against an expected MD5 digest when one
 * is supplied, and parses it into an IndexDO. execute calls fetchIndex, which takes the body from
 * fetchContent and decodes it with the charset that getCharset picks. Failures return null instead
 * of throwing, and the cause is left in the inherited success, errorCode and errorMessage fields.
 */
package com.taobao.orange.request;

import android.text.TextUtils;

import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.GlobalOrange;
import com.taobao.orange.model.IndexDO;
import com.taobao.orange.util.MD5Util;
import com.taobao.orange.util.OLog;
import com.taobao.orange.util.StringUtil;

import java.net.HttpURLConnection;
import java.util.List;

public class CdnIndexResourceRequest extends ORequest {
    public String url;
    public String md5;

    @Override
    public Object execute() {
        return fetchIndex();
    }

    /**
     * The url and md5 are kept as passed; a blank url fails every fetch with 8003, and an empty
     * md5 disables verification.
     */
    public CdnIndexResourceRequest(String url, String md5) {
        this.url = url;
        this.md5 = md5;
    }

    /**
     * 从CDN获取索引文件
     */
    public IndexDO fetchIndex() {
        IndexDO appindexDO = null;
        if (StringUtil.isBlank(this.url)) {
            errorCode = 8003;
            return null;
        } else {
            try {
                String content = fetchContent(this.url);
                // A null body from a failed download and an empty body from a 200 response both
                // land here. Only the untouched 8002 default is rewritten to 8000, so a status
                // code or 8001 recorded by fetchContent survives.
                if (StringUtil.isBlank(content)) {
                    if (errorCode == 8002) {
                        errorCode = 8000;
                    }
                    OLog.error("CdnIndexResourceRequest", "[syncRequest]get content from cdn is null!");
                    return null;
                } else {
                    String md5 = MD5Util.md5(content);
                    // Verification runs only with a non-empty expected digest, and a mismatch
                    // returns null with 8004.
                    if (!TextUtils.isEmpty(this.md5) && !md5.equals(this.md5)) {
                        errorCode = 8004;
                        OLog.error("CdnIndexResourceRequest", "[syncRequest]get content from cdn MD5 error!");
                        return null;
                    } else {
                        appindexDO = JSON.parseObject(content, IndexDO.class);
                        // success turns true only after parsing returns; an exception thrown by
                        // parsing skips this line and is reported as 8001.
                        success = true;
                        if (OLog.isLoggable(OLog.Level.I)) {
                            OLog.info("CdnIndexResourceRequest", "cdn syncRequest", "appindexDO", appindexDO.toString());
                        }
                        return appindexDO;
                    }
                }
            } catch (Exception e) {
                success = false;
                errorCode = 8001;
                errorMessage = e.toString();
                OLog.info("CdnIndexResourceRequest", "[syncRequest] String content to IndexDO failed", e);
            }
            return null;
        }
    }

    /**
     * 从CDN获取配置文件
     */
    public String fetchContent(String uri) {
        if (StringUtil.isBlank(uri)) {
            errorCode = 8003;
            return null;
        }
        if (OLog.isLoggable(OLog.Level.I)) {
            OLog.info("CdnIndexResourceRequest", "[syncCDN] cdn url:" + uri);
        }
        try {
            // Each call builds its own client from the global application context and sends a
            // single request.
            DegradableNetwork httpClient = new DegradableNetwork(GlobalOrange.getContext());
            RequestImpl request = new RequestImpl(this.url);
            Response httpResponse = httpClient.syncSend(request, null);
            // When no response object comes back, the error fields are not touched, so a fresh
            // request still reports 8002.
            if (httpResponse == null) {
                OLog.error("CdnIndexResourceRequest", "[syncCDN]get content by http error,result is null!url:" + uri);
            } else if (httpResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
                // An empty string, not null, is returned when a 200 response carries no byte data.
                String result = "";
                if (null != httpResponse.getBytedata()) {
                    result = new String(httpResponse.getBytedata(), getCharset(httpResponse));
                }
                return result;
            } else {
                // The HTTP status is copied into errorCode; for example, a 503 gives errorCode 503
                // and errorMessage "cdn 503::" plus the response description.
                errorCode = httpResponse.getStatusCode();
                errorMessage = "cdn " + httpResponse.getStatusCode() + "::" + httpResponse.getDesc();
                OLog.error("CdnIndexResourceRequest", "[syncCDN]get content from cdn failed!", "url", uri, "detail", errorMessage);
            }
        } catch (Exception e) {
            success = false;
            errorCode = 8001;
            errorMessage = e.toString();
            OLog.info("CdnIndexResourceRequest", "[syncCDN]get content from cdn exception,url:" + uri + ",detail:", e);
        }
        return null;
    }

    /**
     * Reads the single Content-Type value, if there is exactly one, and tests it
     * case-insensitively for utf-8, then gb2312, then gbk. "application/json;charset=utf-8" yields
     * UTF-8, and "text/plain;charset=GBK" yields GBK. With no usable header the result is GBK, and
     * with a header naming none of the three it is UTF-8.
     */
    private static String getCharset(Response httpResponse) {
        String charset = null;
        List<String> contentType = httpResponse.getConnHeadFields().get("Content-Type");
        if (contentType != null && contentType.size() == 1) {
            charset = contentType.get(0);
        }
        if (charset == null) {
            return "GBK";
        }
        if (charset.toLowerCase().indexOf("utf-8") >= 0) {
            return "UTF-8";
        }
        if (charset.toLowerCase().indexOf("gb2312") >= 0) {
            return "GBK";
        }
        if (charset.toLowerCase().indexOf("gbk") >= 0) {
            return "GBK";
        }
        return "UTF-8";
    }
}
