/*
 * Checks two Weex paths. A WeexView given a page it cannot render as Weex downgrades to H5 and
 * loads the same url in a WVUCWebView. A link carrying _wx_tpl or wh_weex=true, opened through
 * UrlHelper, starts WeexContainerActivity, whose fragment loads that link. forgetLocator clears
 * ResourceLocator's static instance after each test, so each test builds its own router.
 */
package com.cyderia.android.base.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;

import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.cyderia.android.base.R;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.weex.weexfragment.BWWeexFragment;
import com.cyderia.android.utils.SPHelper;
import com.taobao.alivfsadapter.AVFSAdapterManager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeexViewTest {
    @Test
    public void pageWeexCannotRenderFallsBackToItsH5Page() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeexView weexView = new WeexView(activity);
        // A one-element array lets the anonymous listener hand the downgrade type back to the
        // test.
        final WeexDowngradeType[] got = new WeexDowngradeType[1];
        weexView.setRenderListener(new WeexView.IRenderListener() {
            @Override
            public void onRenderError(WeexViewRender render, String errorCode, String description) {
            }

            @Override
            public void onDownGrade(WeexViewRender render, View view, int width, int height, WeexDowngradeType type) {
                got[0] = type;
            }
        });
        String url = "https://market.example/bw/page.html?_wx_tpl=https://market.example/bw/page.js";

        // An empty url should be refused, while the url with _wx_tpl is accepted. The downgrade
        // arrives only after the main looper runs.
        assertFalse(weexView.init(""));
        assertTrue(weexView.init(url));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(WeexDowngradeType.H5, got[0]);
        // After the downgrade the view's first child is the web view, which should have loaded the
        // original url unchanged.
        WVUCWebView webView = (WVUCWebView) weexView.getChildAt(0);
        assertEquals(url, shadowOf(webView.getCoreView()).getLastLoadedUrl());
    }

    @After
    public void forgetLocator() throws Exception {
        Field instance = ResourceLocator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void weexLinkOpensTheContainerShowingItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        // what CoreInitConfig.init does at start
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Both kinds of Weex link are checked: one with a _wx_tpl template parameter and one with
        // the wh_weex=true flag.
        for (String link : new String[]{"https://h5.example/c.html?_wx_tpl=https://h5.example/c.js",
                "https://h5.example/d.html?wh_weex=true"}) {
            UrlHelper.openUrl(from, link, null, false);
            Intent intent = shadowOf(from).getNextStartedActivity();
            // The package manager resolves the started intent to the activity it would open, which
            // should be the Weex container.
            assertEquals(WeexContainerActivity.class.getName(),
                    app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            // The container is built from that same intent, and idling lets its fragment attach
            // and load.
            WeexContainerActivity page = Robolectric.buildActivity(WeexContainerActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            // The fragment in R.id.weex_container should show the link in its web view, as read
            // from the shadow's last loaded url.
            BWWeexFragment weex = (BWWeexFragment) page.getSupportFragmentManager().findFragmentById(R.id.weex_container);
            assertEquals(link, shadowOf(((WVUCWebView) weex.getWebView()).getCoreView()).getLastLoadedUrl());
        }
    }
}
