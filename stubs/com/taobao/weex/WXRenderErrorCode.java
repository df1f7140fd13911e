// Stand-in for Weex's WXRenderErrorCode: the error codes after which a page downgrades to H5.
package com.taobao.weex;

public class WXRenderErrorCode {
    public enum DegradPassivityCode {
        WX_DEGRAD_ERR("-1000", "degrade to H5"),
        WX_DEGRAD_ERR_INSTANCE_CREATE_FAILED("-1001", "createInstance failed"),
        WX_DEGRAD_ERR_NETWORK_BUNDLE_DOWNLOAD_FAILED("-1002", "bundle download failed"),
        WX_DEGRAD_ERR_NETWORK_CHECK_CONTENT_LENGTH_FAILED("-1003", "bundle content length check failed"),
        WX_DEGRAD_ERR_BUNDLE_CONTENTTYPE_ERROR("-1004", "bundle content type error");

        private final String code;
        private final String msg;

        DegradPassivityCode(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getDegradErrorCode() {
            return code;
        }

        public String getDegradErrorMsg() {
            return msg;
        }
    }
}
