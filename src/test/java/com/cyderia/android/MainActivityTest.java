/*
 * Runs MainActivity under BWApplication, using the tab host and tab spec shadows from
 * WidgetJobsTest. Each test builds the screen through open, from either a plain intent or the
 * intent the router's locate returns for a main URL. open also runs the main looper and returns
 * the tab host. Tests that need server answers write JSON files into a temporary folder named by
 * MtopGateway's data property. tearDown clears that property and calls
 * SplashActivityTest.endStart, so the start's background jobs finish within this test.
 */
package com.cyderia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.alibaba.android.mvvm.MVVMBaseViewModel;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.home.network.QueryHomeInfoClient;
import com.cyderia.android.home.view.fragment.HomeFragment;
import com.cyderia.android.utils.SPHelper;
import com.cyderia.android.widget.FragmentTabHost;
import com.cyderia.android.widget.WidgetJobsTest;
import com.taobao.caipiao.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import org.robolectric.annotation.Config;

/**
 * The main screen under BWApplication: the launcher opens it with its six tabs, the router's
 * internal=<tab> picks that tab, a tab gone back to still shows its page, the home tab shows
 * the home pop layer, and the open tab tapped again refreshes its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BWApplication.class,
        shadows = {WidgetJobsTest.RealTabHost.class, WidgetJobsTest.RealTabSpec.class})
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;

    @Before
    public void grant() {
        app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before each test, so opening a screen does not send it to
        // the splash first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(MtopGateway.DATA_PROPERTY);
        SplashActivityTest.endStart();
    }

    @Test
    public void launcherOpensTheMainScreenWithItsTabs() {
        // a later start: the first one showed the intro
        SPHelper.getDefaultPreferences().edit().putBoolean(SplashActivity.KEY_INTRO_SHOWN, true).commit();
        // With the intro flag set and the permissions granted, the splash finishes at once and
        // starts the next screen, read below.
        assertTrue(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        FragmentTabHost tabs = open(main);
        // Six tab views are counted on the tab widget, not fragments, so tabs that were never
        // opened still count.
        assertEquals(6, tabs.getTabWidget().getTabCount());
        // positions 0 and 4 are swapped: the first tab is 淘必省, the home page is the fifth
        assertEquals("淘必省", title(tabs, 0));
        assertEquals("淘必中", title(tabs, 4));
        assertEquals("我的", title(tabs, 5));
    }

    @Test
    public void internalRoutePicksItsTab() {
        // locate resolves the route; its payload is the intent for the main screen carrying
        // internal=home.
        Intent main = (Intent) ResourceLocator.getInstance(app)
                .locate(app, "alibwapp://page.bw/main?internal=home", null).payload;

        FragmentTabHost tabs = open(main);
        // internal=home selects position 4, while the HomeFragment sits under tag 0, so positions
        // and fragment tags differ.
        assertEquals(4, tabs.getCurrentTab());
        assertTrue(((MainActivity) tabs.getContext()).getSupportFragmentManager()
                .findFragmentByTag("0") instanceof HomeFragment);
    }

    @Test
    public void goingBackToAWeexTabShowsItsPageAgain() {
        // A URL carrying _wx_tpl; the WebView must end up loading this whole URL.
        String page = "https://h5.example.com/tbs.html?_wx_tpl=https://h5.example.com/tbs.js";
        Map<String, String> urls = new HashMap<>();
        urls.put("taobishengMain", page);
        // Registered under taobishengMain before the screen opens, so the first tab finds this URL
        // when it builds its page.
        EnvConfig.getEnv().registerH5Url(urls);
        // the start's login step keeps the process's first application: run it for this test's one
        LoginStep.reset();
        UserLogin.init();
        FragmentTabHost tabs = open(new Intent(app, MainActivity.class));
        // The fragment under tag 4 is the one shown at position 0; its view is kept so it can be
        // checked after the tab switch.
        View first = ((MainActivity) tabs.getContext()).getSupportFragmentManager().findFragmentByTag("4").getView();

        // logged out, 我 asks for a login and goes back to the first tab, whose fragment keeps its view
        tabs.getTabWidget().getChildTabViewAt(5).performClick();
        // Runs the click's follow-up work so the login screen is started and the tab switch back
        // has happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, tabs.getCurrentTab());
        assertTrue(first.isShown());
        // the Weex page's H5 fallback
        assertEquals(page, shadowOf(webView(first)).getLastLoadedUrl());
    }

    @Test
    public void homeTabShowsTheHomePopLayerAndAnotherTabHidesIt() throws Exception {
        String layer = "{\"uuid\":\"home_pop\",\"appear\":\"true\",\"url\":\"pop.png\",\"times\":1}";
        // The file is named after QueryHomeInfoClient's API name, so the home request receives
        // this answer: one empty main block and a poplayer module listing the single layer above.
        Files.write(new File(folder.getRoot(), new QueryHomeInfoClient().getApiName() + ".json").toPath(),
                ("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"main\":[{\"blocks\":[]}],\"homeAttach\":"
                        + "[{\"moduleId\":\"poplayer\",\"data\":{\"huodonglist\":[" + layer + "]}}]}}")
                        .getBytes(StandardCharsets.UTF_8));
        // Set before the screen opens, so the home request reads from this folder.
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        Intent main = (Intent) ResourceLocator.getInstance(app)
                .locate(app, "alibwapp://page.bw/main?internal=home", null).payload;
        FragmentTabHost tabs = open(main);
        View pop = ((MainActivity) tabs.getContext()).findViewById(R.id.bw_pop_layer_view);
        // the home answer comes back on the network thread
        for (int i = 0; i < 250 && pop.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the big layer shows
        assertEquals(View.VISIBLE, pop.getVisibility());
        // The first child's first child is shown, so the layer's content is displayed and not only
        // its empty container.
        assertTrue(((ViewGroup) ((ViewGroup) pop).getChildAt(0)).getChildAt(0).isShown());

        // position 0 is 淘必省 (tag 4), not the home tab
        tabs.setCurrentTab(0);
        // Leaving the home tab hides the layer right away, with no looper run in between.
        assertEquals(View.GONE, pop.getVisibility());
    }

    @Test
    public void tappingTheOpenTabAgainRefreshesThatTab() {
        Intent main = (Intent) ResourceLocator.getInstance(app)
                .locate(app, "alibwapp://page.bw/main?internal=home", null).payload;
        FragmentTabHost tabs = open(main);
        // Registering -212 and -213 makes this view model receive those two events.
        TabEvents events = new TabEvents();
        events.registerRemoteEvent(-212, -213);

        // the home page (position 4) asks home to scroll back (-212), 淘必省 (position 0, tag 4) its page (-213)
        tabs.getTabWidget().getChildTabViewAt(4).performClick();
        tabs.setCurrentTab(0);
        tabs.getTabWidget().getChildTabViewAt(0).performClick();
        // Both events arrive, in the order of the clicks.
        assertEquals("[-212, -213]", events.got.toString());
        // Unregisters the view model so it receives no events after this test.
        events.destroy();
    }

    // Records each event id it is offered, in arrival order, and returns false.
    private static class TabEvents extends MVVMBaseViewModel {
        final List<Integer> got = new ArrayList<>();

        @Override
        public boolean onInterceptEvent(int eventID, Object object) {
            got.add(eventID);
            return false;
        }
    }

    // Subclass used only to reach UserLogin's static initialized flag; clearing it lets init run
    // again in this test.
    private static class LoginStep extends UserLogin {
        static void reset() {
            initialized = false;
        }
    }

    // Depth-first search: returns the view if it is a WebView, otherwise the first WebView among
    // its children in child order, or null if there is none.
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static FragmentTabHost open(Intent intent) {
        // setup takes the activity through create, start and resume; the idle then runs what those
        // steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (FragmentTabHost) activity.findViewById(R.id.tab_host);
    }

    private static String title(FragmentTabHost tabs, int position) {
        // The title is read from the tab_item_tv TextView inside the tab view at that position.
        return ((TextView) tabs.getTabWidget().getChildTabViewAt(position).findViewById(R.id.tab_item_tv))
                .getText().toString();
    }
}
