/*
 * Opens a URL by first asking the resource locator service and handling the URL itself when that
 * yields nothing usable. Protocol-relative URLs get a scheme first. An unresolved web URL opens a
 * hybrid page and a tel: URL starts a call. A resolved Intent payload is started and then cleared
 * from the result.
 */
package com.cyderia.android.base.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.resourcelocator.LocateResult;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.windvane.HybridHelper;

public class UrlHelper {

    public static LocateResult openUrl(Context context, String url) {
        return openUrl(context, url, null, false);
    }

    public static LocateResult openUrl(Context context, String url, Object extra, boolean isNewWebView) {
        LocateResult result;
        // An empty or null url returns code 0 without touching the locator.
        if (TextUtils.isEmpty(url)) {
            result = new LocateResult(0);
        } else {
            if (url.startsWith("//")) {
                url = (EnvConfig.isRelease() ? "https:" : "http:") + url;
            }
            // The locator comes from the proxy registered in CoreInitConfig.init, whose
            // createService answers to the name "service_resource_locator".
            result = ((ResourceLocator) ServiceProxyFactory.getProxy().getService(
                    "service_resource_locator")).locate(context, url, extra);
            // code 1 with a payload means the locator resolved the url
            if (result.payload == null || result.code != 1) {
                if (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https")) {
                    HybridHelper.openHybridPage(context, url, null, isNewWebView);
                    // A hybrid page counts as success and is reported as code 1 with no payload.
                    result = new LocateResult(1);
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                    context.startActivity(intent);
                } else {
                    Logger.logDebug("", "错误的URL:" + url);
                }
            } else {
                if (result.payload instanceof Intent) {
                    Intent intent = (Intent) result.payload;
                    if (isNewWebView) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    // The payload is cleared after the start, so callers see the code but cannot
                    // start the same Intent again. A payload that is not an Intent stays in the
                    // result for the caller.
                    result.payload = null;
                }
            }
        }
        return result;
    }
}
