// Stand-in for the UC WebView's JsResult: the page's dialog answer, over android.webkit.JsResult.
package com.uc.webview.export;

public class JsResult {
    final android.webkit.JsResult result;

    JsResult(android.webkit.JsResult result) {
        this.result = result;
    }

    public void confirm() {
        result.confirm();
    }

    public void cancel() {
        result.cancel();
    }
}
