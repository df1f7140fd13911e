// Stand-in for WindVane's WVURLIntercepterHandler: a handler that may take a URL a page opens.
package android.taobao.windvane.urlintercept;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

public interface WVURLIntercepterHandler {
    boolean doURLIntercept(Context context, IWVWebView webView, String url, WVURLInterceptData.URLInfo info);
}
