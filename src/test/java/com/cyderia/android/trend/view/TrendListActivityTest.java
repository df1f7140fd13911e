/*
 * Writes a canned getTrendChart answer with two entries, resolves the trend list route to an
 * intent, and starts TrendListActivity with that intent. It waits for the list to get its adapter,
 * checks the two rows and the second row's title, then clicks that row. Finally it checks that the
 * activity started is the K3 chart with lottery type 31.
 */
package com.cyderia.android.trend.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.trend.R;
import com.cyderia.android.utils.SPHelper;
import com.taobao.alivfsadapter.AVFSAdapterManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
 * The chart list, opened by its route, shows the entries getTrendChart answers, and a tapped entry opens its
 * chart through the router.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendListActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // The gateway property is set for the whole process, so it is cleared after each test.
        System.clearProperty(MtopGateway.DATA_PROPERTY);
    }

    @Test
    public void listsTheChartsAndOpensTheTappedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        // The folder is set before AnyNetworkInitializer.init, in the same order the chart tests
        // use.
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        AnyNetworkInitializer.init();
        // The file name is the API name plus ".json". Its two items carry the routes their rows
        // will open.
        Files.write(new File(folder.getRoot(), "mtop.taobao.LotteryMobileInfoService.getTrendChart.json").toPath(),
                ("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"blocks\":[{\"items\":["
                        + "{\"image\":\"tbcp://resources.cp/icon_ssq?type=png\",\"url\":\"alibwapp://page.bw/trend/trendSSQ\",\"title\":\"双色球\"},"
                        + "{\"image\":\"tbcp://resources.cp/icon_ahk3?type=png\",\"url\":\"alibwapp://page.bw/trend/trendAHK3\",\"title\":\"安徽快3\"}"
                        + "]}]}}").getBytes(StandardCharsets.UTF_8));

        // For this route, locate returns the intent to start as its payload.
        Intent listed = (Intent) ResourceLocator.getInstance(app).locate(app, "alibwapp://page.bw/trend/list", null).payload;
        assertEquals(TrendListActivity.class.getName(), listed.getComponent().getClassName());
        TrendListActivity activity = Robolectric.buildActivity(TrendListActivity.class, listed).setup().get();
        ListView list = activity.findViewById(R.id.trend_types_lv);
        // The adapter is set only after the answer comes back through the main looper, so the test
        // idles it up to 100 times with 20 ms sleeps in between.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // ListView rows are not laid out here, so populateItems creates the child rows that
        // getChildAt reads.
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        assertEquals("安徽快3", ((TextView) list.getChildAt(1).findViewById(R.id.list_entrance_item_title)).getText());

        View row = list.getChildAt(1);
        // Clicks position 1 with id 1, the second entry, whose url is the AHK3 route.
        list.performItemClick(row, 1, 1);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TrendActivityK3.class.getName(), opened.getComponent().getClassName());
        // A default of 26 would fail this check, so the value 31 has to come through the opened
        // intent.
        assertEquals(31, opened.getIntExtra("lotteryType", 26));
    }
}
