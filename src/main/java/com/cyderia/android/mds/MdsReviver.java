/*
 * Handles a debug-only broadcast that carries a URL in its "navUrl" extra and routes the URL by
 * its query parameters. onReceive acts only when WXEnvironment reports a debuggable APK and the
 * action matches. handleNavUrl then does one of four things: switches Weex dynamic mode and its
 * bundle URL, sets the remote debug proxy and reloads the Weex SDK, opens a debug page activity,
 * or hands the URL to UrlHelper.openUrl. A failure while parsing or launching shows a toast
 * instead of propagating.
 */
package com.cyderia.android.mds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.utils.ToastUtil;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;

public class MdsReviver extends BroadcastReceiver {

    /**
     * Only intents whose action equals this string are handled; any other action is ignored
     * without feedback.
     */
    private static final String MDS_REVEIVER_ACTION = "com.taobao.caipiao.scancode.LAUNCHURL";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(WXEnvironment.isApkDebugable()) {
            if (TextUtils.equals(intent.getAction(), MDS_REVEIVER_ACTION)) {
                String navUrl = intent.getStringExtra("navUrl");

                if (!TextUtils.isEmpty(navUrl)) {
                    handleNavUrl(navUrl, context);
                }
            }
        }
    }

    private void handleNavUrl(String navUrl,Context context) {
        if(TextUtils.isEmpty(navUrl)){return;}

        try {
            Uri uri = Uri.parse(navUrl);
            String isWeexPage = uri.getQueryParameter("wh_weex");

            String url = uri.getQueryParameter("_wx_tpl");
            // The branches are tested in this order, so a URL carrying both "bundle" and
            // "_wx_devtool" only changes dynamic mode. "debug" defaults to false, so "?bundle=x"
            // alone stores the bundle URL yet reports Normal Mode.
            if (uri.getQueryParameterNames().contains("bundle")) {
                WXEnvironment.sDynamicMode = uri.getBooleanQueryParameter("debug", false);
                WXEnvironment.sDynamicUrl = uri.getQueryParameter("bundle");
                Toast.makeText(context, WXEnvironment.sDynamicMode? "Has switched to Dynamic Mode":"Has switched to Normal Mode", Toast.LENGTH_SHORT).show();
            } else if (uri.getQueryParameterNames().contains("_wx_devtool")) {
                WXEnvironment.sRemoteDebugProxyUrl = uri.getQueryParameter("_wx_devtool");
                WXSDKEngine.reload();
            } else {
                // Example: "?_wx_tpl=a" or "?wh_weex=true" opens the debug page, while
                // "?wh_weex=1" fails the equality test and goes to UrlHelper.
                if (!TextUtils.isEmpty(url) || (!TextUtils.isEmpty(isWeexPage) && "true".equals(isWeexPage))) {
                    // The class is looked up by name at run time; if it cannot be loaded,
                    // ClassNotFoundException reaches the catch below.
                    Class pageClass = Class.forName("com.taobao.caipiao.debug.WebViewPageActivity");
                    Intent i = new Intent(context, pageClass);
                    i.setData(uri);
                    // Required because a receiver's context is not an Activity, so startActivity
                    // needs a new task.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } else {
                    UrlHelper.openUrl(context, uri.toString(), null, true);
                }
            }
        } catch (Exception e) {
            ToastUtil.showToast(context, "无法识别结果");
        }

    }

    /**
     * 判断Apk是否是debug
     */
    public boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests the debuggable bit in the app's own flags; any exception while reading them
            // counts as not debuggable.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
