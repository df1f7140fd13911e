/*
 * Gives one entry point for two web view engines, WVWebView and WVUCWebView, by checking the
 * runtime type and casting in each method. setupProxyClients looks inside the view for a client it
 * already holds and passes it to a proxy, or installs a client that only logs when none is found.
 * configureWebView enables JavaScript, turns off password saving, registers two script objects
 * bound to the container and sets a blank error view. destroyWebView releases the view, and
 * setViewLayerType sets the layer type straight on the View.
 */
package com.alibaba.poplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.view.PenetrateWebViewContainer;
import com.uc.webview.export.WebView;

import java.util.HashSet;
import java.util.Set;

/**
 * 一些对WebView的兼容逻辑，提供给外部统一使用的API，不要直接使用底下的超类处理
 */
public class WebViewCompat {

    /**
     * 将其传入的参数view安装上代理的WebChromeClient,WebViewClient
     * @param view 被切换的view
     * @param activity 当前上下文activity
     * @throws Exception 可能所需要的内置方法未能找到
     */
    static void setupProxyClients(IWVWebView view , Activity activity) throws Exception {
        // Only these two types are handled; for any other IWVWebView the method returns without
        // touching its clients.
        if (view instanceof WVWebView) {
            WVWebView wv = (WVWebView) view;

            final Set<Class<?>> chromeTmpSet = new HashSet<>();
            // A null result means no chrome client was found inside the view, which chooses the
            // logging-only client below.
            WVWebChromeClient chromeClient = (WVWebChromeClient) InternalDebugger.findNestedObjectOfType( WebChromeClient.class , view , chromeTmpSet);
            if (chromeClient == null) {
                // 没有已有的client时，使用只打印console日志的client
                chromeClient = new WVWebChromeClient(activity) {
                    @Override
                    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                        PopLayerLog.log(ConsoleLogger.formatMessage(consoleMessage));
                        // Returning the superclass result keeps console handling unchanged; the
                        // override only adds the log line.
                        return super.onConsoleMessage(consoleMessage);
                    }
                };
            } else {
                chromeClient = new CompatWebkit.ProxyWebChromeClient(activity , chromeClient);
            }
            wv.setWebChromeClient(chromeClient);

            // The same set is reused for the second search, so it is emptied first and no entries
            // from the chrome search carry over.
            chromeTmpSet.clear();
            WVWebViewClient webViewClient = (WVWebViewClient) InternalDebugger.findNestedObjectOfType(WebViewClient.class, view, chromeTmpSet);
            // Here the found client is passed to the proxy whether or not the search returned
            // null, unlike the UC branch below, which checks it.
            webViewClient = new CompatWebkit.ProxyWebViewClient(activity, webViewClient);
            wv.setWebViewClient(webViewClient);
        } else if (view instanceof WVUCWebView) {
            WVUCWebView wv = (WVUCWebView) view;

            final Set<Class<?>> chromeTmpSet = new HashSet<>();
            WVUCWebChromeClient chromeClient = (WVUCWebChromeClient) InternalDebugger.findNestedObjectOfType( com.uc.webview.export.WebChromeClient.class , view , chromeTmpSet);
            // On the UC engine the chrome client is always wrapped in the proxy, including when
            // the search returned null.
            chromeClient = new CompatUC.ProxyUCWebChromeClient(activity, chromeClient);
            wv.setWebChromeClient(chromeClient);

            chromeTmpSet.clear();
            WVUCWebViewClient webViewClient = (WVUCWebViewClient) InternalDebugger.findNestedObjectOfType(com.uc.webview.export.WebViewClient.class, view, chromeTmpSet);
            if (webViewClient == null) {
                // 没有已有的client时，使用只打印跳转url的client
                webViewClient = new WVUCWebViewClient (activity) {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        // Logs the target url, then returns the default decision so loading
                        // behaves as without this override.
                        PopLayerLog.log("$ProxyWebClient.override.url{%s}", url);
                        return super.shouldOverrideUrlLoading(webView, url);
                    }
                };
            } else {
                webViewClient = new CompatUC.ProxyUCWebViewClient(activity, webViewClient);
            }
            wv.setWebViewClient(webViewClient);
        }
    }

    /**
     * 配置WebView的通用行为
     */
    public static void configureWebView(Context applicationContext, IWVWebView webView, PenetrateWebViewContainer container) {
        if (webView instanceof WVWebView) {
            WVWebView wv = (WVWebView) webView;
            wv.setBackgroundColor(1);
            WebSettings webSettings = wv.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // JavaScript on and password saving off are applied the same way in both branches.
            webSettings.setSavePassword(false);

            // register plugin
            wv.addJsObject("WVPopLayer", new PopLayer.PopLayerWVPlugin(container));
            // Both branches register the same two names, so page scripts find the same objects
            // whichever engine hosts them.
            wv.addJsObject("WVUIToast", new PopLayer.UIToastWVPlugin(container));

            View errorView = new View(applicationContext);
            errorView.setBackgroundColor(1);
            // The error view is set through the view's UI model, so it is shown in place of the
            // engine's own error page.
            wv.getWvUIModel().setErrorView(errorView);
        } else if (webView instanceof WVUCWebView) {
            WVUCWebView wv = (WVUCWebView) webView;

            // This branch uses Color.TRANSPARENT for the web view background, while its error view
            // below takes the same value as the other branch.
            wv.setBackgroundColor(Color.TRANSPARENT);
            com.uc.webview.export.WebSettings webSettings = wv.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSavePassword(false);

            // register plugin
            wv.addJsObject("WVPopLayer", new PopLayer.PopLayerWVPlugin(container));
            wv.addJsObject("WVUIToast", new PopLayer.UIToastWVPlugin(container));

            View errorView = new View(applicationContext);
            errorView.setBackgroundColor(1);
            wv.getWvUIModel().setErrorView(errorView);
        }
    }

    /**
     * Calls destroy on the matching engine type; any other IWVWebView is left as is.
     */
    public static void destroyWebView(IWVWebView webView) {
        if (webView instanceof WVWebView) {
            WVWebView wv = (WVWebView) webView;
            wv.destroy();
        } else if (webView instanceof WVUCWebView) {
            WVUCWebView wv = (WVUCWebView) webView;
            wv.destroy();
        }
    }

    /**
     * Unlike the other methods there is no type check: the argument is cast straight to View, so a
     * non-View implementation throws ClassCastException.
     */
    public static void setViewLayerType(IWVWebView webView, int layerType, Paint paint) {
        ((View)webView).setLayerType(layerType, paint);
    }
}
