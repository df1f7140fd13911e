package com.cyderia.android.home.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.mvvm.MVVMBaseActivity;
import com.alibaba.fastjson.JSONObject;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.home.data.MatchClickEventHolder;
import com.cyderia.android.utils.SPHelper;
import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.login4android.session.SessionManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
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

/**
 * A match bet: the chosen option and its chip count go to lotterygamesportsservice.createorder as
 * eventId:marketId:selectionId:odds:count[:handicap]; a placed order clears the selections.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchChoiceControlViewModelTest {

    public static class HostActivity extends MVVMBaseActivity {
        final List<String> got = new ArrayList<>();

        @Override
        public boolean onInterceptEvent(int eventID, Object object) {
            got.add(String.valueOf(eventID));
            return true;
        }
    }

    /** Start-up's login step, run again for this test's application. */
    private static class LoginStep extends UserLogin {
        static void reset() {
            initialized = false;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        SPHelper.setApplication(RuntimeEnvironment.getApplication());
        ServiceProxyFactory.registerProxy(new GlobalService(RuntimeEnvironment.getApplication()));
        AVFSAdapterManager.a().a(RuntimeEnvironment.getApplication());
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        AnyNetworkInitializer.init();
        BWUsertrack.init();
        LoginStep.reset();
        UserLogin.init();
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setSessionInfo("sid-1", "ec", "tester", "1001", 4102444800L);
    }

    @After
    public void tearDown() throws Exception {
        // A placed order has the bean count asked again: let that answer come back, so
        // BeanManager is free for the next request.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).clearSessionInfo();
        System.clearProperty(MtopGateway.DATA_PROPERTY);
    }

    @Test
    public void betSendsCreateOrderWithTheChosenOptionAndAmount() throws Exception {
        Files.write(new File(folder.getRoot(), "mtop.taobao.lotterygamesportsservice.createorder.json").toPath(),
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"orderId\":\"1\"}}".getBytes(StandardCharsets.UTF_8));
        LotteryGameEventInfo.Selection selection = new LotteryGameEventInfo.Selection();
        selection.setSelectionId(12L);
        selection.setSp("1.85");
        Map<String, Object> props = new HashMap<>();
        JSONObject price = new JSONObject();
        price.put("handicapValue", "-1,5");
        props.put("currentPrice", price);
        selection.setProps(props);
        LotteryGameEventInfo.Market market = new LotteryGameEventInfo.Market();
        market.setMarketId(3L);
        market.setEventId(7L);
        market.setSelections(new ArrayList<>(Collections.singletonList(selection)));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).create().get();
        MatchChoiceControlViewModel model = new MatchChoiceControlViewModel(activity,
                new ArrayList<>(Collections.singletonList(market)));

        MatchClickEventHolder click = new MatchClickEventHolder();
        click.selection = selection;
        click.clickCount = 5;
        model.onInterceptEvent(10, click);
        model.onBetClick(null);
        for (int i = 0; i < 100 && model.hasPendingBet.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        String log = MtopGateway.requestLog().toString();
        assertTrue(log, log.contains("lotteryNumber\":\"7:3:12:1.85:5:-1|5\""));
        assertTrue(log.contains("\"gameId\":\"17\""));
        assertEquals(false, model.hasPendingBet.get());
    }
}
