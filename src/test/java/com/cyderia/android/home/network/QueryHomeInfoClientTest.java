/*
 * Tests QueryHomeInfoClient.requestWithListener against an answer file named after the client's
 * API name, in a temporary folder that MtopGateway reads from. setUp wires the app's services and
 * the data folder before the network layer is initialised. request() sends one query and pumps the
 * main looper until the success slot or the failure slot is filled. The first test checks the
 * parsed blocks and the cached second floor, then deletes the file to get a failure. The second
 * test checks that a block without a dataType is kept.
 */
package com.cyderia.android.home.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.common.ServiceProxyFactory;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.home.data.HomeBlock;
import com.cyderia.android.home.data.HomeOutterInfo;
import com.cyderia.android.home.data.SecondFloorInfo;
import com.cyderia.android.utils.SPHelper;
import com.taobao.alivfsadapter.AVFSAdapterManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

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
 * The home page's data: getalicpmobileinfo answered from a data file gives the page's blocks in
 * the file's order, each with its data parsed by its data type (a block without one comes too);
 * the second floor is cached; a failing server reaches the listener as a failure (the page then
 * keeps its built-in content).
 */
@RunWith(RobolectricTestRunner.class)
public class QueryHomeInfoClientTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Slot 0 takes the success data. Slot 1 takes the failure's ApiResponse or "net error".
     */
    private final Object[] result = new Object[2];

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

    private void request() throws Exception {
        // Both slots are cleared first, so a second request in the same test cannot be satisfied
        // by the first one's answer.
        result[0] = result[1] = null;
        new QueryHomeInfoClient().requestWithListener(new HashMap<String, String>(), new IResponseListener() {
            @Override
            public void onSuccess(int code, Object data) {
                result[0] = data;
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                result[1] = apiResponse;
            }

            @Override
            public void onNetError() {
                result[1] = "net error";
            }
        });
        for (int i = 0; i < 100 && result[0] == null && result[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void blocksComeInTheFilesOrderWithTheirDataParsed() throws Exception {
        // Naming the file from getApiName() keeps the answer tied to whatever API the client
        // calls.
        String api = new QueryHomeInfoClient().getApiName();
        // Each block's data is a JSON string that is parsed according to its dataType. The
        // itemList block holds an array of two entries and should become a two-item list. The url
        // block holds an object and should yield its url string. homeAttach is also a string and
        // holds a secondFloor module with an openUrl.
        Files.write(new File(folder.getRoot(), api + ".json").toPath(), ("{\"ret\":[\"SUCCESS::ok\"],\"data\":{"
                + "\"main\":[{\"blocks\":["
                + "{\"type\":1,\"title\":\"banner\",\"dataType\":\"itemList\",\"data\":\"[{\\\"title\\\":\\\"a\\\"},{\\\"title\\\":\\\"b\\\"}]\"},"
                + "{\"type\":12,\"title\":\"weex\",\"dataType\":\"url\",\"data\":\"{\\\"url\\\":\\\"https://example.org/w.js\\\"}\"}]},"
                + "{\"blocks\":[{\"type\":3,\"title\":\"coupons\",\"dataType\":\"couponList\",\"data\":\"[]\"}]}],"
                + "\"homeAttach\":\"[{\\\"moduleId\\\":\\\"secondFloor\\\",\\\"data\\\":{\\\"imgUrl\\\":\\\"i.png\\\",\\\"openUrl\\\":\\\"alibwapp://page.bw/main\\\"}}]\"}}")
                .getBytes(StandardCharsets.UTF_8));
        request();
        HomeOutterInfo info = (HomeOutterInfo) result[0];
        List<HomeBlock> first = info.getMain().get(0).getBlocks();
        assertEquals("banner", first.get(0).getTitle());
        assertEquals(2, ((List<?>) first.get(0).getDataObj()).size());
        assertEquals("https://example.org/w.js", first.get(1).getDataObj());
        assertEquals(3, info.getMain().get(1).getBlocks().get(0).getType());
        // The second floor is not returned to the listener. It is read from the cache under
        // "second_floor_info".
        SecondFloorInfo floor = (SecondFloorInfo) BwCacheUtil.getInstance(RuntimeEnvironment.getApplication())
                .objectForKey("second_floor_info");
        assertEquals("alibwapp://page.bw/main", floor.getOpenUrl());
        // the cache is once a process: a later test's home page shows no second floor
        BwCacheUtil.getInstance(RuntimeEnvironment.getApplication()).removeObjectForKey("second_floor_info");
        assertTrue(MtopGateway.requestLog().toString().contains(api));

        // With the answer file gone, the request fails. The listener is expected to get a failure
        // with code ERROR_INNER_SYSTEM and no success data.
        new File(folder.getRoot(), api + ".json").delete();
        request();
        assertNull(result[0]);
        assertEquals("ERROR_INNER_SYSTEM", ((ApiResponse) result[1]).code);
    }

    @Test
    public void aBlockWithoutADataTypeComesWithTheOthers() throws Exception {
        String api = new QueryHomeInfoClient().getApiName();
        // The first block has neither dataType nor data. It must still keep its place and type 18,
        // and the itemList block after it still parses into a one-item list.
        Files.write(new File(folder.getRoot(), api + ".json").toPath(), ("{\"ret\":[\"SUCCESS::ok\"],\"data\":{"
                + "\"main\":[{\"blocks\":[{\"type\":18,\"title\":\"feed\"},"
                + "{\"type\":1,\"dataType\":\"itemList\",\"data\":\"[{\\\"title\\\":\\\"a\\\"}]\"}]}]}}")
                .getBytes(StandardCharsets.UTF_8));
        request();
        List<HomeBlock> blocks = ((HomeOutterInfo) result[0]).getMain().get(0).getBlocks();
        assertEquals(18, blocks.get(0).getType());
        assertEquals(1, ((List<?>) blocks.get(1).getDataObj()).size());
    }
}
