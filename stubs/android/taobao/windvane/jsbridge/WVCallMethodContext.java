// Stand-in for WindVane's WVCallMethodContext: one call from a page, as the bridge queues it.
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

public class WVCallMethodContext {
    public IWVWebView webview;
    public String token;
    public String objectName;
    public String methodName;
    public String params;
    public Object classinstance;
}
