// Stand-in for WindVane's WVJsBridge: takes a page's call, finds the plugin and runs its execute on the main thread.
package android.taobao.windvane.jsbridge;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.windvane.webview.IWVWebView;
import android.util.Log;

public class WVJsBridge implements Handler.Callback {
    /** What a page calls: hybrid://Object:token/method?params */
    public static final String SCHEME = "hybrid://";
    private static final int CALL = 0;
    private static final int NO_HANDLER = 2;
    private static WVJsBridge instance;

    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private boolean enabled;

    public static synchronized WVJsBridge getInstance() {
        if (instance == null) {
            instance = new WVJsBridge();
        }
        return instance;
    }

    public void init() {
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Takes a bridge URL from the page; false when it is not one. */
    public boolean callMethod(IWVWebView webView, String url) {
        if (url == null || !url.startsWith(SCHEME)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String authority = uri.getEncodedAuthority();
        WVCallMethodContext context = new WVCallMethodContext();
        context.webview = webView;
        int colon = authority == null ? -1 : authority.indexOf(':');
        context.objectName = colon < 0 ? authority : authority.substring(0, colon);
        context.token = colon < 0 ? "" : authority.substring(colon + 1);
        String path = uri.getPath();
        context.methodName = path == null ? "" : path.replaceFirst("^/", "");
        int query = url.indexOf('?');
        context.params = query < 0 ? "{}" : Uri.decode(url.substring(query + 1));
        Object plugin = webView.getJsObject(context.objectName);
        if (plugin == null && enabled) {
            plugin = WVPluginManager.createPlugin(context.objectName, webView.getContext(), webView);
            if (plugin != null) {
                webView.addJsObject(context.objectName, plugin);
            }
        }
        context.classinstance = plugin;
        startCall(plugin == null ? NO_HANDLER : CALL, context);
        return true;
    }

    public static void startCall(int what, WVCallMethodContext context) {
        WVJsBridge bridge = getInstance();
        bridge.handler.sendMessage(Message.obtain(bridge.handler, what, context));
    }

    @Override
    public boolean handleMessage(Message msg) {
        WVCallMethodContext context = (WVCallMethodContext) msg.obj;
        WVCallBackContext callback = new WVCallBackContext(context.webview, context.token, context.objectName, context.methodName);
        if (msg.what == CALL) {
            WVApiPlugin plugin = (WVApiPlugin) context.classinstance;
            if (plugin.execute(context.methodName, context.params, callback)) {
                return true;
            }
        }
        Log.w("WVJsBridge", "no handler for " + context.objectName + "." + context.methodName);
        callback.error(new WVResult(WVResult.NO_METHOD));
        return true;
    }
}
