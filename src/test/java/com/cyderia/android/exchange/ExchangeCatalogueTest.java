/*
 * Robolectric tests that drive the exchange catalogue against answers written into a temporary
 * folder that MtopGateway reads from. The first test uses ExchangeProductMainViewModel directly,
 * with an EventServiceImpl that records each event by id. The second test builds the real
 * ExchangeActivity and taps it. start() does the shared wiring and writes the querylist answer, so
 * it must run before any view model or activity is built. waitFor pumps the main looper so that
 * network callbacks posted there can run. The second test rewrites the answer so its one product
 * is a top-up, then checks the tab switch, pay bar, order request and filter request through the
 * gateway's request log.
 */
package com.cyderia.android.exchange;

import static com.cyderia.android.exchange.ExchangeJobsTest.find;
import static com.cyderia.android.exchange.ExchangeJobsTest.inside;
import static com.cyderia.android.exchange.ExchangeJobsTest.tapAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.anyimageview.AnyImageViewManager;
import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.mvvm.MVVMBaseAppCompatActivity;
import com.alibaba.android.mvvm.event.EventServiceImpl;
import com.cyderia.android.base.business.product.data.ProductTagItem;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.exchange.viewmodel.ExchangeProductMainViewModel;
import com.cyderia.android.utils.SPHelper;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshRecyclerView;
import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.caipiao.R;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.session.SessionManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import mtopsdk.mtop.intf.MtopGateway;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The catalogue: the product list's data file gives the tabs, a deep link's category selects its
 * tab once they arrive, and the first tab's page lists the products; on the catalogue screen a
 * tapped top-up tab shows its grid, each card with its price, and a pay bar whose 兑换 sends the
 * order. Its pages bind through the data-binding mapper.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCatalogueTest {

    /**
     * A fresh folder for each test, so one test's rewritten answer file never reaches another
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Maps an event id to the payload it last carried, so a repeated id keeps only its latest
     * payload. The first test reads id 1, the tab list, and id 4, which carries the index of the
     * tab that was picked.
     */
    private final Map<Integer, Object> events = new HashMap<>();
    /**
     * Passed to the view model as its event service. Returning true consumes each event here after
     * recording it.
     */
    private final EventServiceImpl screen = new EventServiceImpl(null) {
        @Override
        public boolean onInterceptEvent(int eventId, Object eventData) {
            events.put(eventId, eventData);
            return true;
        }
    };

    @After
    public void tearDown() {
        // Clears the data folder property so that later test classes do not resolve requests
        // against this test's deleted folder.
        System.clearProperty(MtopGateway.DATA_PROPERTY);
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 20 ms each round, which is about
     * four seconds of sleep at most. The closing assertTrue checks the condition once more, so a
     * timeout fails the test instead of letting it go on.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    /**
     * The app's preferences helper, the global service and the file-system adapter are wired
     * first, and the data folder is set before the network layer is initialised.
     */
    private Application start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        AnyNetworkInitializer.init();
        // The answer has two tags, 实物 (id 7, itemType 0) and 话费 (id 8, itemType 1). It has one
        // itemType 0 product, with cash 1000, beans 100 and exchangeItemId 11, and hasNextPage
        // false.
        Files.write(new File(folder.getRoot(), "mtop.taobao.alicpexchangeitemmtopservice.querylist.json").toPath(),
                ("{\"ret\":[\"SUCCESS::调用成功\"],\"data\":{\"hasNextPage\":\"false\",\"pageIndex\":\"1\",\"tagList\":["
                        + "{\"id\":\"7\",\"tagName\":\"实物\",\"tagInDB\":\"goods\",\"itemType\":\"0\"},"
                        + "{\"id\":\"8\",\"tagName\":\"话费\",\"tagInDB\":\"phone\",\"itemType\":\"1\"}],"
                        + "\"items\":[{\"itemType\":\"0\",\"title\":\"保温杯\",\"cash\":\"1000\",\"beans\":\"100\",\"exchangeItemId\":\"11\"}]}}")
                        .getBytes(StandardCharsets.UTF_8));
        return app;
    }

    @Test
    public void catalogueShowsTheDataFilesProductsByTab() throws Exception {
        start();
        ActivityController<MVVMBaseAppCompatActivity> page = Robolectric.buildActivity(MVVMBaseAppCompatActivity.class);
        // The theme is set on the activity before setup() so that its views inflate under the
        // app's action-bar theme.
        page.get().setTheme(R.style.BWActionBarActivityTheme);
        MVVMBaseAppCompatActivity host = page.setup().get();

        ExchangeProductMainViewModel catalogue = new ExchangeProductMainViewModel(host, screen);
        // The selection is made before any tabs exist. Once they arrive, item id 8 matches the
        // second tag, so event 4 is expected to carry index 1.
        catalogue.selectByItemId("8");
        catalogue.loadProductList();
        waitFor(() -> events.containsKey(1));

        List<ProductTagItem> tabs = (List<ProductTagItem>) events.get(1);
        assertEquals("实物", tabs.get(0).tagName);
        assertEquals("话费", tabs.get(1).tagName);
        assertEquals(1, events.get(4));
        // Instantiating page 0 into a throwaway FrameLayout builds the first tab's page on its
        // own. Its list should hold the single product from the answer.
        View first = (View) catalogue.pagerAdapter.instantiateItem(new FrameLayout(host), 0);
        PullToRefreshRecyclerView list = (PullToRefreshRecyclerView) first.findViewById(R.id.exchange_container_list);
        assertEquals(1, ((RecyclerView) list.getRefreshableView()).getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void topUpTabShowsItsGridWithThePayBarAndTheGoodsTabItsFilters() throws Exception {
        Application app = start();
        // the stand-in answers both tabs from one file: here its product is a top-up of 30 yuan
        Path data = new File(folder.getRoot(), "mtop.taobao.alicpexchangeitemmtopservice.querylist.json").toPath();
        // Only the product's "itemType":"0" is followed by a comma; each tag's is followed by a
        // brace. So only the product becomes itemType 1 and gains itemPrice 3000, and the two tags
        // stay as they were.
        Files.write(data, new String(Files.readAllBytes(data), StandardCharsets.UTF_8)
                .replace("\"itemType\":\"0\",", "\"itemType\":\"1\",\"itemPrice\":\"3000\",").getBytes(StandardCharsets.UTF_8));
        AnyImageViewManager.initialize(app, null);
        Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE, new DefaultTaobaoAppProvider());
        // A session is set before the activity is built, so the activity starts logged in.
        SessionManager.getInstance(app).setSessionInfo("sid-1", "ecode-1", "tester", "1001", 4102444800L);
        ExchangeActivity page = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        ViewPager pager = (ViewPager) page.findViewById(R.id.exchange_container_viewpager);
        // The test waits until the pager holds both pages and the 话费 tab text is on screen.
        waitFor(() -> pager.getChildCount() == 2 && find(page.getWindow().getDecorView(), "话费") != null);
        // until the tabs came, the category picker and its mask were closed
        assertEquals(View.GONE, page.findViewById(R.id.exchange_container_cate_choose_view).getVisibility());
        View goods = pager.getChildAt(0);
        // Page 0 is the 实物 (itemType 0) tab, whose page shows no pay bar.
        assertEquals(View.GONE, goods.findViewById(R.id.exchange_container_pay_bar).getVisibility());

        ((View) find(page.getWindow().getDecorView(), "话费").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        View topUp = pager.getChildAt(1);
        // The same answer file serves the top-up tab's own request, so its list fills with the one
        // rewritten product.
        waitFor(() -> ((RecyclerView) ((PullToRefreshRecyclerView) topUp.findViewById(R.id.exchange_container_list))
                .getRefreshableView()).getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, topUp.findViewById(R.id.exchange_container_pay_bar).getVisibility());
        assertEquals(View.VISIBLE, topUp.findViewById(R.id.exchange_container_mobile_charge_note_bar).getVisibility());

        // once the pager's scroll is drawn, the card shows its price (30 元 and ¥10 + p 100) inside it, and the
        // picked top-up's pay bar lies inside the window; a finger on 兑换 sends its order
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = page.getWindow().getDecorView();
        // Drawing the whole window forces a draw pass, so the positions that inside() compares
        // come from the settled pager.
        window.draw(new Canvas());
        View card = topUp.findViewById(R.id.charge_list_item_border);
        // From the rewritten answer, itemPrice 3000 shows as 30 元 and cash 1000 as ¥10. Each of
        // these stored amounts is shown divided by 100.
        assertTrue(inside(find(card, "30"), card) && inside(find(card, "元"), card)
                && inside(card.findViewById(R.id.charge_list_item_cash_lly), card));
        // The texts must match exactly, including the two spaces after 消耗: before beans 100.
        for (String text : new String[] {"实付: ¥10", "消耗:  100", "购买数量", "-", "+", "兑换"}) {
            assertTrue(text, inside(find(topUp, text), window));
        }
        tapAt(window, find(topUp, "兑换"));
        // The order request must carry itemId 11, the product's exchangeItemId from the answer
        // file.
        waitFor(() -> MtopGateway.requestLog().stream().anyMatch(request
                -> request.startsWith("mtop.taobao.alicp.casino.exchange.order") && request.contains("\"itemId\":\"11\"")));

        // the goods tab's filter rows hold their words; 最新 asks for the newest first
        int asked = MtopGateway.requestLog().size();
        ((View) find(goods, "最新").getParent()).performClick();
        waitFor(() -> MtopGateway.requestLog().size() > asked);
        assertTrue(MtopGateway.requestLog().get(asked).contains("\"orderBy\":\"1\""));

        // the tab tapped above left the category picker closed, so the arrow opens it
        page.findViewById(R.id.exchange_container_arraw_layout).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.exchange_container_cate_choose_view).getVisibility());
    }
}
