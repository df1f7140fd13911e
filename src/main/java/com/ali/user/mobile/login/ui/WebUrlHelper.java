package com.ali.user.mobile.login.ui;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Recognises the login pages' bridge address (https://www.alipay.com/webviewbridge).
 */
public class WebUrlHelper {
    public static final String CALLBACK = "https://www.alipay.com/webviewbridge";

    public boolean checkWebviewBridge(String url) {
        Uri uri = Uri.parse(url);
        Uri callback = Uri.parse(CALLBACK);
        String host = uri.getHost();
        // Host is compared ignoring case and path exactly; scheme and query are not compared, so
        // http or any query also matches. A URL with no host never matches.
        return host != null && host.equalsIgnoreCase(callback.getHost())
                && TextUtils.equals(uri.getPath(), callback.getPath());
    }
}
