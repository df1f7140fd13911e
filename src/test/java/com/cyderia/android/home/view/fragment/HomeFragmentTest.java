/*
 * Opens the main screen through the router on its home tab and checks what the home fragment
 * builds from the server's answers. As in the exchange tests, answers are JSON files named after
 * each API in a per-test folder that the gateway reads through a system property; a test writes
 * them before open() and rewrites them to change the next answer. open() builds MainActivity,
 * waits for the fragment tagged 0 and then for its refresh header to get a background, which marks
 * the home answer as handled. The tests then reach blocks by child index in the fragment's view
 * container, send synthetic taps and drags, and read the gateway's request log. tearDown waits out
 * the bean manager's pending request and clears the session and folder setting, so no process-wide
 * state carries into the next test.
 */
package com.cyderia.android.home.view.fragment;

import static com.cyderia.android.exchange.ExchangeJobsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.android.mvvm.event.SimpleEvent;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.cyderia.android.BWApplication;
import com.cyderia.android.MainActivity;
import com.cyderia.android.SplashActivityTest;
import com.alibaba.fastjson.JSON;
import com.cyderia.android.base.beanmanager.BeanManager;
import com.cyderia.android.base.business.product.view.ProductGridView;
import com.cyderia.android.base.configservice.data.SignInfo;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.home.databinding.HomeNeverLoseCardLayoutBinding;
import com.cyderia.android.home.view.view.HomeTaskView;
import com.cyderia.android.home.view.view.neverlose.HomeNeverLoseView;
import com.cyderia.android.home.view.view.welfare.HomeFreezeBeanWindowView;
import com.cyderia.android.widget.BadgeView;
import com.cyderia.android.widget.WidgetJobsTest;
import com.taobao.caipiao.R;
import com.taobao.login4android.session.SessionManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab as the main screen opens it: a view per block of getalicpmobileinfo in the file's
 * order, the built-in page when the server fails, pull-to-refresh asking again, the bean bar's
 * frozen-beans window opened and closed by a finger, the product
 * feed's pages, a bet placed from the match, welfare and guess blocks, the sign-in block
 * claiming its task and showing the reward, and a new user's task staying when the tab shows again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BWApplication.class,
        shadows = {WidgetJobsTest.RealTabHost.class, WidgetJobsTest.RealTabSpec.class})
public class HomeFragmentTest {

