// Stand-in for the UC WebView's WebResourceResponse.
package com.uc.webview.export;

import java.io.InputStream;

public class WebResourceResponse {
    final String mimeType;
    final String encoding;
    final InputStream data;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }
}
