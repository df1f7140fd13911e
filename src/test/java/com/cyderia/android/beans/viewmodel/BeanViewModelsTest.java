/*
 * Runs the bean list and package view models against a file-backed gateway after repeating the
 * start-up steps they rely on. Those steps are storage, the global service, tracking, and login
 * with a set session, then the network layer pointed at a temporary folder. Each test writes the
 * answer for an api into that folder and builds a view model with a screen whose event hook
 * records every event. It then waits for the events to arrive. Checks read the list adapter, the
 * recorded events and the gateway's request log.
 */
package com.cyderia.android.beans.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.mvvm.event.EventServiceImpl;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.business.beanspackage.BeanPackageInfo;
import com.cyderia.android.beans.model.BeanItem;
import com.cyderia.android.utils.SPHelper;
import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.login4android.session.SessionManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.intf.MtopGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bean screens' data, logged in, from the server's answers: the statement list and its next
 * page, and the package list.
 */
@RunWith(RobolectricTestRunner.class)
public class BeanViewModelsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private final List<Object[]> events = new ArrayList<>();
    /**
     * Records each event as an id and data pair; waitForEvents counts this list and the package
     * test reads it.
     */
    private final EventServiceImpl screen = new EventServiceImpl(null) {
        @Override
        public boolean onInterceptEvent(int eventId, Object eventData) {
            events.add(new Object[] {eventId, eventData});
            return true;
        }
    };

    /** Start-up's login step, run again for this test's application. */
    private static class LoginStep extends UserLogin {
        /**
         * The subclass reaches UserLogin's initialized flag, and clearing it lets UserLogin.init
         * run its setup again for this test's application.
         */
        static void reset() {
            initialized = false;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        BWUsertrack.init();
        LoginStep.reset();
        UserLogin.init();
        // The session is set after login init, so the view models' requests go out logged in as
        // this user.
        SessionManager.getInstance(app).setSessionInfo("sid-1", "ec", "tester", "1001", 4102444800L);
        // The gateway takes each api's answer from a file in this folder. The property is set
        // before the network layer is initialised and is cleared in tearDown, so a later test
        // cannot read this test's deleted folder.
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        AnyNetworkInitializer.init();
    }

    @After
    public void tearDown() {
        System.clearProperty(MtopGateway.DATA_PROPERTY);
    }

    /**
     * Wraps data in a success envelope and writes it as api.json under the folder. Writing again
     * truncates the file and replaces the answer for later requests.
     */
    private void answer(String api, String data) throws Exception {
        Files.write(new File(folder.getRoot(), api + ".json").toPath(),
                ("{\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Each round idles the main looper and sleeps 20 ms, up to 100 rounds (about two seconds of
     * sleep), stopping once count events are recorded. It does not fail on a timeout, so the
     * asserts that follow report it.
     */
    private void waitForEvents(int count) throws Exception {
        for (int i = 0; i < 100 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String statement(String id, int direction) {
        return "{\"tag\":\"猜比赛\",\"id\":\"" + id + "\",\"cost\":\"100\",\"direction\":" + direction
                + ",\"date\":1500000000000}";
    }

    private static String beanPackage(int id, String title, int avail, String status) {
        return "{\"beanPackageId\":" + id + ",\"beanPackageTitle\":\"" + title + "\",\"totalCount\":100,"
                + "\"availCount\":" + avail + ",\"packageAvailSpanStart\":1500000000000,"
                + "\"packageAvailSpanEnd\":1600000000000,\"packageObtainTime\":1500000000000,"
                + "\"packageStatus\":\"" + status + "\"}";
    }

    @Test
    public void statementListShowsTheEntriesAndLoadsTheNextPage() throws Exception {
        answer("mtop.taobao.alicp.bean.service.usertrace", "{\"hasNext\":true,\"title\":\"账单\",\"type\":\"all\","
                + "\"types\":[{\"name\":\"全部\",\"value\":\"0\"}],\"statements\":["
                + statement("B1", 0) + "," + statement("B2", 1) + "]}");
        BeanListViewModel viewModel = new BeanListViewModel(app, screen);

        viewModel.loadData(true);
        waitForEvents(2);

        assertEquals(2, viewModel.listAdapter.getCount());
        assertEquals("B2", ((BeanItem) viewModel.listAdapter.getItem(1)).id);
        assertTrue(viewModel.contentVisible.get());
        // The same file answers the second page too, so its two statements are appended: 2 + 2 =
        // 4.
        viewModel.loadNextPage();
        waitForEvents(3);
        assertEquals(4, viewModel.listAdapter.getCount());
        boolean secondPageAsked = false;
        for (String request : MtopGateway.requestLog()) {
            secondPageAsked |= request.startsWith("mtop.taobao.alicp.bean.service.usertrace")
                    && request.contains("\"currentPage\":\"2\"");
        }
        assertTrue(secondPageAsked);
    }

    @Test
    public void typeChosenWhileAPageLoadsShowsThatTypesFirstPage() throws Exception {
        answer("mtop.taobao.alicp.bean.service.usertrace", "{\"hasNext\":true,\"title\":\"账单\",\"type\":\"all\","
                + "\"types\":[{\"name\":\"全部\",\"value\":\"0\"},{\"name\":\"充值\",\"value\":\"7\"}],"
                + "\"statements\":[" + statement("B1", 0) + "," + statement("B2", 1) + "]}");
        BeanListViewModel viewModel = new BeanListViewModel(app, screen);
        viewModel.loadData(true);
        waitForEvents(2);

        // the next page is on its way when the banner's second type is chosen
        viewModel.loadNextPage();
        viewModel.bannerSelectListener.onSelectItem(1);
        waitForEvents(3);

        // Only the chosen type's first page may remain: the late page is not appended, so the
        // count stays at 2, and the request for type value 7 asked for page 1.
        assertEquals(2, viewModel.listAdapter.getCount());
        assertTrue(MtopGateway.requestLog().stream().anyMatch(request -> request.contains("\"actionId\":\"7\"")
                && request.contains("\"currentPage\":\"1\"")));
    }

    @Test
    public void packageListShowsItsPackages() throws Exception {
        answer("mtop.alicp.bean.hongbao.getlist", "{\"hasNext\":false,\"availBeanPackageCount\":1,\"currentPage\":1,"
                + "\"beanPackage\":[" + beanPackage(1, "签到豆包", 60, "available") + ","
                + beanPackage(2, "活动豆包", 0, "used") + "]}");
        BeanPackageViewModel viewModel = new BeanPackageViewModel(app, screen);

        viewModel.applyPackages(null, true);
        waitForEvents(1);

        // The first recorded event, id 1010, carries the parsed BeanPackageInfo with both packages
        // in the server's order.
        assertEquals(1010, events.get(0)[0]);
        BeanPackageInfo info = (BeanPackageInfo) events.get(0)[1];
        assertEquals(2, info.beanPackages.size());
        assertEquals("签到豆包", info.beanPackages.get(0).beanPackageTitle);
    }
}
