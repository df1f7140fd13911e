// Stand-in for WindVane's WVUCWebView: the UC-engine web view with the JS bridge.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVUIModel;
import android.taobao.windvane.webview.WVWebViewCore;
import android.util.AttributeSet;
import android.view.View;

import com.uc.webview.export.WebView;

/**
 * Each instance owns its own core and UI model. Construction enables JavaScript and installs the
 * client pair. Bridge calls and pause, resume, activity-result and destroy go on to the core;
 * destroy tells the core before the engine.
 */
public class WVUCWebView extends WebView implements IWVWebView {
    private final WVWebViewCore core = new WVWebViewCore(this);
    private final WVUIModel uiModel = new WVUIModel();

    public WVUCWebView(Context context) {
        super(context);
        init(context);
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WVUCWebViewClient(context));
        setWebChromeClient(new WVUCWebChromeClient(context));
    }

    @Override
    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }

    @Override
    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    @Override
    public void setUserAgentString(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void refresh() {
        reload();
    }

    @Override
    public void fireEvent(String event, String data) {
        core.fireEvent(event, data);
    }

    @Override
    public void addJsObject(String name, Object plugin) {
        core.addJsObject(name, plugin);
    }

    @Override
    public Object getJsObject(String name) {
        return core.getJsObject(name);
    }

    public WVUIModel getWvUIModel() {
        return uiModel;
    }

    @Override
    public boolean isLive() {
        return core.isLive();
    }

    WVWebViewCore getCore() {
        return core;
    }

    public void clearCache() {
        clearCache(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        core.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        core.onResume();
    }

    /** Hands an activity result to the page's plugins. */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        core.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void destroy() {
        core.onDestroy();
        super.destroy();
    }

    /** Tears the engine down; the same as destroy() here. */
    public void coreDestroy() {
        destroy();
    }
}
