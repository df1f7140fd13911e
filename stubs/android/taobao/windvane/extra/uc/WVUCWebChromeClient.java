// Stand-in for WindVane's WVUCWebChromeClient: takes the bridge calls a page makes through prompt().
package android.taobao.windvane.extra.uc;

import android.content.Context;

import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

/**
 * Prompts that the view's core accepts are confirmed with an empty string; all others go to the
 * default handler.
 */
public class WVUCWebChromeClient extends WebChromeClient {
    protected Context mContext;

    public WVUCWebChromeClient() {
    }

    public WVUCWebChromeClient(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (view instanceof WVUCWebView && ((WVUCWebView) view).getCore().prompt(message)) {
            result.confirm("");
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
