/*
 * Tests ResourceLocator, which resolves alibwapp URIs to a result code and a payload. The cached
 * instance is cleared by reflection around each test, so each test builds it from the context it
 * passes in. The first test serves a route config from a zip added as an asset path and checks the
 * echo responder that EchoInitializer adds. The second holds asset loading on a background start
 * to check that a concurrent caller still gets every route.
 */
package com.alibaba.android.resourcelocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.SystemClock;

import com.alibaba.android.mvvm.MVVMBaseActivity;
import com.alibaba.android.resourcelocator.responder.AbstractResponder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceLocatorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Registers a route the way the app's module initializers do. */
    public static class EchoInitializer implements IInitializer {
        /**
         * Adds a responder for the echo URI that sets code 1 and returns the caller's extra
         * unchanged as the payload.
         */
        @Override
        public void initialize(Context context) {
            ResourceLocator.getInstance(context).addResponder(new AbstractResponder(5, "alibwapp://function.bw/echo") {
                @Override
                public void doRespond(Context context, Uri uri, Object extra, LocateResult result) {
                    result.code = 1;
                    result.payload = extra;
                }
            });
        }
    }

    /**
     * Runs both before and after each test; otherwise the singleton would keep the routes and
     * context of an earlier test.
     */
    @Before
    @After
    public void forgetLocator() throws Exception {
        Field instance = ResourceLocator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void locatesConfiguredRoutes() throws Exception {
        // rl_config/routes.json from the test resources, served as this context's assets
        File apk = folder.newFile("routes.zip");
        // Writes routes.json into a zip under assets/, the layout an AssetManager reads from an
        // asset path.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
             InputStream in = getClass().getResourceAsStream("/rl_config/routes.json")) {
            zip.putNextEntry(new ZipEntry("assets/rl_config/routes.json"));
            byte[] buffer = new byte[4096];
            // Copies until read returns 0 or -1, where -1 marks the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                zip.write(buffer, 0, n);
            }
        }
        // Built directly and pointed at the zip; the wrapper below returns it, so the locator
        // reads this routes.json.
        final AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };

        ResourceLocator locator = ResourceLocator.getInstance(context);
        // Query parameters become extras: lottery_type=7 arrives as the int "lotteryType", and
        // issue as the string "issue".
        LocateResult page = locator.locate(context, "alibwapp://page.bw/award/detail?lottery_type=7&issue=2024001", null);
        Intent intent = (Intent) page.payload;
        assertEquals(1, page.code);
        assertEquals(MVVMBaseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("lotteryType", 0));
        assertEquals("2024001", intent.getStringExtra("issue"));
        // Without lottery_type, the same route answers -3.
        assertEquals(-3, locator.locate(context, "alibwapp://page.bw/award/detail?issue=1", null).code);

        // The extra "x" comes back as the payload, so the echo responder answered.
        assertEquals("x", locator.locate(context, "alibwapp://function.bw/echo", "x").payload);
        // A URI that no route or responder matches answers -1.
        assertEquals(-1, locator.locate(context, "alibwapp://page.bw/unknown", null).code);
    }

    @Test
    public void aCallerWhileTheStartLoadsTheRoutesGetsThemAll() throws Exception {
        // the start loads the routes on a background thread; their assets are held here till 200 ms after the ask
        final CountDownLatch loading = new CountDownLatch(1);
        // loading is released once the background start reaches getAssets. asked frees that
        // getAssets call 200 ms later, so the start is mid-load while this thread asks.
        final CountDownLatch asked = new CountDownLatch(1);
        final Context app = RuntimeEnvironment.getApplication();
        final Context slow = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                // Signals first and then blocks, so the test knows the load is held in progress.
                loading.countDown();
                try {
                    asked.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return super.getAssets();
            }
        };
        // getInstance on this thread builds the locator from the slow context and blocks inside
        // getAssets.
        Thread start = new Thread(() -> ResourceLocator.getInstance(slow));
        start.start();
        // Waits up to 5 s for the start to be inside getAssets; false means it never got there.
        assertTrue(loading.await(5, TimeUnit.SECONDS));
        // Releases the load after 200 ms, leaving time for the locate call below to begin while
        // the load is still held.
        new Thread(() -> {
            SystemClock.sleep(200);
            asked.countDown();
        }).start();
        // Uses the plain application context; code 1 means this caller saw the routes the start
        // was still loading.
        int code = ResourceLocator.getInstance(app).locate(app, "alibwapp://page.bw/main?internal=home", null).code;
        // Joined so the start finishes before the test ends and the After hook clears the
        // instance.
        start.join();
        assertEquals(1, code);
    }
}
