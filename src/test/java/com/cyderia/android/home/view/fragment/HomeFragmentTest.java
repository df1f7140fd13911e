package com.cyderia.android.home.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.resourcelocator.ResourceLocator;
import com.cyderia.android.BWApplication;
import com.cyderia.android.MainActivity;
import com.cyderia.android.SplashActivityTest;
import com.cyderia.android.base.business.product.view.ProductGridView;
import com.cyderia.android.widget.WidgetJobsTest;
import com.taobao.caipiao.R;
import com.taobao.login4android.session.SessionManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab as the main screen opens it: a view per block of getalicpmobileinfo in the file's
 * order, the built-in page when the server fails, pull-to-refresh asking again, the product
 * feed's pages, and a bet placed from the match block.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BWApplication.class,
        shadows = {WidgetJobsTest.RealTabHost.class, WidgetJobsTest.RealTabSpec.class})
public class HomeFragmentTest {

    private static final String INFO = "mtop.taobao.alicpbingo.alicpmobileinfoservice.getalicpmobileinfo";
    private static final String FEED = "mtop.taobao.alicpexchange.summit.list";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
    }

    @After
    public void tearDown() throws Exception {
        SessionManager.getInstance(app).clearSessionInfo();
        System.clearProperty(MtopGateway.DATA_PROPERTY);
        SplashActivityTest.endStart();
    }

    @Test
    public void eachBlockTypeShowsInTheFilesOrder() throws Exception {
        // every type dispatchData handles; 18 (the product feed's title) adds no view
        System.setProperty(MtopGateway.DATA_PROPERTY, new File(getClass().getResource("/home/blocks").toURI()).getPath());
        final HomeFragment home = open();
        idleUntil(() -> home.mViewContainer.getChildCount() > 5);
        assertEquals("[RelativeLayout, HomeBeansBannerView, HomeBannerView, View, HomeProductView, HomeEarnView, "
                + "HomeWaistView, HomeMatchView, HomeSubjectView, HomeAwardView, HomeCategoryView, HomeGameView, "
                + "HomeCouponView, HomeGuessListView, HomeProductView, HomeWeexView, HomeMsgView, HomeSignListView, "
                + "HomeTaskView, HomeNeverLoseView, HomeWelfareMatchListView, HomeRebateView]", blocks(home));
    }

    @Test
    public void serverFailingShowsTheBuiltInPageAndPullingDownAsksAgain() throws Exception {
        final HomeFragment home = open();
        // the failure's answer has come: the header shows the second floor as empty
        idleUntil(() -> home.mPullRefreshScrollView.getRefresHeader().getBackground() != null);
        assertEquals("[RelativeLayout, HomeBeansBannerView, HomeBannerView, View, HomeWaistView]", blocks(home));

        int asked = homeRequests();
        write(INFO, "{\"main\":[{\"blocks\":[{\"type\":1,\"dataType\":\"itemList\",\"data\":[{\"imgUrl\":\"b.png\"}]},"
                + "{\"type\":4,\"dataType\":\"itemList\",\"data\":[{\"imgUrl\":\"e.png\"}]}]}]}");
        drag(home.mPullRefreshScrollView, 300);
        idleUntil(() -> blocks(home).contains("HomeEarnView"));
        assertEquals(asked + 1, homeRequests());
        assertEquals("[RelativeLayout, HomeBeansBannerView, HomeBannerView, HomeEarnView]", blocks(home));
    }

    @Test
    public void productFeedLoadsItsFirstPageThenTheNextOnPullUp() throws Exception {
        write(INFO, "{\"main\":[{\"blocks\":[{\"type\":18,\"dataType\":\"\"}]}]}");
        write(FEED, page(1, true));
        final HomeFragment home = open();
        idleUntil(() -> home.mViewContainer.getChildCount() > 0);
        final ProductGridView grid = (ProductGridView) ((ViewGroup) home.mViewContainer.getChildAt(0)).getChildAt(2);
        assertEquals(1, grid.getAdapter().getItemCount());

        write(FEED, page(2, false));
        drag(home.mPullRefreshScrollView, -300);
        idleUntil(() -> grid.getAdapter().getItemCount() > 1);
        assertEquals(2, grid.getAdapter().getItemCount());
        List<String> asked = new ArrayList<>();
        for (String line : MtopGateway.requestLog()) {
            if (line.startsWith(FEED)) {
                asked.add(line.replaceAll(".*\"intCurrentPage\":(\\d+).*", "$1"));
            }
        }
        assertTrue(asked.toString(), asked.toString().endsWith("1, 2]"));
    }

    @Test
    public void matchBetSendsCreateOrderWithTheTappedOptionsAndTheChosenAmount() throws Exception {
        SessionManager.getInstance(app).setSessionInfo("sid-1", "ec", "tester", "1001", 4102444800L);
        write(INFO, "{\"main\":[{\"blocks\":[{\"type\":6,\"dataType\":\"matchInfo\",\"data\":{\"eventId\":7,\"markets\":["
                + "{\"marketId\":3,\"cols\":1,\"props\":{},\"selections\":[{\"selectionId\":12,\"selectionDesc\":\"主胜\","
                + "\"sp\":\"1.85\",\"props\":{\"currentPrice\":{\"handicapValue\":\"-1,5\"}}}]},"
                + "{\"marketId\":4,\"cols\":2,\"props\":{},\"selections\":[" + option(21, "主胜", "2.1") + "," + option(22, "客胜", "1.6") + "]}]}}]}]}");
        write("mtop.taobao.lotterygamesportsservice.createorder", "{\"orderId\":\"1\"}");
        final HomeFragment home = open();
        idleUntil(() -> home.mViewContainer.getChildCount() > 0);
        ViewGroup match = (ViewGroup) ((ViewGroup) home.mViewContainer.getChildAt(0)).getChildAt(0);
        // the bet bar: clear button, its icon, its label; amount row, its arrow, the amount; bet row, its text, the sum
        ViewGroup bar = (ViewGroup) ((ViewGroup) match.getChildAt(1)).getChildAt(0);
        final ViewGroup lastMarket = (ViewGroup) match.getChildAt(3);

        // the amount row opens the last market's chip slider; its second mark is 500
        bar.getChildAt(3).performClick();
        idleUntil(() -> lastMarket.findViewById(R.id.chip_rl).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, lastMarket.findViewById(R.id.chip_rl).getVisibility());
        View slider = lastMarket.findViewById(R.id.comboSeekBar);
        tap(slider, slider.getWidth() * 3 / 8f);
        tapOption((ViewGroup) match.getChildAt(2), 0);
        tapOption(lastMarket, 1);
        assertEquals("500", text(bar.getChildAt(5)));
        assertEquals("投1000豆\n猜中得800~1725豆", text(bar.getChildAt(8)));

        final int toasts = shadowOf(app).getShownToasts().size();
        bar.getChildAt(6).performClick();
        idleUntil(() -> shadowOf(app).getShownToasts().size() > toasts);
        String log = MtopGateway.requestLog().toString();
        assertTrue(log, log.contains("\"lotteryNumber\":\"7:3:12:1.85:500:-1|5,7:4:22:1.6:500\""));
        assertEquals("下单成功", text(ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg_title)));
        assertEquals("请选择", text(bar.getChildAt(7)));
    }

    private static String option(int id, String name, String sp) {
        return "{\"selectionId\":" + id + ",\"selectionDesc\":\"" + name + "\",\"sp\":\"" + sp
                + "\",\"props\":{\"currentPrice\":{\"handicapValue\":\"\"}}}";
    }

    /** A tap on a market's option: its item's clickable row. */
    private static void tapOption(ViewGroup market, int index) {
        ((ViewGroup) ((ViewGroup) market.getChildAt(2)).getChildAt(index)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view, float x) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private HomeFragment open() throws Exception {
        Intent main = (Intent) ResourceLocator.getInstance(app)
                .locate(app, "alibwapp://page.bw/main?internal=home", null).payload;
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("0") != null);
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("0");
    }

    /** Runs the main looper until the answers on the network thread have come back. */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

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
            if (line.startsWith(INFO) && line.contains("main^weexconfig^homeAttach")) {
                n++;
            }
        }
        return n;
    }

    private void write(String api, String data) throws Exception {
        Files.write(new File(folder.getRoot(), api + ".json").toPath(),
                ("{\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    private static String page(int index, boolean hasNext) {
        return "{\"hasNext\":\"" + hasNext + "\",\"currentPage\":\"" + index + "\",\"tagList\":[{\"tagId\":\"1\"}],"
                + "\"resultList\":[{\"itemType\":\"0\",\"itemId\":\"" + index + "\",\"pic\":\"p.png\"}]}";
    }

    /** A finger drag over the swipe layout: down, ten moves, up; a negative distance pushes up. */
    private static void drag(View layout, float distance) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, 300 + distance * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 300 + distance, 0));
    }
}
