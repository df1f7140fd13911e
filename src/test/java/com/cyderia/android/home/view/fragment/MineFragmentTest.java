/*
 * Runs the full BWApplication with the real tab-host shadows and opens MainActivity through the
 * main-page link, naming the tab in its internal parameter. The tests check the mine fragment,
 * which is tagged "5", and the sixth tab view. grant() resets UserLogin's init flag before each
 * test, logIn() sets a session, and tearDown hands cleanup to SplashActivityTest.endStart. opens()
 * clicks a cell and turns the activity it started into a class name.
 */
package com.cyderia.android.home.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alibaba.android.msgassistant.manager.AgooMsgManager;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.cyderia.android.BWApplication;
import com.cyderia.android.MainActivity;
import com.cyderia.android.SplashActivityTest;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.widget.FragmentTabHost;
import com.cyderia.android.widget.WidgetJobsTest;
import com.taobao.caipiao.R;
import com.taobao.caipiao.TaobaoIntentService;
import com.taobao.login4android.session.SessionManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The mine tab on the main screen: logged in, the Weex page downgrades to the native list of cells, each opening
 * its route; logged out, it asks for login and goes back to the first tab, and once logged in it shows its one page;
 * a pushed message counts on its badge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BWApplication.class,
        shadows = {WidgetJobsTest.RealTabHost.class, WidgetJobsTest.RealTabSpec.class})
public class MineFragmentTest {

    private Application app;

    @Before
    public void grant() {
        app = RuntimeEnvironment.getApplication();
        // Phone-state and storage permissions are granted before any activity of the test is
        // built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the start's login and push steps keep the process's first application: run for this test's one here
        LoginStep.reset();
        UserLogin.init();
        // Sets the push receiver action on the message assistant's shared config for this test's
        // application.
        com.alibaba.android.msgassistant.Config.getInstance().setReceiverAction(app, "com.cyderia.android.agoo.receive");
    }

    // Exists only to reach UserLogin's initialized flag from this test. It is never instantiated.
    private static class LoginStep extends UserLogin {
        static void reset() {
            initialized = false;
        }
    }

    @After
    public void tearDown() throws Exception {
        SplashActivityTest.endStart();
    }

