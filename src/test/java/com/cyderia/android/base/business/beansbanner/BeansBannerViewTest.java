/*
 * Checks that the bean banner shows the balance fetched for a signed-in user. setUp clears
 * BeanManager's static instance, starts the services and a session, and writes the account API's
 * JSON answer into a temporary folder named by MtopGateway's data property. Each test builds a
 * banner on a Robolectric activity, calls requestBeanCount and polls the main looper until the
 * number reads 2468. The second test also attaches the banner, detaches it and attaches it again
 * before the request. tearDown clears the property, because the folder is deleted after each test.
 */
package com.cyderia.android.base.business.beansbanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.common.ServiceProxyFactory;
import com.cyderia.android.base.R;
import com.cyderia.android.base.beanmanager.BeanManager;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.utils.SPHelper;
import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.session.SessionManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import mtopsdk.mtop.intf.MtopGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bean banner of a signed-in user shows the balance that BeanManager fetched from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BeansBannerViewTest {

    /**
     * A fresh folder per test holds the answer files; JUnit deletes it afterwards, along with
     * anything an earlier test wrote.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // BeanManager outlives a test: an earlier test's request whose answer never came keeps it
        // waiting, so this test starts with a fresh one.
        Field instance = BeanManager.class.getDeclaredField("instance");
        // The field is reached through getDeclaredField, so it is made accessible before the
        // static write.
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        // The session below uses user id "1001" and name "tester", the same values the account
        // answer returns.
        Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE, new DefaultTaobaoAppProvider());
        SessionManager.getInstance(app).setSessionInfo("sid-1", "ecode-1", "tester", "1001", 4102444800L);
        // Set before AnyNetworkInitializer.init and before any request in the test, so every call
        // the test makes sees this test's folder.
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        AnyNetworkInitializer.init();
        // The file is named after the account API plus ".json". It holds a success ret and a data
        // object whose balanceNum 2468 is the value assertBalanceShows waits for.
        Files.write(new File(folder.getRoot(), "mtop.taobao.alicp.bean.service.useraccount.json").toPath(),
                ("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"balanceNum\":2468,\"userId\":\"1001\",\"userName\":\"tester\"}}")
                        .getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        System.clearProperty(MtopGateway.DATA_PROPERTY);
    }

    @Test
    public void showsTheBalanceFromTheServer() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        BeansBannerView banner = new BeansBannerView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(banner);
        TextView number = banner.findViewById(R.id.bean_number_tv);
        // The login root is visible because setUp has already stored a session.
        assertEquals(View.VISIBLE, banner.findViewById(R.id.beans_banner_login_root_rl).getVisibility());

        // The answer comes back off the main thread, so the number is only checked after polling
        // the main looper.
        BeanManager.getInstance().requestBeanCount();
        assertBalanceShows(number);
        // The request log must name the account API, which ties the shown 2468 to this request.
        assertTrue(MtopGateway.requestLog().toString().contains("mtop.taobao.alicp.bean.service.useraccount"));
    }

    @Test
    public void aBannerAttachedAgainKeepsOneLayoutAndFollowsTheBalance() throws Exception {
        // Called before any banner exists, so the number can only show 2468 after the later
        // request is answered.
        BeanManager.getInstance().clearBeanCount();
        Activity activity = Robolectric.setupActivity(Activity.class);
        BeansBannerView banner = new BeansBannerView(activity, Robolectric.buildAttributeSet().build());
        // Items given before the first attach show once it is attached.
        banner.addSelectItems(Collections.singletonList("A"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Added, removed and added again: the second attach must neither inflate the layout again
        // nor lose the items given before the first attach.
        content.addView(banner);
        content.removeView(banner);
        content.addView(banner);
        // One child means the banner's layout was inflated once across both attaches.
        assertEquals(1, banner.getChildCount());
        assertEquals("A", ((TextView) banner.findViewById(R.id.beans_right_tv)).getText().toString());

        TextView number = banner.findViewById(R.id.bean_number_tv);
        BeanManager.getInstance().requestBeanCount();
        assertBalanceShows(number);
    }

    /** Waits for the server's balance, 2468, to reach the banner's number. */
    private static void assertBalanceShows(TextView number) throws InterruptedException {
        // Up to 300 rounds of 10 ms, about three seconds; each round runs the main-looper tasks
        // the answer posted, and the loop stops early once the text matches.
        for (int i = 0; i < 300 && !"2468".equals(number.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked again after the loop, so a balance that never arrived fails here with the text
        // that was shown.
        assertEquals("2468", number.getText().toString());
    }
}
