/*
 * Opens MultiWebActivity on one game, with two games stored in the cache under multi_game_list,
 * and drives the drawer that lists them. The helper pick opens the drawer, lays out the list so
 * its rows have view holders, clicks a row and closes the drawer without animation. One test
 * checks that a picked game loads its url in a fragment tagged with its title while the other game
 * is hidden. The other test switches away and back, sends a low-memory trim, and checks that the
 * game on screen is still there and not hidden. The static game list and limit are reset after
 * each test.
 */
package com.cyderia.android.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.taobao.windvane.extra.uc.WVUCWebView;

import com.alibaba.android.anyimageview.AnyImageViewManager;
import com.alibaba.android.common.ServiceProxyFactory;
import com.cyderia.android.base.business.multigame.MultiGameMenuInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.utils.SPHelper;
import com.cyderia.android.web.R;
import com.cyderia.android.web.fragment.WebViewFragment;
import com.taobao.alivfsadapter.AVFSAdapterManager;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiWebActivityTest {
    @After
    public void forgetOpenGames() {
        // both are static: the next test starts with no open game and the full limit
        MultiWebActivity.sMultiGameList.clear();
        // Puts the limit back to its maximum, since a test may have lowered it.
        MultiWebActivity.sLimitedGameCount = MultiWebActivity.MAX_OPEN_GAME_COUNT;
    }

    @Test
    public void showsTheCachedGamesAndSwitchesToTheOnePicked() {
        MultiWebActivity activity = openDiceWithCardsCached();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.drawer_list);
        // The drawer lists both cached games, with Dice at position 0 and Cards at position 1.
        assertEquals(2, list.getAdapter().getItemCount());

        pick(activity, 1);

        WebViewFragment cards = (WebViewFragment) activity.getSupportFragmentManager().findFragmentByTag("Cards");
        // The url is read from the shadow of the web view's core view, which records the last url
        // loaded.
        assertEquals("https://h5.example/cards.html",
                shadowOf(((WVUCWebView) cards.getWebView().asWVWebView()).getCoreView()).getLastLoadedUrl());
        // The Dice fragment is kept but hidden while Cards is shown.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Dice").isHidden());
    }

    @Test
    public void aGameShownAgainIsNotClosedAsTheOldestWhenMemoryRunsLow() {
        MultiWebActivity activity = openDiceWithCardsCached();

        pick(activity, 1);
        // Cards was opened and is now hidden again, while Dice is back on screen.
        pick(activity, 0);
        // Cards is the only game hidden now: Dice, on screen, must stay
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        // Runs any work the trim posted to the main looper before the fragments are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dice = activity.getSupportFragmentManager().findFragmentByTag("Dice");
        assertNotNull(dice);
        assertFalse(dice.isHidden());
    }

    /** Dice on screen, with Dice and Cards in the cached game list that the drawer shows. */
    private static MultiWebActivity openDiceWithCardsCached() {
        Application app = RuntimeEnvironment.getApplication();
        // what CoreInitConfig.init does at start
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        AnyImageViewManager.initialize(app, null);
        ArrayList<MultiGameMenuInfo> games = new ArrayList<>();
        games.add(game("Dice", "https://h5.example/dice.html"));
        games.add(game("Cards", "https://h5.example/cards.html"));
        // The games are stored before the activity is built, so that the drawer can list them when
        // it opens.
        BwCacheUtil.getInstance(app).setObjectForKey("multi_game_list", games, false);
        // setup runs the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(MultiWebActivity.class, new Intent(app, MultiWebActivity.class)
                .putExtra("url", "https://h5.example/dice.html").putExtra("title", "Dice")).setup().get();
    }

    private static void pick(MultiWebActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.drawer_list);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer at once, without animation.
        drawer.openDrawer(GravityCompat.END, false);
        shadowOf(Looper.getMainLooper()).idle();
        // measure(0, 0) uses unspecified specs, and the 480 by 800 layout gives the RecyclerView
        // room to bind its rows, so findViewHolderForAdapterPosition finds a holder for the
        // position.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // the drawer's closing slide runs on frames, which are not drawn here: it ends at once
        drawer.closeDrawer(GravityCompat.END, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MultiGameMenuInfo game(String title, String url) {
        MultiGameMenuInfo game = new MultiGameMenuInfo();
        game.setTitle(title);
        game.setOpenUrl(url);
        game.setPatternUrls(url);
        return game;
    }
}
