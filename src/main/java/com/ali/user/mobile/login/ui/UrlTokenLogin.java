/*
 * Decides what a login H5 page does with a URL. sms: links open the messaging app. The bridge
 * address finishes the page with result 258 and an Intent that carries the query, its parsed
 * extras and the token details. Any other URL is left to the caller.
 */
package com.ali.user.mobile.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ali.user.mobile.utils.BundleUtil;

/**
 * URL handling of the login H5 pages: the bridge address ends the page and hands its query back
 * to the login (result 258, "aliusersdk_h5querystring"), once per page.
 */
public class UrlTokenLogin {
    /**
     * Static, so only the first bridge hit in the process finishes a page until resetLoginFlag
     * runs; later hits return true and do nothing.
     */
    private static boolean isLoginHandled = false;

    public static boolean handleUrl(String url, Context context, Activity activity, WebUrlHelper urlHelper,
                                    String token, String tokenType, String scene, String securityId) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("sms:")) {
            context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
            return true;
        }
        if (!urlHelper.checkWebviewBridge(url)) {
            return false;
        }
        if (isLoginHandled) {
            return true;
        }
        isLoginHandled = true;
        String query = Uri.parse(url).getQuery();
        Bundle bundle = BundleUtil.serialBundle(query);
        Intent data = new Intent();
        // The query pairs are spread into extras, and the raw query is also kept whole under
        // aliusersdk_h5querystring.
        if (bundle != null) {
            data.putExtras(bundle);
        }
        data.putExtra("aliusersdk_h5querystring", query);
        data.putExtra("token", token);
        data.putExtra("tokenType", tokenType);
        data.putExtra("scene", scene);
        if (!TextUtils.isEmpty(securityId)) {
            data.putExtra("securityId", securityId);
        }
        activity.setResult(258, data);
        activity.finish();
        return true;
    }

    public static void resetLoginFlag() {
        isLoginHandled = false;
    }
}
