/*
 * Tests QueryHomeExchangeProductClient.preloadData against a summit.list answer written into a
 * temporary folder. setUp wires the app's services and points MtopGateway at that folder before
 * the network layer is initialised, and tearDown clears the property again. The listener stores
 * whichever callback fires into result, and the test pumps the main looper until it is set.
 */
package com.cyderia.android.home.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.common.ServiceProxyFactory;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.business.product.data.ExchangeProductListInfo;
import com.cyderia.android.utils.SPHelper;
import com.taobao.alivfsadapter.AVFSAdapterManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import mtopsdk.mtop.intf.MtopGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home page's product feed: a page of alicpexchange.summit.list, asked for by its page index,
 * gives its products (those of a kind the app shows), its tabs and whether a next page follows.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryHomeExchangeProductClientTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Holds the success data, the failure's ApiResponse or the string "net error". A failure
     * therefore shows up as a failed cast to ExchangeProductListInfo rather than a hang.
     */
    private Object result;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        AnyNetworkInitializer.init();
    }

    @After
    public void tearDown() {
        System.clearProperty(MtopGateway.DATA_PROPERTY);
    }

    @Test
    public void aPageBringsItsProductsTabsAndNextPageFlag() throws Exception {
        // The answer's fields map onto differently named ones: currentPage becomes pageIndex,
        // hasNext becomes hasNextPage, resultList becomes productList and itemId becomes
        // exchangeItemId. Of the three results, the one with itemType "unknown" is expected to be
        // dropped. That leaves 501 and 502 in order, so index 1 is 502.
        Files.write(new File(folder.getRoot(), "mtop.taobao.alicpexchange.summit.list.json").toPath(),
                ("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"hasNext\":\"true\",\"currentPage\":\"2\","
                + "\"tagList\":[{\"tagId\":\"1\",\"tagName\":\"all\"}],"
                + "\"resultList\":[{\"itemType\":\"0\",\"itemId\":\"501\"},{\"itemType\":\"unknown\",\"itemId\":\"9\"},"
                + "{\"itemType\":\"0\",\"itemId\":\"502\"}]}}")
                .getBytes(StandardCharsets.UTF_8));
        HashMap<String, String> params = new HashMap<>();
        // The page index goes in as a request parameter. The last assertion checks that it reaches
        // the logged request as "pageIndex":"2".
        params.put("pageIndex", "2");
        new QueryHomeExchangeProductClient().preloadData(true, params, new IResponseListener() {
            @Override
            public void onSuccess(int code, Object data) {
                result = data;
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                result = apiResponse;
            }

            @Override
            public void onNetError() {
                result = "net error";
            }
        });
        // Up to 100 rounds of idle plus 20 ms. If no callback fires, result stays null and the
        // test fails on the field access that follows.
        for (int i = 0; i < 100 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ExchangeProductListInfo page = (ExchangeProductListInfo) result;
        assertEquals("2", page.pageIndex);
        assertTrue(page.hasNextPage);
        assertEquals(2, page.productList.size());
        assertEquals("502", page.productList.get(1).exchangeItemId);
        assertEquals("all", page.tagList.get(0).tagName);
        assertTrue(MtopGateway.requestLog().toString().contains("\"pageIndex\":\"2\""));
    }
}
