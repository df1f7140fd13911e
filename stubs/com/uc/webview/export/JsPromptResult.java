// Stand-in for the UC WebView's JsPromptResult, over android.webkit.JsPromptResult.
package com.uc.webview.export;

public class JsPromptResult extends JsResult {
    JsPromptResult(android.webkit.JsPromptResult result) {
        super(result);
    }

    public void confirm(String value) {
        ((android.webkit.JsPromptResult) result).confirm(value);
    }
}
