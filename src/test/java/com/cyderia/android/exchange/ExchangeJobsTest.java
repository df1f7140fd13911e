package com.cyderia.android.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.mvvm.event.EventServiceImpl;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.alipay.android.app.pay.PayTask;
import com.alipay.android.app.pay.ResultStatus;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.exchange.data.MyExchangeInfo;
import com.cyderia.android.exchange.data.MyExchangeListInfo;
import com.cyderia.android.exchange.viewmodel.ExchangeDetailViewModel;
import com.cyderia.android.exchange.viewmodel.ExchangeMyListViewModel;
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
import java.util.HashMap;
import java.util.Map;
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

/**
 * The exchange jobs through their view models, answered by the server stand-in from each test's
 * own data folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private final Map<Integer, Object> events = new HashMap<>();
    private final EventServiceImpl screen = new EventServiceImpl(null) {
        @Override
        public boolean onInterceptEvent(int eventId, Object eventData) {
            events.put(eventId, eventData);
            return true;
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE, new DefaultTaobaoAppProvider());
        SessionManager.getInstance(app).setSessionInfo("sid-1", "ecode-1", "tester", "1001", 4102444800L);
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        AnyNetworkInitializer.init();
    }

    @After
    public void tearDown() throws Exception {
        Field instance = ResourceLocator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        System.clearProperty(MtopGateway.DATA_PROPERTY);
        PayTask.setAnswer(ResultStatus.CANCELED, "");
    }

    private void answer(String api, String data) throws Exception {
        Files.write(new File(folder.getRoot(), api + ".json").toPath(),
                ("{\"ret\":[\"SUCCESS::调用成功\"],\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    @Test
    public void myExchangesListOrdersAndOneOpensItsDetailWithLogistics() throws Exception {
        answer("mtop.taobao.alicp.casino.exchange.querylist", "{\"hasNext\":\"false\",\"currentPage\":\"1\","
                + "\"myExchanges\":[{\"id\":\"77\",\"itemType\":\"0\",\"title\":\"保温杯\",\"showStatus\":\"1\","
                + "\"shippingCompany\":\"顺丰\",\"shippingNo\":\"SF1001\",\"sellerPhone\":\"057188888888\"}]}");
        answer("mtop.taobao.logisticstracedetailservice.queryalltracebymailno", "{\"result\":[{\"fullTraceDetail\":["
                + "{\"desc\":\"已揽件\",\"city\":\"杭州\",\"mailNo\":\"SF1001\"},{\"desc\":\"派送中\",\"city\":\"上海\",\"mailNo\":\"SF1001\"}]}]}");
        ExchangeMyListViewModel list = new ExchangeMyListViewModel(app, screen);
        list.loadMyExchangeList(false);
        waitFor(() -> events.containsKey(101));
        MyExchangeInfo order = ((MyExchangeListInfo) events.get(101)).items.get(0);
        assertEquals("保温杯", order.title);

        Activity home = Robolectric.setupActivity(Activity.class);
        UrlHelper.openUrl(home, "alibwapp://page.bw/exchange/detail", order, false);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ExchangeDetailActivity.class.getName(), detail.getComponent().getClassName());

        ExchangeDetailViewModel shown = new ExchangeDetailViewModel(home, screen);
        shown.bindExchangeInfo((MyExchangeInfo) detail.getSerializableExtra(Initializer.EXCHANGE_DETAIL_INFO));
        waitFor(() -> events.containsKey(115));
        assertEquals("派送中", shown.logisticsTitle.get());
        assertEquals("SF1001", shown.logisticsDetail.get());
        assertEquals("物流公司:顺丰", shown.shippingCompanyText.get());
        // The contact button dials the seller's number.
        shown.callPhone();
        assertEquals("tel:057188888888", shadowOf(home).getNextStartedActivity().getData().toString());
    }
}
