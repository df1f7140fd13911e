// Stand-in for AnyNetwork's response: result code, message, success, server code, data.
package com.alibaba.android.anynetwork.core;

import java.util.Map;

public class ANResponse {
    private String netLibName;
    private int resultCode;
    private String resultDesc;
    private boolean success;
    private String responseCode;
    private String errorCode;
    private String data;
    private byte[] byteData;
    private Map<String, String> headers;

    public ANResponse setNetLibName(String netLibName) {
        this.netLibName = netLibName;
        return this;
    }

    public ANResponse setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public ANResponse setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
        return this;
    }

    public ANResponse setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public ANResponse setResponseCode(String responseCode) {
        this.responseCode = responseCode;
        return this;
    }

    public ANResponse setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public ANResponse setData(String data) {
        this.data = data;
        return this;
    }

    public ANResponse setByteData(byte[] byteData) {
        this.byteData = byteData;
        return this;
    }

    public ANResponse setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    /** The result code: 0 when the server answered. */
    public int a() {
        return resultCode;
    }

    /** The message of a failure. */
    public String b() {
        return resultDesc;
    }

    /** Whether the API succeeded. */
    public boolean c() {
        return success;
    }

    /** The server's error code. */
    public String d() {
        return errorCode;
    }

    /** The data, as JSON text. */
    public String e() {
        return data;
    }

    /** The body bytes. */
    public byte[] f() {
        return byteData;
    }

    @Override
    public String toString() {
        return "ANResponse[" + netLibName + " result=" + resultCode + " success=" + success + " http=" + responseCode
                + " error=" + errorCode + " " + resultDesc + " headers=" + headers + "]";
    }
}
