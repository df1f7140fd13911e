// Stand-in for WindVane's WVCallBackContext: carries a plugin's answer back to the calling page.
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

import org.json.JSONObject;

/**
 * Answers reach the page only when both the web view and the token are set; events need only the
 * web view. A null success result turns into success. A null or empty error result gets FAIL.
 * Quoted JSON replaces null data with "{}".
 */
public class WVCallBackContext {
    private final IWVWebView webView;
    private final String token;
    private final String objectName;
    private final String methodName;

    public WVCallBackContext(IWVWebView webView, String token, String objectName, String methodName) {
        this.webView = webView;
        this.token = token;
        this.objectName = objectName;
        this.methodName = methodName;
    }

    public WVCallBackContext(IWVWebView webView) {
        this(webView, null, null, null);
    }

    public IWVWebView getWebview() {
        return webView;
    }

    public String getToken() {
        return token;
    }

    public void success() {
        success(new WVResult(WVResult.SUCCESS));
    }

    public void success(WVResult result) {
        if (result == null) {
            result = new WVResult();
        }
        result.setSuccess();
        success(result.toJsonString());
    }

    public void success(String json) {
        callback("onSuccess", json);
    }

    public void error() {
        error(new WVResult(WVResult.FAIL));
    }

    public void error(WVResult result) {
        if (result == null) {
            result = new WVResult();
        }
        if (!result.hasResult()) {
            result.setResult(WVResult.FAIL);
        }
        error(result.toJsonString());
    }

    public void error(String json) {
        callback("onFailure", json);
    }

    /** Fires a named event on the page (window.WindVane.fireEvent). */
    public void fireEvent(String event, String data) {
        fireEvent(webView, event, data);
    }

    public void fireEvent(String event) {
        fireEvent(webView, event, "{}");
    }

    public static void fireEvent(IWVWebView webView, String event, String data) {
        if (webView != null) {
            webView.evaluateJavascript("window.WindVane&&window.WindVane.fireEvent("
                    + JSONObject.quote(event) + "," + JSONObject.quote(data == null ? "{}" : data) + ");");
        }
    }

    private void callback(String name, String json) {
        if (webView != null && token != null) {
            webView.evaluateJavascript("window.WindVane&&window.WindVane." + name + "("
                    + JSONObject.quote(token) + "," + JSONObject.quote(json == null ? "{}" : json) + ");");
        }
    }
}
