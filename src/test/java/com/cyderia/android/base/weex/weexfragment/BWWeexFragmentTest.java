/*
 * Adds a BWWeexFragment to a running activity with a url argument whose _wx_tpl parameter names a
 * script. It then checks that the fragment's web view loaded that page url exactly as given. Next,
 * replace hands the fragment a second such url, and the web view must load that one. The global
 * service is registered first, as start-up does, before any fragment code runs.
 */
package com.cyderia.android.base.weex.weexfragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.taobao.windvane.extra.uc.WVUCWebView;

import com.alibaba.android.common.ServiceProxyFactory;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.utils.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BWWeexFragmentTest {
    @Test
    public void weexTabThatCannotRenderShowsItsH5PageAndThePageThatReplacesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // what CoreInitConfig.init does at start
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BWWeexFragment tab = new BWWeexFragment();
        Bundle args = new Bundle();
        String page = "https://h5.example/tab.html?_wx_tpl=https%3A%2F%2Fh5.example%2Ftab.js";
        args.putString("url", page);
        tab.setArguments(args);

        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Idles the paused main looper so that work the fragment posted while being added,
        // including the page load, has run before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        // The cast to WVUCWebView reaches getCoreView, whose shadow records the last url loaded
        // into it.
        WVUCWebView webView = (WVUCWebView) tab.getWebView();
        assertEquals(page, shadowOf(webView.getCoreView()).getLastLoadedUrl());

        String next = "https://h5.example/next.html?_wx_tpl=https%3A%2F%2Fh5.example%2Fnext.js";
        // Both arguments are the same url, and the assertion after the idle expects exactly that
        // string to be loaded.
        tab.replace(next, next);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(next, shadowOf(webView.getCoreView()).getLastLoadedUrl());
    }
}
