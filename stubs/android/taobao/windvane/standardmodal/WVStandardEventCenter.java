// Stand-in for WindVane's WVStandardEventCenter: fires a named event on a page.
package android.taobao.windvane.standardmodal;

import android.taobao.windvane.webview.IWVWebView;

public class WVStandardEventCenter {
    public static void a(IWVWebView webView, String event, String data) {
        if (webView != null) {
            webView.fireEvent(event, data);
        }
    }
}
