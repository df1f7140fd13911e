// Stand-in for WindVane's WVApiPlugin: the base of every JS bridge plugin.
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVWebView;

/**
 * The three-argument initialize stores param and then delegates. The WVWebView overload only
 * casts. Every lifecycle hook is empty.
 */
public abstract class WVApiPlugin {
    protected Context mContext;
    protected IWVWebView mWebView;
    protected Object paramObj;

    public void initialize(Context context, IWVWebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    public void initialize(Context context, IWVWebView webView, Object param) {
        this.paramObj = param;
        initialize(context, webView);
    }

    public void initialize(Context context, WVWebView webView) {
        initialize(context, (IWVWebView) webView);
    }

    public abstract boolean execute(String action, String params, WVCallBackContext callback);

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onScrollChanged(int x, int y, int oldX, int oldY) {
    }
}
