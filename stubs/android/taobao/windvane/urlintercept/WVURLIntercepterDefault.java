// Stand-in for WindVane's default URL handler: tel: links open the dialler.
package android.taobao.windvane.urlintercept;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.webview.IWVWebView;

public class WVURLIntercepterDefault implements WVURLIntercepterHandler {
    @Override
    public boolean doURLIntercept(Context context, IWVWebView webView, String url, WVURLInterceptData.URLInfo info) {
        if (url == null || !url.startsWith("tel:")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