    // API names, used both as answer file names and to pick lines out of the request log.
    private static final String INFO = "mtop.taobao.alicpbingo.alicpmobileinfoservice.getalicpmobileinfo";
    private static final String FEED = "mtop.taobao.alicpexchange.summit.list";
    private static final String SIGN = "mtop.taobao.InspireTaskMobileService.getUserInpireTaskInfo";
    private static final String AWARD = "mtop.taobao.inspiretaskmobileservice.awardusertask";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Permissions are granted on the application before any activity starts in open().
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the folder empty, an API that a test does not write gets no answer;
        // serverFailingShowsTheBuiltInPageAndPullingDownAsksAgain relies on this for the home
        // info.
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
    }

    @After
    public void tearDown() throws Exception {
        // the bean count asked for is answered here, not in a later test (BeanManager is once a process)
        Field requesting = BeanManager.class.getDeclaredField("requesting");
        requesting.setAccessible(true);
        for (int i = 0; i < 250 && (boolean) requesting.get(BeanManager.getInstance()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        SessionManager.getInstance(app).clearSessionInfo();
        System.clearProperty(MtopGateway.DATA_PROPERTY);
        SplashActivityTest.endStart();
    }

    @Test
    public void eachBlockTypeShowsInTheFilesOrder() throws Exception {
        // every type dispatchData handles; 18 (the product feed's title) adds no view
        System.setProperty(MtopGateway.DATA_PROPERTY, new File(getClass().getResource("/home/blocks").toURI()).getPath());
        final HomeFragment home = open();
        // More than five children means the answer has replaced the built-in page, which has five
        // views.
        idleUntil(() -> home.mViewContainer.getChildCount() > 5);
        // One entry per view in container order, by simple class name; the leading RelativeLayout
        // and HomeBeansBannerView come before the blocks.
        assertEquals("[RelativeLayout, HomeBeansBannerView, HomeBannerView, View, HomeProductView, HomeEarnView, "
                + "HomeWaistView, HomeMatchView, HomeSubjectView, HomeAwardView, HomeCategoryView, HomeGameView, "
                + "HomeCouponView, HomeGuessListView, HomeProductView, HomeWeexView, HomeMsgView, HomeSignListView, "
                + "HomeTaskView, HomeNeverLoseView, HomeWelfareMatchListView, HomeRebateView]", blocks(home));
    }

    @Test
    public void serverFailingShowsTheBuiltInPageAndPullingDownAsksAgain() throws Exception {
        final HomeFragment home = open();
        // No home answer was written, so only the built-in page's five views show.
        assertEquals("[RelativeLayout, HomeBeansBannerView, HomeBannerView, View, HomeWaistView]", blocks(home));

        // Counts the home requests made so far, so the pull below can be checked to add exactly
        // one.
        int asked = homeRequests();
        write(INFO, "{\"main\":[{\"blocks\":[{\"type\":1,\"dataType\":\"itemList\",\"data\":[{\"imgUrl\":\"b.png\"}]},"
                + "{\"type\":4,\"dataType\":\"itemList\",\"data\":[{\"imgUrl\":\"e.png\"}]}]}]}");
        // A 300 px downward drag on the pull-to-refresh view asks for the home info again.
        drag(home.mPullRefreshScrollView, 300);
        idleUntil(() -> blocks(home).contains("HomeEarnView"));
        assertEquals(asked + 1, homeRequests());
        // After the refresh the two answered blocks, types 1 and 4, show as a banner and an earn
        // view behind the two leading views.
        assertEquals("[RelativeLayout, HomeBeansBannerView, HomeBannerView, HomeEarnView]", blocks(home));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void frozenBeansIconOpensTheirWindowAndATapOutsideClosesIt() throws Exception {
        logIn();
        // The account answer carries 35 frozen beans, which the window is later checked to show.
        write("mtop.taobao.alicp.bean.service.useraccount", "{\"balanceNum\":120,\"userId\":\"1001\",\"fpFreezePoint\":\"35\"}");
        final HomeFragment home = open();
        idleUntil(() -> home.mScrollBannerView.findViewById(R.id.show_freeze_bean_iv).isShown());
        ViewGroup page = (ViewGroup) home.getView();
        View icon = home.mScrollBannerView.findViewById(R.id.show_freeze_bean_iv);
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        // The icon must have a size and both its first and last pixel must lie inside the
        // fragment's view, hence the minus 1.
        assertTrue(icon.getWidth() > 0 && icon.getHeight() > 0 && within(page, at[0], at[1])
                && within(page, at[0] + icon.getWidth() - 1, at[1] + icon.getHeight() - 1));

        // a finger on the icon's place opens the window with the frozen count, the mask behind it
        tapAt(page.getRootView(), at[0] + icon.getWidth() / 2f, at[1] + icon.getHeight() / 2f);
        HomeFreezeBeanWindowView window = null;
        // The window is added as a direct child of the fragment's view; the last such child is
        // kept.
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof HomeFreezeBeanWindowView) {
                window = (HomeFreezeBeanWindowView) page.getChildAt(i);
            }
        }
        assertTrue(window != null && window.isShown());
        // The pattern allows any single character between 您有 and 35.
        assertTrue(texts(window).toString(), texts(window).toString().matches("\\[您有.35正在兑换商品, 查看淘宝订单\\]"));
        View mask = page.findViewById(R.id.transparent_mask);
        assertEquals(View.VISIBLE, mask.getVisibility());

        // a finger below the window, on the mask, closes both
        int[] pageAt = new int[2];
        page.getLocationInWindow(pageAt);
        // A point in the middle, 10 px above the bottom of the fragment's view; it must lie on the
        // mask and outside the window's first child, which holds its content.
        int x = pageAt[0] + page.getWidth() / 2;
        int y = pageAt[1] + page.getHeight() - 10;
        assertTrue(within(mask, x, y) && !within(window.getChildAt(0), x, y));
        tapAt(page.getRootView(), x, y);
        // A closed window is removed from its parent, and the mask goes back to GONE.
        assertEquals(null, window.getParent());
        assertEquals(View.GONE, mask.getVisibility());
    }

    /** Whether a point of the window lies inside a view. */
    private static boolean within(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return x >= at[0] && y >= at[1] && x < at[0] + view.getWidth() && y < at[1] + view.getHeight();
    }

    @Test
    public void productFeedLoadsItsFirstPageThenTheNextOnPullUp() throws Exception {
        // A block of type 18 only titles the product feed, which then loads its pages from the
        // feed API.
        write(INFO, "{\"main\":[{\"blocks\":[{\"type\":18,\"dataType\":\"\"}]}]}");
        write(FEED, page(1, true));
        final HomeFragment home = open();
        idleUntil(() -> home.mViewContainer.getChildCount() > 0);
        // The grid is the third child of the first block.
        final ProductGridView grid = (ProductGridView) ((ViewGroup) home.mViewContainer.getChildAt(0)).getChildAt(2);
        // Each page answer holds one item, so the item count tells how many pages have been
        // loaded.
        assertEquals(1, grid.getAdapter().getItemCount());

        // The second page says hasNext false, and a 300 px upward drag asks for it.
        write(FEED, page(2, false));
        drag(home.mPullRefreshScrollView, -300);
        idleUntil(() -> grid.getAdapter().getItemCount() > 1);
        assertEquals(2, grid.getAdapter().getItemCount());
        List<String> asked = new ArrayList<>();
        for (String line : MtopGateway.requestLog()) {
            if (line.startsWith(FEED)) {
                // Reduces each feed request to its intCurrentPage number; the list must end with 1
                // then 2, so the pages were asked for in order.
                asked.add(line.replaceAll(".*\"intCurrentPage\":(\\d+).*", "$1"));
            }
        }
        assertTrue(asked.toString(), asked.toString().endsWith("1, 2]"));
    }

    @Test
    public void matchBetSendsCreateOrderWithTheTappedOptionsAndTheChosenAmount() throws Exception {
        logIn();
        // Market 3 has one column with selection 12 at 1.85 and a handicap of -1,5; market 4 has
        // two columns holding 21 at 2.1 and 22 at 1.6.
        write(INFO, "{\"main\":[{\"blocks\":[{\"type\":6,\"dataType\":\"matchInfo\",\"data\":{\"eventId\":7,\"markets\":["
                + "{\"marketId\":3,\"cols\":1,\"props\":{},\"selections\":[{\"selectionId\":12,\"selectionDesc\":\"主胜\","
                + "\"sp\":\"1.85\",\"props\":{\"currentPrice\":{\"handicapValue\":\"-1,5\"}}}]},"
                + "{\"marketId\":4,\"cols\":2,\"props\":{},\"selections\":[" + option(21, "主胜", "2.1") + "," + option(22, "客胜", "1.6") + "]}]}}]}]}");
        write("mtop.taobao.lotterygamesportsservice.createorder", "{\"orderId\":\"1\"}");
        final HomeFragment home = open();
        idleUntil(() -> home.mViewContainer.getChildCount() > 0);
        // The match view is the first child of the first block.
        ViewGroup match = (ViewGroup) ((ViewGroup) home.mViewContainer.getChildAt(0)).getChildAt(0);
        // the bet bar: clear button (its icon, its label), amount row (its arrow, the amount), bet row (its text, the sum)
        ViewGroup bar = (ViewGroup) ((ViewGroup) match.getChildAt(1)).getChildAt(0);
        // The last market is the match view's fourth child.
        final ViewGroup lastMarket = (ViewGroup) match.getChildAt(3);

        // the amount row opens the last market's chip slider; its second mark is 500
        bar.getChildAt(1).performClick();
        idleUntil(() -> lastMarket.findViewById(R.id.chip_rl).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, lastMarket.findViewById(R.id.chip_rl).getVisibility());
        View slider = lastMarket.findViewById(R.id.comboSeekBar);
        // tap() always hits 10 px from the slider's top.
        tap(slider, slider.getWidth() * 3 / 8f);
        // Picks selection 12 in market 3 and selection 22, the second option, in the last market.
        tapOption((ViewGroup) match.getChildAt(2), 0);
        tapOption(lastMarket, 1);
        assertEquals("500", text(((ViewGroup) bar.getChildAt(1)).getChildAt(1)));
        // Two options at 500 each make 1000; the return range runs from 500 x 1.6 = 800 to 500 x
        // 1.85 + 500 x 1.6 = 925 + 800 = 1725.
        assertEquals("投1000豆\n猜中得800~1725豆", text(((ViewGroup) bar.getChildAt(2)).getChildAt(1)));

        // The toast count before the click, so the wait below can tell when the order's own toast
        // has appeared.
        final int toasts = shadowOf(app).getShownToasts().size();
        bar.getChildAt(2).performClick();
        idleUntil(() -> shadowOf(app).getShownToasts().size() > toasts);
        String log = MtopGateway.requestLog().toString();
        // Each option is sent as event:market:selection:sp:amount, with the options joined by a
        // comma; the handicap -1,5 appears as -1|5 after the first option's amount.
        assertTrue(log, log.contains("\"lotteryNumber\":\"7:3:12:1.85:500:-1|5,7:4:22:1.6:500\""));
        assertEquals("下单成功", text(ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg_title)));
        // After the order the bet row's label is back to 请选择.
        assertEquals("请选择", text(((ViewGroup) bar.getChildAt(2)).getChildAt(0)));
    }

    @Test
    public void matchShowsBothTeamsLogosTheHostsImageAndTheGuestsInitial() throws Exception {
        // The host has an icon and the guest has none, so the two logos are drawn in different
        // ways.
        write(INFO, "{\"main\":[{\"blocks\":[{\"type\":6,\"dataType\":\"matchInfo\",\"data\":{\"eventId\":7,"
                + "\"hostTeam\":\"甲队\",\"hostTeamIcon\":\"https://img.example.com/h.png\",\"visitTeam\":\"乙队\",\"markets\":[]}}]}]}");
        final HomeFragment home = open();
        idleUntil(() -> home.mViewContainer.getChildCount() > 0);
        View match = home.mViewContainer.getChildAt(0);
        // each logo is drawn in its team's block: the host's picture, the guest's initial on its colour
        assertEquals(View.VISIBLE, match.findViewById(R.id.hostteam_iv).getVisibility());
        assertEquals(View.GONE, match.findViewById(R.id.home_team_name_initial).getVisibility());
        TextView guest = (TextView) match.findViewById(R.id.guest_team_name_initial);
        assertEquals("乙", text(guest));
        assertEquals(View.VISIBLE, guest.getVisibility());
        // The guest's initial is laid out with a width and has a background behind it.
        assertTrue(guest.getBackground() != null && guest.getWidth() > 0);
    }

    @Test
    public void welfareMatchLoadsItsEventsAndABetSendsTheOptionAndTheChosenAmount() throws Exception {
        logIn();
        // A block of type 1004 loads its events from the welfare events API.
        write(INFO, "{\"main\":[{\"blocks\":[{\"type\":1004,\"dataType\":\"\"}]}]}");
        write("mtop.taobao.lottery.lotterygame.eventservice.getfulievents", "{\"result\":[{\"eventId\":9,\"eventDesc\":\"甲 vs 乙\","
                + "\"markets\":[{\"marketId\":5,\"marketDesc\":\"胜平负\",\"cols\":2,\"props\":{},\"selections\":["
                + option(31, "主胜", "2.5") + "," + option(32, "客胜", "1.6") + "]}]}]}");
        write("mtop.taobao.lotterygamesportsservice.createorder", "{\"orderId\":\"2\"}");
        final HomeFragment home = open();
        idleUntil(() -> home.mViewContainer.getChildCount() > 0 && ((ViewGroup) home.mViewContainer.getChildAt(0)).getChildCount() > 0);
        // The event list is the second child of the block's first child; each item holds its bet
        // bar as the second child and its market as the third.
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) home.mViewContainer.getChildAt(0)).getChildAt(0)).getChildAt(1);
        ViewGroup item = (ViewGroup) list.getChildAt(0);
        ViewGroup bar = (ViewGroup) ((ViewGroup) item.getChildAt(1)).getChildAt(0);
        final ViewGroup market = (ViewGroup) item.getChildAt(2);
        // Each option's stake text is its sp times 100: 2.5 gives 投入250 and 1.6 gives 投入160.
        assertEquals("[胜平负, 主胜, 投入250, 客胜, 投入160]", texts(market).toString());

        bar.getChildAt(1).performClick();
        idleUntil(() -> market.findViewById(R.id.chip_rl).getVisibility() == View.VISIBLE);
        View slider = market.findViewById(R.id.comboSeekBar);
        tap(slider, slider.getWidth() * 3 / 8f);
        ((ViewGroup) ((ViewGroup) market.getChildAt(1)).getChildAt(1)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("500", text(((ViewGroup) bar.getChildAt(1)).getChildAt(1)));
        // 500 x 1.6 = 800.
        assertEquals("投500豆\n猜中得800豆", text(((ViewGroup) bar.getChildAt(2)).getChildAt(1)));

        final int toasts = shadowOf(app).getShownToasts().size();
        bar.getChildAt(2).performClick();
        idleUntil(() -> shadowOf(app).getShownToasts().size() > toasts);
        // One option: event 9, market 5, selection 32, sp 1.6, amount 500.
        assertTrue(lastLine("mtop.taobao.lotterygamesportsservice.createorder").contains("\"lotteryNumber\":\"9:5:32:1.6:500\""));
        assertEquals("下单成功", text(ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg_title)));
    }

    @Test
    public void welfareEventWithoutMarketsBesideAnOptionWithoutItsPriceStillShowsTheOption() throws Exception {
        logIn();
        write(INFO, "{\"main\":[{\"blocks\":[{\"type\":1004,\"dataType\":\"\"}]}]}");
        // Event 8 has no markets, and event 9's only option has no currentPrice in its props.
        write("mtop.taobao.lottery.lotterygame.eventservice.getfulievents", "{\"result\":[{\"eventId\":8,\"eventDesc\":\"丙 vs 丁\",\"markets\":[]},"
                + "{\"eventId\":9,\"eventDesc\":\"甲 vs 乙\",\"markets\":[{\"marketId\":5,\"marketDesc\":\"胜平负\",\"cols\":2,\"props\":{},"
                + "\"selections\":[{\"selectionId\":31,\"selectionDesc\":\"主胜\",\"sp\":\"2.5\",\"props\":{}}]}]}]}");
        final HomeFragment home = open();
        idleUntil(() -> home.mViewContainer.getChildCount() > 0 && ((ViewGroup) home.mViewContainer.getChildAt(0)).getChildCount() > 0);
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) home.mViewContainer.getChildAt(0)).getChildAt(0)).getChildAt(1);
        // The second list item is event 9, whose option still shows 投入250.
        assertEquals("[胜平负, 主胜, 投入250]", texts(((ViewGroup) list.getChildAt(1)).getChildAt(2)).toString());
    }

    @Test
    public void guessBetSendsCreateOrderWithTheTappedAnswerAndTheChosenAmount() throws Exception {
        logIn();
        // Topic 3 with answers 1 (会 at 1.5) and 2 (不会 at 2.5); the block carries the access token
        // tk.
        write(INFO, "{\"main\":[{\"blocks\":[{\"type\":14,\"dataType\":\"guessList\",\"data\":[{\"accessToken\":\"tk\","
                + "\"topicDO\":{\"topicId\":3,\"title\":\"明天下雨吗\",\"endTime\":4102444800000,\"answerList\":["
                + answer(1, "会", "1.5") + "," + answer(2, "不会", "2.5") + "]}}]}]}]}");
        write("mtop.taobao.alicpbingo.alicpbingoservice.createorder", "{\"orderId\":\"3\"}");
        final HomeFragment home = open();
        idleUntil(() -> home.mViewContainer.getChildCount() > 0);
        // The guess item sits four levels down from the container; its bet bar, the titled answer
        // area and the topic text are its first three children.
        ViewGroup item = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) home.mViewContainer.getChildAt(0)).getChildAt(0)).getChildAt(1)).getChildAt(0);
        ViewGroup bar = (ViewGroup) ((ViewGroup) item.getChildAt(0)).getChildAt(0);
        final ViewGroup titled = (ViewGroup) ((ViewGroup) item.getChildAt(1)).getChildAt(0);
        assertEquals("[会, 1.5, 不会, 2.5]", texts(titled.getChildAt(1)).toString());
        // The topic's title, followed by a text ending in 前开奖.
        assertTrue(texts(item.getChildAt(2)).toString().matches("\\[明天下雨吗, .*前开奖\\]"));

        // the amount row opens the chip slider; its second mark is 200
        bar.getChildAt(1).performClick();
        idleUntil(() -> titled.findViewById(R.id.chip_rl).getVisibility() == View.VISIBLE);
        View slider = titled.findViewById(R.id.comboSeekBar);
        // A guess slider is tapped at 3/10 of its width rather than the 3/8 used for matches.
        tap(slider, slider.getWidth() * 3 / 10f);
        ((ViewGroup) ((ViewGroup) titled.getChildAt(1)).getChildAt(1)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("200", text(((ViewGroup) bar.getChildAt(1)).getChildAt(1)));
        // 200 x 2.5 = 500.
        assertEquals("投200豆\n猜中得500豆", text(((ViewGroup) bar.getChildAt(2)).getChildAt(1)));

        final int toasts = shadowOf(app).getShownToasts().size();
        bar.getChildAt(2).performClick();
        idleUntil(() -> shadowOf(app).getShownToasts().size() > toasts);
        // createOrderRequest is itself a JSON string; betNumber is flag:amount:sp, here 2:200:2.5,
        // and the block's token travels beside it.
        assertTrue(lastLine("mtop.taobao.alicpbingo.alicpbingoservice.createorder").contains(
                "{\"createOrderRequest\":\"{\\\"topicId\\\":\\\"3\\\",\\\"betNumber\\\":\\\"2:200:2.5\\\"}\",\"accessToken\":\"tk\"}"));
        assertEquals("下单成功", text(ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg_title)));
        assertEquals("请选择", text(((ViewGroup) bar.getChildAt(2)).getChildAt(0)));
    }

    // An answer of topic 3 whose flag equals its id.
    private static String answer(int id, String content, String sp) {
        return "{\"answerId\":" + id + ",\"topicId\":3,\"flag\":" + id + ",\"content\":\"" + content + "\",\"sp\":\"" + sp + "\"}";
    }

    // An option with an empty handicap value.
    private static String option(int id, String name, String sp) {
        return "{\"selectionId\":" + id + ",\"selectionDesc\":\"" + name + "\",\"sp\":\"" + sp
                + "\",\"props\":{\"currentPrice\":{\"handicapValue\":\"\"}}}";
    }

    /** A tap on a market's option: its item's clickable row. */
    private static void tapOption(ViewGroup market, int index) {
        ((ViewGroup) ((ViewGroup) market.getChildAt(2)).getChildAt(index)).getChildAt(0).performClick();
        // The looper is idled so the click's queued work has run before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view, float x) {
        // The y coordinate is fixed at 10 px from the view's top.
        tapAt(view, x, 10);
    }

    // Coordinates are relative to the view the events are dispatched to; dispatched to a root view
    // they are window coordinates.
    private static void tapAt(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void signingInClaimsTheTaskAndShowsItsReward() throws Exception {
        logIn();
        // Block type 1001 has a coin config and a bean config; the bean config adds the dialog
        // text 再领豆 and one link titled 玩一局.
        write(INFO, "{\"main\":[{\"blocks\":[{\"type\":1001,\"dataType\":\"actResList\",\"data\":{\"channelId\":\"c1\","
                + "\"taocoin\":{\"showConfig\":[{\"taskReceiveStatus\":0,\"title\":\"点赞领金币\"}]},"
                + "\"beans\":{\"dialogBeansDesc\":\"再领豆\",\"showConfig\":[{\"taskReceiveStatus\":0,\"title\":\"签到领豆\"}],"
                + "\"urlConfig\":[{\"dialogWeight\":1,\"dialogTitle\":\"玩一局\",\"dialogOpenUrl\":\"https://h5.example.com/g\"}]}}}]}]}");
        // Two tasks: sign id 1, task 5566 worth 30, and sign id 2, task 7788 worth 20.
        write(SIGN, "{\"taskList\":[" + signTask(1, "5566", 30) + "," + signTask(2, "7788", 20) + "]}");
        write(AWARD, "{\"success\":true}");
        write("mtop.taobao.alicp.bean.service.useraccount", "{\"balanceNum\":120,\"userRecharge\":{\"userLevelConfigList\":[]}}");
        // the last status kept, of one task, shows until the answer's two come
        BwCacheUtil.getInstance(app).setObjectForKey("sign_status_key",
                JSON.parseObject("{\"taskList\":[" + signTask(2, "7788", 20) + "]}", SignInfo.class), false);
        final HomeFragment home = open();
        // Two items in the list mean the fresh answer has replaced the one cached task.
        idleUntil(() -> home.mViewContainer.getChildCount() > 0 && signList(home).getChildCount() == 2);
        // The first item shows the coin title and the 30 awarded by task 5566.
        assertEquals("[点赞领金币, +30淘金币]", texts(signList(home).getChildAt(0)).toString());

        signList(home).getChildAt(0).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The claim request names the task behind the tapped item.
        assertTrue(lastLine(AWARD).contains("\"userTaskId\":\"5566\""));
        ViewGroup coins = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The dialog's content view holds its layout as its first child.
        assertEquals("[+30, 恭喜!\n已成功领取30金币, 再领豆]", texts(coins).toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // its animation

        // its receive area claims the day's beans too: refused, a toast says so; claimed, their dialog follows
        View receive = ((ViewGroup) coins.getChildAt(0)).getChildAt(4);
        int toasts = ShadowToast.shownToastCount();
        // A refused claim, followed by a successful one on the next click.
        write(AWARD, "{\"success\":false}");
        receive.performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("[很抱歉,今日没领到豆]", texts(ShadowToast.getLatestToast().getView()).toString());
        write(AWARD, "{\"success\":true}");
        receive.performClick();
        // The bean dialog opens on top of the coin dialog, making two dialogs shown.
        idleUntil(() -> ShadowDialog.getShownDialogs().size() > 1);
        assertTrue(lastLine(AWARD).contains("\"userTaskId\":\"7788\""));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // The bean dialog shows the 20 of task 7788, the account's balance of 120 written as w120,
        // and the link's title.
        assertEquals("[+20, 恭喜!\n已成功领取20豆, 我的豆: w120, 再领豆, 玩一局]",
                texts(ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).toString());
    }

    @Test
    public void theUnreadBadgeStillCountsAfterPullingDownReplacesTheSignBlock() throws Exception {
        logIn();
        // A banner block followed by a sign block, so the sign block ends up as the last view.
        write(INFO, "{\"main\":[{\"blocks\":[{\"type\":1,\"dataType\":\"itemList\",\"data\":[{\"imgUrl\":\"b.png\"}]},"
                + "{\"type\":1001,\"dataType\":\"actResList\",\"data\":{\"channelId\":\"c1\","
                + "\"beans\":{\"showConfig\":[{\"taskReceiveStatus\":0,\"title\":\"签到领豆\"}]}}}]}]}");
        write(SIGN, "{\"taskList\":[" + signTask(2, "7788", 20) + "]}");
        final HomeFragment home = open();
        idleUntil(() -> blocks(home).contains("HomeSignListView"));
        // The sign view from before the refresh is kept to check, after the pull, that it has been
        // detached.
        final View sign = home.mViewContainer.getChildAt(home.mViewContainer.getChildCount() - 1);

        // pulling down builds the page again, so the old sign block leaves the screen
        drag(home.mPullRefreshScrollView, 300);
        // The wait needs a new sign block present and the old one detached, so the badge checked
        // next is the new block's.
        idleUntil(() -> blocks(home).contains("HomeSignListView") && sign.getParent() == null);
        // Posts an unread count of 3; the badge is found anywhere in the window by its text.
        EventBus.getDefault().post(new SimpleEvent(9, 3));
        View badge = find(home.getActivity().getWindow().getDecorView(), "3");
        boolean shown = badge instanceof BadgeView && badge.isShown();
        // The count is reset before the assert, so a failing check still leaves it at 0 for the
        // tests after this one.
        EventBus.getDefault().post(new SimpleEvent(9, 0)); // the count is kept for the whole process
        assertTrue(shown);
    }

    @Test
    public void neverLoseCardShowsItsActivityAndItsButtonOrdersIt() throws Exception {
        logIn();
        // A block of type 1003 loads its cards from the lose-return API.
        write(INFO, "{\"main\":[{\"blocks\":[{\"type\":1003,\"dataType\":\"\"}]}]}");
        write("mtop.taobao.lottery.lotterygame.eventservice.losereturnactive", "{\"loseReturnActivityList\":[{"
                + "\"loseReturnActivityDetail\":{\"activityId\":\"31\",\"activityName\":\"包赚\",\"beginTime\":\"2020-05-01 18:00\","
                + "\"eventId\":\"7\",\"marketId\":\"3\",\"price\":\"2500\",\"excess\":\"0\",\"productNum\":\"8\",\"recharge\":\"5000\","
                + "\"trumpDetail\":{\"pic\":\"t.png\",\"trumpName\":\"耳机\",\"price\":\"1990\"}},"
                + "\"lotteryGameEventInfo\":{\"eventDesc\":\"甲vs乙\",\"eventDay\":\"周五\",\"eventDate\":\"2020-05-01 20:00\","
                + "\"subTypeDesc\":\"英超\",\"markets\":[{\"marketDesc\":\"胜平负\",\"selections\":[{\"selectionId\":12,"
                + "\"selectionDesc\":\"主胜\",\"sp\":\"1.85\"}]}]}}]}");
        write("mtop.taobao.lotterygamesportsservice.createorder", "{\"orderId\":\"1\"}");
        final HomeFragment home = open();
        // The wait covers both the view being created and its pager holding a card.
        idleUntil(() -> home.mHomeNeverLoseView != null && home.mHomeNeverLoseView.mDataBinding.viewPager.getChildCount() > 0);
        HomeNeverLoseCardLayoutBinding card = DataBindingUtil.getBinding(home.mHomeNeverLoseView.mDataBinding.viewPager.getChildAt(0));
        // From the answer: 限量8件 from productNum 8, 2500 from price, and 50 in the last text where
        // recharge is 5000.
        assertEquals("[包赚, 甲vs乙  英超  05.01 20:00, 胜平负, 2500, 耳机, 限量8件, 当日购券满50元专享]", texts(card.titleText, card.autofitText,
                card.gradientText, card.strokedText, card.labelText, card.valueText, card.hintText).toString());
        // 原价¥19.9 comes from the trump's price of 1990, and the option shows its description above
        // its sp.
        assertEquals("[原价¥19.9, 主胜\n1.85, 确定]", texts(card.rightSpannableText, card.spannableText, card.leftSpannableText).toString());

        card.leftSpannableText.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the confirm dialog shows and binds
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        int toasts = ShadowToast.shownToastCount();
        // The dialog's submit is the fourth child of its binding's root.
        View submit = ((ViewGroup) home.mHomeNeverLoseView.mDialogDataBinding.getRoot()).getChildAt(3);
        assertEquals("确认下单", text(submit));
        submit.performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        // The card's price of 2500 is the amount, and the part after it is empty.
        assertTrue(lastLine("mtop.taobao.lotterygamesportsservice.createorder").contains("\"lotteryNumber\":\"7:3:12:1.85:2500:\""));
        assertEquals("下单成功", text(ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg_title)));
    }

    @Test
    public void neverLoseCardStillOpensItsConfirmDialogAfterTheViewIsAttachedAgain() throws Exception {
        logIn();
        write(INFO, "{\"main\":[{\"blocks\":[{\"type\":1003,\"dataType\":\"\"}]}]}");
        // A bare activity: only the ids, price and one selection needed to open the dialog.
        write("mtop.taobao.lottery.lotterygame.eventservice.losereturnactive", "{\"loseReturnActivityList\":[{"
                + "\"loseReturnActivityDetail\":{\"activityId\":\"31\",\"eventId\":\"7\",\"marketId\":\"3\",\"price\":\"2500\"},"
                + "\"lotteryGameEventInfo\":{\"markets\":[{\"selections\":[{\"selectionId\":12,\"sp\":\"1.85\"}]}]}}]}");
        final HomeFragment home = open();
        idleUntil(() -> home.mHomeNeverLoseView != null && home.mHomeNeverLoseView.mDataBinding.viewPager.getChildCount() > 0);
        final HomeNeverLoseView view = home.mHomeNeverLoseView;
        HomeNeverLoseCardLayoutBinding card = DataBindingUtil.getBinding(view.mDataBinding.viewPager.getChildAt(0));
        card.leftSpannableText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first dialog is dismissed, so the one checked at the end must be a new one.
        ShadowDialog.getLatestDialog().dismiss();

        // off the screen and back: the cards load again and a card's button still opens the dialog
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);
        parent.addView(view);
        // The adapter in place before the reattachment; a different one shows the cards were
        // loaded again.
        final Object shown = view.mDataBinding.viewPager.getAdapter();
        idleUntil(() -> view.mDataBinding.viewPager.getAdapter() != shown && view.mDataBinding.viewPager.getChildCount() > 0);
        card = DataBindingUtil.getBinding(view.mDataBinding.viewPager.getChildAt(0));
        card.leftSpannableText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewUsersTaskStaysShownWhenTheHomeTabShowsAgain() throws Exception {
        logIn();
        // Block type 1002 is the task block; its answer wraps the task list in result.
        write(INFO, "{\"main\":[{\"blocks\":[{\"type\":1002,\"dataType\":\"\",\"title\":\"任务\"}]}]}");
        write(SIGN, "{\"result\":[{\"taskList\":[{\"userTaskId\":\"1\",\"taskReceiveStatus\":0,\"award\":{\"awardNum\":\"10\"},"
                + "\"templateTaskProps\":{\"signId\":1,\"isNewUser\":\"1\"}}]}]}");
        final HomeFragment home = open();
        // Waits until the viewstub_freshman id is gone from the block; an inflated ViewStub takes
        // itself out of its parent.
        idleUntil(() -> home.mViewContainer.getChildCount() > 0
                && home.mViewContainer.getChildAt(0).findViewById(R.id.viewstub_freshman) == null);
        final HomeTaskView task = (HomeTaskView) home.mViewContainer.getChildAt(0);
        // The new user's view is the third child of the task view's first child.
        View fresh = ((ViewGroup) task.getChildAt(0)).getChildAt(2);
        assertTrue(fresh.isShown());

        // another tab and back: the task list is asked for again, the new user's task stays
        final int asked = requests(SIGN);
        TabHost tabs = (TabHost) home.getActivity().findViewById(R.id.tab_host);
        // Switches to tab 5 and back to tab 0, the home tab.
        tabs.setCurrentTabByTag("5");
        tabs.setCurrentTabByTag("0");
        final Field requesting = HomeTaskView.class.getDeclaredField("isRequesting");
        requesting.setAccessible(true);
        // Waiting for isRequesting to drop means the new answer has also been handled before the
        // view is checked.
        idleUntil(() -> requests(SIGN) > asked && !(boolean) requesting.get(task));
        assertEquals(asked + 1, requests(SIGN));
        assertTrue(fresh.isShown());
    }

    @Test
    public void aDailyTaskTappedTwiceClaimsItsRewardOnce() throws Exception {
        logIn();
        write(INFO, "{\"main\":[{\"blocks\":[{\"type\":1002,\"dataType\":\"\",\"title\":\"任务\"}]}]}");
        // One daily task with taskStatus 1 that is not yet received, awarding 5 of type 10.
        write(SIGN, "{\"result\":[{\"taskList\":[{\"userTaskId\":\"9\",\"taskName\":\"逛一逛\",\"taskStatus\":1,\"taskReceiveStatus\":0,"
                + "\"award\":{\"awardType\":\"10\",\"awardNum\":\"5\"},\"templateTaskProps\":{\"isNewUser\":\"0\"}}]}]}");
        write(AWARD, "{\"success\":true}");
        final HomeFragment home = open();
        // The claim button's text joins 领取 and the award 5淘金币 across two lines.
        idleUntil(() -> find(home.mViewContainer, "领取\n5淘金币") != null);
        View claim = find(home.mViewContainer, "领取\n5淘金币");
        final int toasts = ShadowToast.shownToastCount();
        int asked = requests(AWARD);
        claim.performClick();
        // The second click comes before the first claim's answer.
        claim.performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("[领取成功]", texts(ShadowToast.getLatestToast().getView()).toString());
        // Two clicks send one claim request.
        assertEquals(asked + 1, requests(AWARD));
    }

    private HomeFragment open() throws Exception {
        // The router turns the main route with internal=home into an intent for MainActivity,
        // which is then built with setup.
        Intent main = (Intent) ResourceLocator.getInstance(app)
                .locate(app, "alibwapp://page.bw/main?internal=home", null).payload;
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The home tab's fragment is tagged 0 and appears only after the activity has gone through
        // its start.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("0") != null);
        final HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("0");
        // the home answer has come (till then the built-in page shows): the header shows the second floor as empty
        idleUntil(() -> home.mPullRefreshScrollView.getRefresHeader().getBackground() != null);
        return home;
    }

    /** Runs the main looper until the answers on the network thread have come back. */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        // Unlike waitFor in the exchange tests, it does not assert after the last round, so every
        // caller checks the outcome itself; 250 rounds of 20 ms give about 5 s.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // Names the container's children by simple class name, in order, for one string compare.
    private static String blocks(DispatchBlockFragment home) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < home.mViewContainer.getChildCount(); i++) {
            names.add(home.mViewContainer.getChildAt(i).getClass().getSimpleName());
        }
        return names.toString();
    }

    private static int homeRequests() {
        int n = 0;
        for (String line : MtopGateway.requestLog()) {
            // Only the home info requests whose text contains main^weexconfig^homeAttach are
            // counted, not other calls to the same API.
            if (line.startsWith(INFO) && line.contains("main^weexconfig^homeAttach")) {
                n++;
            }
        }
        return n;
    }

    // The same success envelope the exchange tests write, with SUCCESS::ok as its text.
    private void write(String api, String data) throws Exception {
        Files.write(new File(folder.getRoot(), api + ".json").toPath(),
                ("{\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    private static String page(int index, boolean hasNext) {
        // hasNext is sent as a string, and the item id equals the page number, so each page adds
        // one distinct item.
        return "{\"hasNext\":\"" + hasNext + "\",\"currentPage\":\"" + index + "\",\"tagList\":[{\"tagId\":\"1\"}],"
                + "\"resultList\":[{\"itemType\":\"0\",\"itemId\":\"" + index + "\",\"pic\":\"p.png\"}]}";
    }

    /** A finger drag over the swipe layout: down, ten moves, up; a negative distance pushes up. */
    private static void drag(View layout, float distance) {
        // A distance of 300 moves from y 300 to 600 in steps of 30, 10 ms apart, and lifts at 200
        // ms; -300 moves up to 0 the same way. x stays at 50.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, 300 + distance * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 300 + distance, 0));
    }

    private static ViewGroup signList(HomeFragment home) {
        // The sign list is the first child of the first block's first child.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) home.mViewContainer.getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    // A task not yet received, with its sign id, task id and award count.
    private static String signTask(int signId, String userTaskId, int award) {
        return "{\"userTaskId\":\"" + userTaskId + "\",\"taskReceiveStatus\":0,\"award\":{\"awardNum\":\"" + award
                + "\"},\"templateTaskProps\":{\"signId\":" + signId + "}}";
    }

    // Counts the log lines that start with the API name.
    private static int requests(String api) {
        int n = 0;
        for (String line : MtopGateway.requestLog()) {
            if (line.startsWith(api)) {
                n++;
            }
        }
        return n;
    }

    // Returns the newest matching line, or the empty string when none matches, so contains() on it
    // is false rather than a null pointer.
    private static String lastLine(String api) {
        String last = "";
        for (String line : MtopGateway.requestLog()) {
            if (line.startsWith(api)) {
                last = line;
            }
        }
        return last;
    }

    /** The texts on screen under a view, in the order they are laid out. */
    private static List<String> texts(View... views) {
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            texts.addAll(texts(view));
        }
        return texts;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE is skipped with all its children, even if some of them are
        // visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Only non-empty texts are kept, in depth-first child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Logs in on this test's application (start-up's login step keeps the process's first one). */
    private void logIn() {
        // Clears UserLogin's initialized flag so the init call below runs again for this test's
        // application.
        LoginStep.reset();
        UserLogin.init();
        SessionManager.getInstance(app).setSessionInfo("sid-1", "ec", "tester", "1001", 4102444800L);
    }

    // A subclass only so the static reset can reach UserLogin's initialized field.
    private static class LoginStep extends UserLogin {
        static void reset() {
            initialized = false;
        }
    }
}
