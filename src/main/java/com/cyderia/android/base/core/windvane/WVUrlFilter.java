/*
 * Decides for each URL a WebView is about to load whether the app takes it over. Returning true
 * consumes the URL. Login-page URLs start the app's forced login. alibwapp URLs open through
 * UrlHelper. Any scheme other than http, https or alibwapp is passed to another app by intent.
 * Plain http and https return false and are left to other handling.
 */
package com.cyderia.android.base.core.windvane;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.urlintercept.WVURLInterceptData;
import android.taobao.windvane.urlintercept.WVURLIntercepterHandler;
import android.taobao.windvane.webview.IWVWebView;

import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.login.UserLogin;

public class WVUrlFilter implements WVURLIntercepterHandler {
    @Override
    public boolean doURLIntercept(Context context, IWVWebView webView, String url, WVURLInterceptData.URLInfo info) {
        // This is a substring test, so a URL containing "login.htm?" or "login.jhtml?" anywhere,
        // including inside a query parameter, triggers login.
        if (url.contains("login.htm?") || url.contains("login.jhtml?")) {
            //登录相关由登录模块处理
            UserLogin.forceLogin();
            return true;
        } else {
            boolean retval = false;
            Uri parsedUrl = Uri.parse(url);
            String scheme = parsedUrl.getScheme();
            boolean isWappURL =  "alibwapp".equalsIgnoreCase(scheme);
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) || isWappURL) {
                if (isWappURL) {
                    //是wapp,打开新window(webview)
                    UrlHelper.openUrl(context, url);
                    return true;
                }
                // http and https URLs are not consumed.
                retval = false;
            } else {
                // taobao: URLs are sent only to the com.taobao.taobao package. If that app is
                // missing or the start fails, the exception is swallowed and the URL still counts
                // as handled.
                if ("taobao".equalsIgnoreCase(scheme)) {
                    try {
                        Intent intent = new Intent();
                        intent.setPackage("com.taobao.taobao");//指定淘宝客户端包名
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        // Other schemes go to whichever app resolves ACTION_VIEW.
                        // FLAG_ACTIVITY_NEW_TASK is added because the context passed in may not be
                        // an activity.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                // Every non-web scheme is consumed even when no app could open it, so the WebView
                // never tries to load it itself.
                retval = true;

            }
            return retval;
        }
    }
}
