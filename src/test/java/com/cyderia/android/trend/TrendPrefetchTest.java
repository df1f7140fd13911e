/*
 * Points the gateway at a temporary folder of canned answers, writes an omission-data answer
 * there, and drives the trend_check_cache route for lottery 26. The first locate returns 101 and
 * starts TrendIntentService. A second locate right after that start already returns 102. The test
 * then hands the recorded intent to the service, waits for the cache status to leave -1, and
 * checks the final status, the cached lottery and that the route still answers 102.
 */
package com.cyderia.android.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.trend.view.TrendChartTest;
import com.cyderia.android.utils.SPHelper;
import com.taobao.alivfsadapter.AVFSAdapterManager;

import java.io.File;

import mtopsdk.mtop.intf.MtopGateway;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The trend_check_cache route starts the prefetch service for a lottery with nothing cached, and
 * the service fills the cache; a fetch under way or done counts as cached.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendPrefetchTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // The property is set for the whole process, so clearing it keeps later tests from reading
        // this test's folder.
        System.clearProperty(MtopGateway.DATA_PROPERTY);
    }

    @Test
    public void checkStartsThePrefetchWhichFillsTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        // Gateway answers are read from files in this folder, each one named after its API with
        // ".json" added.
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        AnyNetworkInitializer.init();
        // Writes three issues of 22 columns with lucky number "1,2,3", the answer the service's
        // fetch will read.
        TrendChartTest.writeOmitData(new File(folder.getRoot(),
                "mtop.taobao.LuckyOmitMobileService.getLotteryOmitData.json"), 22, "1,2,3");
        ResourceLocator locator = ResourceLocator.getInstance(app);
        String check = "tbcp://function.cp/trend_check_cache";

        assertEquals(101, locator.locate(app, check, 26).code);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TrendIntentService.class.getName(), started.getComponent().getClassName());
        // Once a fetch has started, the route counts the lottery as cached even though no data has
        // arrived yet.
        assertEquals(102, locator.locate(app, check, 26).code);

        // Robolectric records service starts but does not run them, so the test builds the service
        // and calls onHandleIntent with the recorded intent.
        Robolectric.buildService(TrendIntentService.class).create().get().onHandleIntent(started);
        TrendCache cache = TrendCache.getInstance(app);
        // The fetch ends off the test thread, so this loop idles the main looper up to 100 times
        // with a 20 ms sleep each (about 2 s at most), stopping once the status is no longer -1.
        for (int i = 0; i < 100 && cache.getStatus(26) == -1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(-999, cache.getStatus(26));
        assertNotNull(cache.getLottery(26));
        assertEquals(102, locator.locate(app, check, 26).code);
    }
}
