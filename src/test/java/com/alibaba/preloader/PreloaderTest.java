package com.alibaba.preloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.android.anynetwork.core.ANConfig;
import com.alibaba.android.anynetwork.core.ANRequest;
import com.alibaba.android.anynetwork.core.AnyNetworkManager;
import com.alibaba.android.anynetwork.plugin.allinone.AllInOneANService;
import com.alibaba.preloader.cache.PLCacheHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import mtopsdk.mtop.intf.MtopGateway;

import org.junit.After;
import com.taobao.alivfsadapter.AVFSAdapterManager;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The preloader fetches a page's requests through AnyNetwork and the server stand-in, and serves
 * what it fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class PreloaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // What CoreInitConfig.initAvfs does: the preloader's cache lives in AliVFS.
        AVFSAdapterManager.a().a(RuntimeEnvironment.getApplication());
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        // What AnyNetworkInitializer.init sets up: a device id and the all-in-one service.
        AnyNetworkManager.a(new ANConfig().f("test-device"));
        AnyNetworkManager.getInstance().installService("AllInOne", new AllInOneANService(context));
    }

    @After
    public void tearDown() {
        System.clearProperty(MtopGateway.DATA_PROPERTY);
    }

    /** A config with one path "home" -> page "gamePage" -> the request to api. */
    private void initConfig(String api) throws Exception {
        String content = "{\\\"api\\\":\\\"" + api + "\\\",\\\"v\\\":\\\"1.0\\\",\\\"ecode\\\":\\\"0\\\","
                + "\\\"data\\\":{\\\"entryNO\\\":\\\"gamelist\\\"}}";
        File config = write("pl_config.json", "{\"paths\":{\"home\":[\"gamePage\"]},"
                + "\"pages\":{\"gamePage\":[\"games\"]},"
                + "\"requests\":{\"games\":{\"expired\":\"60000\",\"content\":\"" + content + "\"}}}");
        assertTrue(Preloader.getInstance().init(context, config.getPath()));
    }

    private File write(String name, String text) throws Exception {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Starts the preload of path "home" and waits until its request is no longer pending. */
    private ANRequest preloadHome() throws Exception {
        Preloader.getInstance().putPreload("home", context);
        ANRequest request = Preloader.getInstance().getRequests("gamePage").get(0);
        for (int i = 0; i < 100 && PLCacheHelper.getInstance(context).getStatusFromStorage(request) == 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle(); // the answer comes after a frame of the main thread
        }
        return request;
    }

    /** Asks for the request's data; the answer lands in the returned holder, at once or after polling. */
    private String[] served(ANRequest request) {
        final String[] result = {"none"};
        Preloader.getInstance().getPreload(request, context, new PreloaderCallback() {
            @Override
            public void onSucess(String response) {
                result[0] = response;
            }

            @Override
            public void onFailed() {
                result[0] = "failed";
            }
        });
        return result;
    }

    @Test
    public void servesPageDataFetchedBefore() throws Exception {
        String api = "mtop.taobao.alicpbingo.alicpmobileinfoservice.getalicpmobileinfo";
        initConfig(api);
        String body = "{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::调用成功\"],"
                + "\"data\":{\"gamelist\":[{\"gameList\":[{\"title\":\"双色球\"}]}]}}";
        write(api + ".json", body);

        ANRequest request = preloadHome();

        assertTrue(MtopGateway.requestLog().contains(api + " v1.0 {\"entryNO\":\"gamelist\"}"));
        assertTrue(Preloader.getInstance().isReady("gamePage", context));
        assertEquals(body, served(request)[0]);
    }

    @Test
    public void failedFetchIsRemovedAndNotServed() throws Exception {
        String api = "mtop.taobao.alicp.test.nofile";
        initConfig(api);

        ANRequest request = preloadHome();

        assertTrue(MtopGateway.requestLog().contains(api + " v1.0 {\"entryNO\":\"gamelist\"}"));
        // The pending entry is removed: nothing stored, so status 3.
        assertEquals(3, PLCacheHelper.getInstance(context).getStatusFromStorage(request));
        assertFalse(Preloader.getInstance().isReady("gamePage", context));
        assertEquals("failed", served(request)[0]);
    }

    @Test
    public void pendingFetchIsWaitedForUntilItLands() throws Exception {
        initConfig("mtop.taobao.alicp.test.pending");
        ANRequest request = Preloader.getInstance().getRequests("gamePage").get(0);
        // what preloadRequest marks while its fetch is under way
        PLCacheHelper.getInstance(context).setStatusToStorage(request, 2);

        String[] result = served(request);
        // the fetch lands 700 ms on, within the second the poll waits
        for (int i = 0; i < 70; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        PLCacheHelper.getInstance(context).setValueToStorage(request, "{\"data\":{}}", 1);
        for (int i = 0; i < 50 && "none".equals(result[0]); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }

        assertEquals("{\"data\":{}}", result[0]);
    }
}
