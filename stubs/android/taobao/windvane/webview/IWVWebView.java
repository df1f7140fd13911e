// Stand-in for WindVane's IWVWebView: what plugins and the bridge see of a web view.
package android.taobao.windvane.webview;

import android.content.Context;
import android.view.View;

public interface IWVWebView {
    void loadUrl(String url);

    void evaluateJavascript(String script);

    String getUrl();

    String getUserAgentString();

    void setUserAgentString(String userAgent);

    Context getContext();

    View getView();

    void refresh();

    void fireEvent(String event, String data);

    void addJsObject(String name, Object plugin);

    Object getJsObject(String name);

    boolean isLive();
}
