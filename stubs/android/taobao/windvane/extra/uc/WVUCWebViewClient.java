// Stand-in for WindVane's WVUCWebViewClient: puts the bridge script on each page and hands bridge calls and intercepted URLs on.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.taobao.windvane.webview.WVWebViewCore;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

public class WVUCWebViewClient extends WebViewClient {
    protected Context mContext;

    public WVUCWebViewClient(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (view instanceof WVUCWebView) {
            return ((WVUCWebView) view).getCore().overrideUrl(mContext, url);
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.evaluateJavascript(WVWebViewCore.BRIDGE_SCRIPT, null);
    }
}
