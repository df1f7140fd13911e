/*
 * Checks that ConfigService fills its coupon config from the gateway's answer when
 * AnyNetworkInitializer.init runs, and that a later start with no answer still serves that config
 * from its cache. start() repeats the start-up steps and clears ConfigService's private static
 * instance by reflection, so each start builds a fresh service. It then idles the main looper so
 * the fetch can finish. tearDown removes the answer-folder property.
 */
package com.cyderia.android.base.configservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.common.ServiceProxyFactory;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.utils.SPHelper;
import com.taobao.alivfsadapter.AVFSAdapterManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mtopsdk.mtop.intf.MtopGateway;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The config service loads its modules from the server when AnyNetwork comes up, and serves them
 * from its cache at the next start, when the server has no answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty(MtopGateway.DATA_PROPERTY);
    }

    /** What start-up does up to AnyNetwork, whose set-up fetches the config. */
    private void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        // Without resetting "instance", getInstance would return the service from the first start,
        // and the second check would not exercise loading from the cache.
        Field instance = ConfigService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AnyNetworkInitializer.init();
        // This is a fixed wait of about 1 s: the loop has no other end condition, so every start
        // costs the full time.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void servesModuleFromServerThenFromCache() throws Exception {
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        File answer = new File(folder.getRoot(), new QueryConfigInfoClient().getApiName() + ".json");
        // The module "couponPaysuc" carries its data as a JSON string inside the JSON, with imgUrl
        // "img1" and openUrl "url1". No exchange module is given, so getExchangeConfig should
        // return null.
        Files.write(answer.toPath(), ("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"switch\":[{\"moduleId\":\"couponPaysuc\","
                + "\"data\":\"{\\\"imgUrl\\\":\\\"img1\\\",\\\"openUrl\\\":\\\"url1\\\"}\"}]}}")
                .getBytes(StandardCharsets.UTF_8));
        start();
        assertEquals("url1", ConfigService.getInstance().getCouponConfig().openUrl);
        assertNull(ConfigService.getInstance().getExchangeConfig());

        // Deleting the answer leaves only the cache, so the second start should still yield imgUrl
        // "img1".
        answer.delete();
        start();
        assertEquals("img1", ConfigService.getInstance().getCouponConfig().imgUrl);
    }
}
