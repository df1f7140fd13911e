// Stand-in for WindVane's WVURLInterceptService: the registered URL handlers, asked in order for each URL a page opens.
package android.taobao.windvane.urlintercept;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

import java.util.ArrayList;
import java.util.List;

public class WVURLInterceptService {
    private static final List<WVURLIntercepterHandler> handlers = new ArrayList<WVURLIntercepterHandler>();

    public static synchronized void a(WVURLIntercepterHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    /** True where one handler took the URL. */
    public static boolean intercept(Context context, IWVWebView webView, String url) {
        List<WVURLIntercepterHandler> copy;
        synchronized (WVURLInterceptService.class) {
            copy = new ArrayList<WVURLIntercepterHandler>(handlers);
        }
        WVURLInterceptData.URLInfo info = new WVURLInterceptData.URLInfo(url);
        for (WVURLIntercepterHandler handler : copy) {
            if (handler.doURLIntercept(context, webView, url, info)) {
                return true;
            }
        }
        return false;
    }
}
