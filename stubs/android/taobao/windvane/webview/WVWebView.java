// Stand-in for WindVane's WVWebView: the system-engine web view (android.webkit.WebView) with the JS bridge.
package android.taobao.windvane.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class WVWebView extends WebView implements IWVWebView {
    private final WVWebViewCore core = new WVWebViewCore(this);
    private final WVUIModel uiModel = new WVUIModel();

    public WVWebView(Context context) {
        super(context);
        init(context);
    }

    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WVWebViewClient(context));
        setWebChromeClient(new WVWebChromeClient(context));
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
}
