// Stand-in for WindVane's WVWebViewClient: puts the bridge script on each page and hands bridge calls and intercepted URLs on.
package android.taobao.windvane.webview;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WVWebViewClient extends WebViewClient {
    protected Context mContext;

    public WVWebViewClient(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (view instanceof WVWebView) {
            return ((WVWebView) view).getCore().overrideUrl(mContext, url);
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.evaluateJavascript(WVWebViewCore.BRIDGE_SCRIPT, null);
    }
}
