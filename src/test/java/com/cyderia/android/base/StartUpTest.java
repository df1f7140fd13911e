package com.cyderia.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.android.initscheduler.InitScheduler;
import com.alibaba.android.initscheduler.InitStatus;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.cyderia.android.base.configservice.QueryConfigInfoClient;
import com.cyderia.android.base.core.CoreInitConfig;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.base.core.cache.BwCacheUtil;

import java.lang.reflect.Field;
import java.util.List;

import de.greenrobot.event.EventBus;

import mtopsdk.mtop.intf.MtopGateway;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Application start as BWApplication.onCreate runs it: the core flows, then the base flow; what
 * later screens need is set up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @After
    public void endStart() {
        // the start is once a process; a later test's BWApplication starts again
        EventBus.getDefault().unregister(BaseInitConfig.getInstance());
    }

    @Test
    public void bothFlowsRunToTheEndAndSetUpWhatScreensNeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // what other tests in this JVM may have set up already
        AnyNetworkInitializer.initialized = false;
        WVPluginManager.unregisterPlugin("WVNative");
        // With the static instance cleared, the router can only come from this start. The field is
        // kept so the loop can read it without going through getInstance.
        Field locator = ResourceLocator.class.getDeclaredField("instance");
        locator.setAccessible(true);
        locator.set(null, null);
        // Requests logged before this point belong to earlier tests. Only those after it count for
        // this start.
        int logged = MtopGateway.requestLog().size();
        CoreInitConfig.init(app);
        BaseInitConfig.getInstance().initBase(app);
        // the flows' non-blocking jobs (WindVane among them) may still run after init returns
        String configApi = new QueryConfigInfoClient().getApiName();
        // Up to 100 rounds of about 20 ms, each first running the main looper's queued work. The
        // loop ends once the config request was sent, WVNative is registered and the router
        // answers.
        for (int i = 0; i < 100 && (!requestsSince(logged).contains(configApi)
                || WVPluginManager.getPluginClass("WVNative") == null || !routed(locator.get(null), app)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(InitStatus.INITED, InitScheduler.getStatus("app_first_init_action"));
        assertEquals(InitStatus.INITED, InitScheduler.getStatus("app_second_init_action"));
        assertEquals(InitStatus.INITED, InitScheduler.getStatus("init_base_flow"));
        // the router, from its configuration
        assertTrue(routed(ResourceLocator.getInstance(app), app));
        // AnyNetwork: set up, its first request (the config service's) reached the server
        assertTrue(AnyNetworkInitializer.initialized);
        assertTrue(requestsSince(logged).contains(configApi));
        // the WindVane plugins
        assertNotNull(WVPluginManager.getPluginClass("WVNative"));
        // the cache, over AliVFS
        assertTrue(BwCacheUtil.getInstance(app).setObjectForKey("start", "done", false));
        assertEquals("done", BwCacheUtil.getInstance(app).objectForKey("start"));
    }

    /** The router's job runs in the background; the field holds the router while it reads its configuration. */
    private static boolean routed(Object locator, Application app) {
        // Null until the router's job sets the field. Locating the hybrid-page URL must give code
        // 1 for the router to count as ready.
        return locator != null
                && ((ResourceLocator) locator).locate(app, "alibwapp://page.bw/openHybrid?url=x", null).code == 1;
    }

    private static String requestsSince(int index) {
        List<String> log = MtopGateway.requestLog();
        // subList leaves out requests logged before index. toString joins the rest, so contains
        // finds an API name in any of them.
        return log.subList(index, log.size()).toString();
    }
}
