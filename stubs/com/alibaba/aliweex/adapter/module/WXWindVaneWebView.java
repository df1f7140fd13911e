// Stand-in for the Weex WindVane module's web view: a WindVane web view that a Weex page hosts.
package com.alibaba.aliweex.adapter.module;

import android.content.Context;
import android.taobao.windvane.webview.WVWebView;

public class WXWindVaneWebView extends WVWebView {
    public WXWindVaneWebView(Context context) {
        super(context);
    }
}
