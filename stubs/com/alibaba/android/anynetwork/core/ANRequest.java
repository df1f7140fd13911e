// Stand-in for AnyNetwork's request: type, API, version, flags, JSON data and the callback.
package com.alibaba.android.anynetwork.core;

public class ANRequest {
    private String requestType;
    private String apiName;
    private String version;
    private boolean needEcode;
    private int method;
    private boolean useHttps;
    private boolean useWua;
    private String data;
    private IANAsyncCallback asyncCallback;

    public String getRequestType() {
        return requestType;
    }

    public ANRequest setRequestType(String requestType) {
        this.requestType = requestType;
        return this;
    }

    public String getApiName() {
        return apiName;
    }

    /** Sets the API name. */
    public ANRequest c(String apiName) {
        this.apiName = apiName;
        return this;
    }

    public String getVersion() {
        return version;
    }

    /** Sets the API version. */
    public ANRequest d(String version) {
        this.version = version;
        return this;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    /** Sets whether the API needs ecode (a signed-in user). */
    public ANRequest a(boolean needEcode) {
        this.needEcode = needEcode;
        return this;
    }

    /** Sets the HTTP method. */
    public ANRequest a(int method) {
        this.method = method;
        return this;
    }

    /** Sets whether HTTPS is used. */
    public ANRequest b(boolean useHttps) {
        this.useHttps = useHttps;
        return this;
    }

    /** Sets whether wua is sent. */
    public ANRequest c(boolean useWua) {
        this.useWua = useWua;
        return this;
    }

    public String getData() {
        return data;
    }

    /** Sets the JSON data. */
    public ANRequest e(String data) {
        this.data = data;
        return this;
    }

    public IANAsyncCallback getAsyncCallback() {
        return asyncCallback;
    }

    public ANRequest setAsyncCallback(IANAsyncCallback asyncCallback) {
        this.asyncCallback = asyncCallback;
        return this;
    }

    @Override
    public String toString() {
        return "ANRequest[" + requestType + " " + apiName + " v" + version + " ecode=" + needEcode + " method=" + method
                + " https=" + useHttps + " wua=" + useWua + " data=" + data + "]";
    }
}