    private MainActivity open(String tab) {
        // The resource locator turns the main-page link into an Intent carried in its payload. The
        // activity is built from that Intent and the looper is idled so posted tab work runs
        // before the test reads the views.
        Intent main = (Intent) ResourceLocator.getInstance(app)
                .locate(app, "alibwapp://page.bw/main?internal=" + tab, null).payload;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void logIn() {
        SessionManager.getInstance(app).setSessionInfo("sid-1", "ec", "tester", "1001", 4102444800L);
    }

    /** The activity a click on the cell starts, as the package manager resolves it. */
    private String opens(View cell) {
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call to opens() sees only
        // the activity its own click started.
        Intent started = shadowOf(app).getNextStartedActivity();
        // Resolving through the package manager gives the class the manifest maps the intent to,
        // even when the intent names no component.
        return app.getPackageManager().resolveActivity(started, 0).activityInfo.name;
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void loggedInMineTabListsItsCellsAndEachOpensItsRoute() {
        logIn();
        // the page URLs as the server's config (h5UrlConfigNew) registers them
        Map<String, String> urls = new HashMap<>();
        // With wh_weex=true the page is a Weex URL, yet the test expects the native cell list in
        // its place.
        urls.put("mineSettings", "https://h5.example.com/mine.html?wh_weex=true");
        urls.put("myBeanOrder", "https://h5.example.com/order.html");
        urls.put("customService", "https://h5.example.com/service.html");
        EnvConfig.getEnv().registerH5Url(urls);
        MainActivity activity = open("mine");

        MineFragment mine = (MineFragment) activity.getSupportFragmentManager().findFragmentByTag("5");
        // The cell list sits three single-child levels below the fragment's root view. Its two
        // children are the left and right columns, and each cell's text is its child at index 1.
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) mine.getView()).getChildAt(0)).getChildAt(0)).getChildAt(0);
        ViewGroup left = (ViewGroup) list.getChildAt(0);
        ViewGroup right = (ViewGroup) list.getChildAt(1);
        assertEquals("我的订单", ((TextView) ((ViewGroup) left.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals(4, left.getChildCount());
        assertEquals(5, right.getChildCount());
        // on this small screen the list scrolls: its last cell keeps its height and, scrolled to, ends above the tabs
        View last = right.getChildAt(4);
        assertTrue(last.getHeight() > 0);
        // Passing true asks for the scroll to happen at once rather than animated.
        last.requestRectangleOnScreen(new Rect(0, 0, last.getWidth(), last.getHeight()), true);
        int[] cell = new int[2];
        int[] tabs = new int[2];
        last.getLocationInWindow(cell);
        ((FragmentTabHost) activity.findViewById(R.id.tab_host)).getTabWidget().getLocationInWindow(tabs);
        // Both positions are in window coordinates, so the cell's bottom edge must not pass the
        // tab widget's top edge.
        assertTrue(cell[1] + last.getHeight() <= tabs[1]);
        // Nothing the layout or the scroll did started an activity, so the queue is empty before
        // the cells are clicked.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Two cells open the web page activity and the other seven open native screens.
        String web = "com.cyderia.android.web.activity.PullToRefreshWebViewActivity";
        assertEquals(web, opens(left.getChildAt(0)));
        assertEquals("com.cyderia.android.coupon.view.MyNewCouponActivity", opens(left.getChildAt(1)));
        assertEquals("com.cyderia.android.exchange.ExchangeMyListActivity", opens(left.getChildAt(2)));
        assertEquals("com.cyderia.android.beans.view.BeanPackageActivity", opens(left.getChildAt(3)));
        assertEquals("com.cyderia.android.agoo.view.MessageTypeListActivity", opens(right.getChildAt(0)));
        assertEquals("com.cyderia.android.settings.view.SettingsActivity", opens(right.getChildAt(1)));
        assertEquals("com.alibaba.android.capture.CaptureActivity", opens(right.getChildAt(2)));
        assertEquals("com.cyderia.android.settings.view.HelpAndFeedbackActivity", opens(right.getChildAt(3)));
        assertEquals(web, opens(right.getChildAt(4)));
    }

    @Test
    public void mineTabWhoseUrlForcesTheDowngradeListsItsCells() {
        logIn();
        Map<String, String> urls = new HashMap<>();
        urls.put("mineSettings", "https://h5.example.com/mine.html?forceDowngrade=true");
        EnvConfig.getEnv().registerH5Url(urls);
        MainActivity activity = open("mine");

        MineFragment mine = (MineFragment) activity.getSupportFragmentManager().findFragmentByTag("5");
        // no Weex render: the native list of cells is the page
        ViewGroup part = (ViewGroup) mine.getView();
        // With forceDowngrade=true, the fragment holds only the native list and no second child.
        assertEquals(1, part.getChildCount());
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) part.getChildAt(0)).getChildAt(0)).getChildAt(0);
        ViewGroup left = (ViewGroup) list.getChildAt(0);
        assertEquals("我的订单", ((TextView) ((ViewGroup) left.getChildAt(0)).getChildAt(1)).getText().toString());
    }

    @Test
    public void loggedOutMineTabAsksForLoginAndGoesBackToTheFirstTab() {
        MainActivity activity = open("mine");
        Intent login = shadowOf(app).getNextStartedActivity();
        // Opening the mine tab while logged out starts the login screen.
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        // The tab host is back on tab 0.
        assertEquals(0, ((FragmentTabHost) activity.findViewById(R.id.tab_host)).getCurrentTab());
        // the mine page the link opened is hidden behind the first tab's
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("5").getView().isShown());
        // backing out of the login screen cancels the ask: the tab stops waiting for a login
        Robolectric.buildActivity(UserLoginActivity.class, login).setup().get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // logged in, 我的 shows the one mine page, and the first tab shows none over its own
        logIn();
        TabWidget tabs = ((FragmentTabHost) activity.findViewById(R.id.tab_host)).getTabWidget();
        // Tab view 5 is the mine tab, matching fragment tag "5".
        tabs.getChildTabViewAt(5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> mines = new ArrayList<>();
        // Counts every MineFragment the manager holds, so a second mine page created by the login
        // would fail the count of one.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                mines.add(fragment.getView());
            }
        }
        assertEquals(1, mines.size());
        assertTrue(mines.get(0).isShown());
        tabs.getChildTabViewAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mines.get(0).isShown());
    }

    @Test
    public void pushedMessageCountsOnTheMineTabBadge() throws Exception {
        // earlier tests' main screens still observe the shared message manager
        Field manager = AgooMsgManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        // Nulling the singleton makes the mine tab's screen build a fresh manager, so only this
        // activity hears the push.
        manager.set(null, null);
        logIn();
        MainActivity activity = open("mine");
        FragmentTabHost tabs = (FragmentTabHost) activity.findViewById(R.id.tab_host);
        TextView badge = (TextView) ((ViewGroup) tabs.getTabWidget().getChildTabViewAt(5)).getChildAt(1);
        // Parsing the badge text assumes it is numeric even before any message arrives.
        int before = Integer.parseInt(badge.getText().toString());

        JSONObject exts = new JSONObject().put("messageTypeId", "20170831135011").put("code", "m1")
                .put("messageTitle", "Match result").put("messageContent", "Your guess won");
        JSONObject body = new JSONObject().put("title", "raw").put("text", "raw text").put("exts", exts);
        Intent push = new Intent().putExtra("id", "p1").putExtra("body", body.toString());
        // handleIntent runs the push service's work in this thread. The idle that follows delivers
        // whatever it posted to the main thread.
        Robolectric.buildIntentService(TaobaoIntentService.class, push).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();

        // The badge shows one more than before the push and is visible.
        assertEquals(String.valueOf(before + 1), badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
