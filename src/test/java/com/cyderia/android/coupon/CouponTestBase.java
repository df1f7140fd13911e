package com.cyderia.android.coupon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewManager;
import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.mvvm.MVVMBaseActivity;
import com.alibaba.android.resourcelocator.ResourceLocator;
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
import java.util.List;
import java.util.concurrent.Callable;

import mtopsdk.mtop.intf.MtopGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * What start-up does before a coupon screen opens, a signed-in session, and a server data folder
 * that each test fills with the answers it needs.
 */
public abstract class CouponTestBase {

    /**
     * A bare MVVM host for the view models under test. Robolectric must be able to build it, hence
     * public and static.
     */
    public static class HostActivity extends MVVMBaseActivity {
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Requests before this test: the server's log is once a process. */
    private static int logged;

    @Before
    public void startUp() {
        // The log persists across tests, so its size is taken first; lastRequest then reads only
        // this test's lines.
        logged = MtopGateway.requestLog().size();
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        AnyImageViewManager.initialize(app, null);
        // Login is set up before the session is stored into it.
        Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE, new DefaultTaobaoAppProvider());
        SessionManager.getInstance(app).setSessionInfo("sid-1", "ecode-1", "tester", "1001", 4102444800L);
        // The data folder is named before the network layer starts.
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        AnyNetworkInitializer.init();
    }

    @After
    public void forgetServerAndRouter() throws Exception {
        System.clearProperty(MtopGateway.DATA_PROPERTY);
        // The locator is held in a static field, so it is cleared to let the next test build it
        // for its own application.
        Field instance = ResourceLocator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected void answer(String api, String data) throws Exception {
        Files.write(new File(folder.getRoot(), api + ".json").toPath(),
                ("{\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls up to 300 passes of about 10 ms, 3 s in all. It does not fail on a timeout; the
     * caller's assertion does. A last idle runs work posted as the condition turned true.
     */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last request the server got for the api in this test, as its log line, or null. */
    protected static String lastRequest(String api) {
        String found = null;
        List<String> log = MtopGateway.requestLog();
        for (String request : log.subList(logged, log.size())) {
            // Matching the api plus a space keeps an api whose name is a prefix of another's from
            // matching. The last match wins.
            if (request.startsWith(api + " ")) {
                found = request;
            }
        }
        return found;
    }

    /** The screen's view model, its mViewModel field. */
    @SuppressWarnings("unchecked")
    protected static <T> T viewModel(Object page) throws Exception {
        // getDeclaredField looks only at the page's own class, so the field must be declared there
        // rather than on a superclass.
        Field model = page.getClass().getDeclaredField("mViewModel");
        model.setAccessible(true);
        return (T) model.get(page);
    }

    /** A finger's tap on the middle of the view, through its window; half a second after the last, so none is dropped as a double tap. */
    protected static void tap(View view) throws InterruptedException {
        Thread.sleep(500);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is in window coordinates. Dispatching from the root view sends the touch
        // through the hierarchy like a real one.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handling the touch posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown text view under view with that text, or null. */
    protected static TextView shown(View view, String text) {
        // Only views actually shown count. The search is depth-first in child order, so the first
        // match wins.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
