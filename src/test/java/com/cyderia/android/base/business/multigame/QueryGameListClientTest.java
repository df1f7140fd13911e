/*
 * Checks that QueryGameListClient turns the gateway's answer into a list of games, stores it in
 * the app cache under "multi_game_list" and logs the request, and that a missing answer reaches
 * the listener as onFailure with code ERROR_INNER_SYSTEM. setUp points MtopGateway.DATA_PROPERTY
 * at a temporary folder, where each answer is a file named after the api plus ".json", and then
 * starts AnyNetwork. request() sends the call and polls until the listener stores a result.
 * tearDown removes the cached list and the property so later tests see neither.
 */
package com.cyderia.android.base.business.multigame;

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
 * A client of the app sends its request through AnyNetwork to the server stand-in and hands the
 * parsed answer, or the failure, to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryGameListClientTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Slot 0 holds the data from onSuccess; slot 1 holds the ApiResponse from onFailure or the
     * string "net error".
     */
    private final Object[] result = new Object[2];

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // What CoreInitConfig does before its flows reach AnyNetwork.
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        // The answer folder is set before AnyNetworkInitializer.init runs.
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        AnyNetworkInitializer.init();
    }

    @After
    public void tearDown() {
        // the cached list has no URL patterns, which the router's http handler cannot read
        BwCacheUtil.getInstance(RuntimeEnvironment.getApplication()).removeObjectForKey("multi_game_list");
        System.clearProperty(MtopGateway.DATA_PROPERTY);
        // the cache outlives the test: the router would read these games for every later http link
        BwCacheUtil.getInstance(RuntimeEnvironment.getApplication()).removeObjectForKey("multi_game_list");
    }

    private void request() throws Exception {
        // Both slots are reset so a result left by an earlier call cannot end this call's wait.
        result[0] = result[1] = null;
        HashMap<String, String> params = new HashMap<>();
        // The "gamelist" entry value is what the test later expects to find in the gateway's
        // request log.
        params.put("entryNO", "gamelist");
        new QueryGameListClient().requestWithListener(params, new IResponseListener() {
            @Override
            public void onSuccess(int pageIndex, Object data) {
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
        // Polls at most 100 times, idling the main looper and sleeping 20 ms each time, so about 2
        // s in all. The loop ends as soon as either slot is set; on timeout both slots stay null.
        for (int i = 0; i < 100 && result[0] == null && result[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void listenerGetsTheParsedGamesOrTheFailure() throws Exception {
        String api = new QueryGameListClient().getApiName();
        // The data's "gamelist" array has one entry whose "gameList" holds two titles. The client
        // should yield two MultiGameMenuInfo, the second titled "dlt", and cache a list of size 2.
        Files.write(new File(folder.getRoot(), api + ".json").toPath(), ("{\"ret\":[\"SUCCESS::ok\"],\"data\":"
                + "{\"gamelist\":[{\"gameList\":[{\"title\":\"ssq\"},{\"title\":\"dlt\"}]}]}}")
                .getBytes(StandardCharsets.UTF_8));
        request();
        List<MultiGameMenuInfo> games = (List<MultiGameMenuInfo>) result[0];
        assertEquals("dlt", games.get(1).getTitle());
        assertEquals(2, ((List<?>) BwCacheUtil.getInstance(RuntimeEnvironment.getApplication()).objectForKey("multi_game_list")).size());
        assertTrue(MtopGateway.requestLog().toString().contains("gamelist"));

        // With the answer file deleted, the next request gets no answer. The listener should then
        // see onFailure with code ERROR_INNER_SYSTEM and no data.
        new File(folder.getRoot(), api + ".json").delete();
        request();
        assertNull(result[0]);
        assertEquals("ERROR_INNER_SYSTEM", ((ApiResponse) result[1]).code);
    }
}
