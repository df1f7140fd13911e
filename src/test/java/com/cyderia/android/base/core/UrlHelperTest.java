/*
 * Checks how UrlHelper.openUrl dispatches a url. An http link starts a page whose intent carries
 * the url in the "url" extra, and a tel link starts ACTION_CALL. An app route starts its activity
 * with the query values as extras, while an unknown route returns code -1 and starts nothing.
 * setUp registers the globals, drops any cached game list and builds a plain activity whose shadow
 * records started intents. forgetLocator clears ResourceLocator's static instance after each test,
 * so the next test builds its router anew.
 */
package com.cyderia.android.base.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.cyderia.android.base.business.multigame.MultiGameMenuInfo;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.windvane.HybridActivity;
import com.cyderia.android.utils.SPHelper;
import com.taobao.alivfsadapter.AVFSAdapterManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * UrlHelper.openUrl hands a url to the router (assets/rl_config) and falls back by scheme.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlHelperTest {
    private Activity activity;
    /**
     * Records each started intent; getNextStartedActivity hands them out in order and returns null
     * when none remain.
     */
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // What CoreInitConfig.init does first at start: the router is the global service's
        // "service_resource_locator".
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        // The app's cache outlives a test: drop a game list another test left there, so that
        // http urls take the plain web page.
        BwCacheUtil.getInstance(app).removeObjectForKey("multi_game_list");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadow = shadowOf(activity);
    }

    @After
    public void forgetLocator() throws Exception {
        Field instance = ResourceLocator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void httpOpensAWebPageAndTelDials() {
        String url = "https://h5.m.example.com/rule.html?title=Rules";
        // Code 1 is the result expected when a page is started. resolveActivity checks that the
        // intent names an activity the app declares.
        assertEquals(1, UrlHelper.openUrl(activity, url).code);
        Intent page = shadow.getNextStartedActivity();
        assertEquals(url, page.getStringExtra("url"));
        assertNotNull(activity.getPackageManager().resolveActivity(page, 0));

        // The return code is not checked here, only that an ACTION_CALL intent with data
        // "tel:95188" was started.
        UrlHelper.openUrl(activity, "tel:95188");
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:95188", call.getDataString());
    }

    @Test
    public void routeStartsItsActivityWithQueryExtrasAndUnknownRouteStartsNothing() {
        assertEquals(1, UrlHelper.openUrl(activity,
                "alibwapp://page.bw/openHybrid?url=https%3A%2F%2Fh5.m.example.com%2Fa.html&title=A&showLeft=true").code);
        Intent route = shadow.getNextStartedActivity();
        assertEquals(HybridActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("https://h5.m.example.com/a.html", route.getStringExtra("url"));
        assertEquals("A", route.getStringExtra("title"));
        assertTrue(route.getBooleanExtra("showLeft", false));

        // No responder: the router answers -1 and UrlHelper only logs the url.
        assertEquals(-1, UrlHelper.openUrl(activity, "alibwapp://page.bw/nowhere?id=1").code);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void httpWithABarePercentOpensAWebPageWhileGamesAreCached() {
        // A cached game list affects how http urls are handled. This game's pattern names a
        // different page from the sale url, whose "%" is not followed by two hex digits.
        MultiGameMenuInfo game = new MultiGameMenuInfo();
        game.setTitle("Dice");
        game.setPatternUrls("https://h5.m.example.com/dice.html");
        ArrayList<MultiGameMenuInfo> games = new ArrayList<>();
        games.add(game);
        BwCacheUtil.getInstance(activity).setObjectForKey("multi_game_list", games, false);
        String url = "https://h5.m.example.com/sale.html?title=50%";
        // The finally removes the list even when the assert fails, so a failing test leaves no
        // game list behind for later tests.
        try {
            assertEquals(1, UrlHelper.openUrl(activity, url).code);
        } finally {
            BwCacheUtil.getInstance(activity).removeObjectForKey("multi_game_list");
        }
        // The started intent should carry the url unchanged, bare "%" included.
        assertEquals(url, shadow.getNextStartedActivity().getStringExtra("url"));
    }
}
