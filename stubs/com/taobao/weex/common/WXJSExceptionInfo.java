// Stand-in for Weex's JS exception record: the page and the exception its JS threw.
package com.taobao.weex.common;

public class WXJSExceptionInfo {
    private final String bundleUrl;
    private final String exception;

    public WXJSExceptionInfo(String bundleUrl, String exception) {
        this.bundleUrl = bundleUrl;
        this.exception = exception;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public String getException() {
        return exception;
    }
}
