package com.cyderia.android.home.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.mvvm.MVVMBaseActivity;
import com.alibaba.fastjson.JSON;
import com.cyderia.android.base.configservice.data.TemplateTaskInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.core.login.UserLogin;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sign-in: claiming the day's beans sends awardusertask with the task's beans user task id; a
 * claimed award (success in TaskResInfo) asks for the reward to be shown (event 39), a refused
 * one does not.
 */
@RunWith(RobolectricTestRunner.class)
public class SignDialogViewModelTest {

    public static class HostActivity extends MVVMBaseActivity {
        final List<String> got = new ArrayList<>();

        @Override
        public boolean onInterceptEvent(int eventID, Object object) {
            got.add(eventID + ":" + object);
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
        // The dialog asked BeanManager for the bean count: let that answer come back, so the
        // manager is free for the next request.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).clearSessionInfo();
        System.clearProperty(MtopGateway.DATA_PROPERTY);
    }

    private List<String> claim(boolean success) throws Exception {
        Files.write(new File(folder.getRoot(), "mtop.taobao.inspiretaskmobileservice.awardusertask.json").toPath(),
                ("{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"success\":" + success + "}}").getBytes(StandardCharsets.UTF_8));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).create().get();
        TemplateTaskInfo task = JSON.parseObject("{\"beansUserTaskId\":\"7788\",\"award\":{\"awardNum\":20},"
                + "\"templateTaskProps\":{\"signId\":2}}", TemplateTaskInfo.class);
        SignDialogViewModel model = new SignDialogViewModel(activity, task);
        activity.got.clear();
        model.onReceiveClick(null);
        for (int i = 0; i < 100 && !activity.got.contains("37:null"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return activity.got;
    }

    @Test
    public void claimSendsAwardUserTaskAndShowsTheReward() throws Exception {
        List<String> got = claim(true);
        assertTrue(got.toString(), got.contains("39:2"));
        assertTrue(MtopGateway.requestLog().toString().contains("7788"));
        assertEquals(false, claim(false).contains("39:2"));
    }
}
