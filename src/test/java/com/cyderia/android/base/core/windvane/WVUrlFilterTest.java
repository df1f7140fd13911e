/*
 * Checks that after initWindVane the client of a WVUCWebView takes over an alibwapp route link and
 * starts HybridActivity with the decoded url as an extra. forgetLocator clears ResourceLocator's
 * static instance after the test so later tests build their own router.
 */
package com.cyderia.android.base.core.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.webkit.WebView;

import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.utils.SPHelper;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WVUrlFilterTest {
    @After
    public void forgetLocator() throws Exception {
        Field instance = ResourceLocator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void appLinkInAPageOpensItsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        // what CoreInitConfig.init does at start
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        WindVaneInitializer.initWindVane();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // getCoreView gives the Android WebView, whose shadow holds the client set for it.
        WebView page = new WVUCWebView(activity).getCoreView();

        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "alibwapp://page.bw/openHybrid?url=https%3A%2F%2Fh5.example%2Fa.html&title=A"));
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(HybridActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("https://h5.example/a.html", route.getStringExtra("url"));
    }
}
