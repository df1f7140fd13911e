package com.cyderia.android.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

/**
 * The catalogue: the product list's data file gives the tabs, a deep link's category selects its
 * tab once they arrive, and the first tab's page lists the products; on the catalogue screen a
 * tapped top-up tab shows its grid and pay bar. Its pages bind through the data-binding mapper.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCatalogueTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Map<Integer, Object> events = new HashMap<>();
    private final EventServiceImpl screen = new EventServiceImpl(null) {
        @Override
        public boolean onInterceptEvent(int eventId, Object eventData) {
            events.put(eventId, eventData);
            return true;
        }
    };

    @After
    public void tearDown() {
        System.clearProperty(MtopGateway.DATA_PROPERTY);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private Application start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        AnyNetworkInitializer.init();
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
        page.get().setTheme(R.style.BWActionBarActivityTheme);
        MVVMBaseAppCompatActivity host = page.setup().get();

        ExchangeProductMainViewModel catalogue = new ExchangeProductMainViewModel(host, screen);
        catalogue.selectByItemId("8");
        catalogue.loadProductList();
        waitFor(() -> events.containsKey(1));

        List<ProductTagItem> tabs = (List<ProductTagItem>) events.get(1);
        assertEquals("实物", tabs.get(0).tagName);
        assertEquals("话费", tabs.get(1).tagName);
        assertEquals(1, events.get(4));
        View first = (View) catalogue.pagerAdapter.instantiateItem(new FrameLayout(host), 0);
        PullToRefreshRecyclerView list = (PullToRefreshRecyclerView) first.findViewById(R.id.exchange_container_list);
        assertEquals(1, ((RecyclerView) list.getRefreshableView()).getAdapter().getItemCount());
    }

    @Test
    public void topUpTabShowsItsGridWithThePayBarAndTheGoodsTabItsFilters() throws Exception {
        Application app = start();
        AnyImageViewManager.initialize(app, null);
        ExchangeActivity page = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        ViewPager pager = (ViewPager) page.findViewById(R.id.exchange_container_viewpager);
        waitFor(() -> pager.getChildCount() == 2 && find(page.getWindow().getDecorView(), "话费") != null);
        // until the tabs came, the category picker and its mask were closed
        assertEquals(View.GONE, page.findViewById(R.id.exchange_container_cate_choose_view).getVisibility());
        View goods = pager.getChildAt(0);
        assertEquals(View.GONE, goods.findViewById(R.id.exchange_container_pay_bar).getVisibility());

        ((View) find(page.getWindow().getDecorView(), "话费").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        View topUp = pager.getChildAt(1);
        waitFor(() -> ((RecyclerView) ((PullToRefreshRecyclerView) topUp.findViewById(R.id.exchange_container_list))
                .getRefreshableView()).getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, topUp.findViewById(R.id.exchange_container_pay_bar).getVisibility());
        assertEquals(View.VISIBLE, topUp.findViewById(R.id.exchange_container_mobile_charge_note_bar).getVisibility());

        // the goods tab's filter rows hold their words; 最新 asks for the newest first
        int asked = MtopGateway.requestLog().size();
        ((View) find(goods, "最新").getParent()).performClick();
        waitFor(() -> MtopGateway.requestLog().size() > asked);
        assertTrue(MtopGateway.requestLog().get(asked).contains("\"orderBy\":\"1\""));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
