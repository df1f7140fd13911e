/*
 * Robolectric tests that drive sign-in end to end. UserLogin is asked to log in, the screen it
 * starts is built from the recorded intent, the fields are filled and the button is clicked, and
 * the gateway's answer decides the outcome. Each answer is written as a JSON file named after the
 * API, in a temporary folder that a system property points the gateway at. UserLogin keeps its
 * callbacks and its initialized flag in static state, so setUp clears and reinitialises them.
 * tearDown removes this test's callback and destroys any screen the test opened.
 */
package com.cyderia.android.base.core.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.UserAccountActivity;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.security.SecurityGuardManagerWraper;
import com.ali.user.mobile.security.ui.R;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.utils.SPHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in as the app asks for it (UserLogin), through the login screens over the login SDK
 * stand-in, with the server stand-in answering from a folder.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {
    /**
     * The login API's name, which both the answer file name and the request log lines are matched
     * by.
     */
    private static final String LOGIN_API = "com.taobao.mtop.mloginService.login";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    /**
     * The activity opened in the current test, kept so tearDown can destroy it; it stays null when
     * a test opens none.
     */
    private ActivityController<?> screen;
    /**
     * Records callback events in order of arrival; tests poll it for success or logout.
     */
    private final List<String> calls = new ArrayList<>();
    private final ILoginCallBack callBack = new LoginCallBack() {
        @Override
        public void onSuccess() {
            calls.add("success");
        }

        @Override
        public void onLogout() {
            calls.add("logout");
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Points the gateway at this test's temporary folder, which JUnit creates fresh for each
        // test.
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        // What start-up does before the login step: preferences, the global service, usertrack.
        SPHelper.setApplication(app);
        new GlobalService(app);
        BWUsertrack.init();
        // the callbacks are once a process: earlier tests' screens (a mine tab asking while logged
        // out, a home banner) would each take this test's login
        Field callBacks = UserLogin.class.getDeclaredField("callBacks");
        callBacks.setAccessible(true);
        ((Set<?>) callBacks.get(null)).clear();
        // The flag is cleared so init runs for this test's application rather than staying as an
        // earlier test left it.
        UserLogin.initialized = false;
        UserLogin.init();
    }

    @After
    public void tearDown() {
        // The property is cleared so later tests do not read answers from this test's deleted
        // folder.
        System.clearProperty(MtopGateway.DATA_PROPERTY);
        UserLogin.removeCallBack(callBack);
        // Only tests that opened a screen have one to destroy.
        if (screen != null) {
            screen.destroy();
        }
    }

    /**
     * Wraps the data in a success envelope, so the outcome in these tests comes from the
     * actionType inside data, not from the outer result; for example, data {} is written as
     * {"ret":["SUCCESS::ok"],"data":{}} in a file named after the API plus .json.
     */
    private void answer(String api, String data) throws Exception {
        Files.write(new File(folder.getRoot(), api + ".json").toPath(),
                ("{\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the background login task has been answered. */
    private void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Runs at most 500 rounds of 10 ms, about five seconds, and returns quietly on timeout, so
        // the assertions after it are what fail; each round sleeps to give the background task
        // time, then runs the main looper to handle what it posted.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A screen that needs login asks for it while logged out. */
    private ActivityController<UserLoginActivity> openLoginScreen() {
        // The test only means something while logged out, so a leftover session fails here rather
        // than later.
        assertFalse(UserLogin.isLoggedIn());
        UserLogin.loginWithCallback(callBack);
        // The activity is built from the intent UserLogin actually started, so it gets the same
        // extras.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<UserLoginActivity> controller = Robolectric.buildActivity(UserLoginActivity.class, started).setup();
        screen = controller;
        return controller;
    }

    /**
     * The password goes into the content EditText inside the password box, not into the box
     * itself; the login button's state is checked against these texts.
     */
    private void fill(UserLoginActivity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.accountCompleteTextView)).setText(account);
        ((EditText) activity.findViewById(R.id.userPasswordInput).findViewById(R.id.content)).setText(password);
    }

    @Test
    public void startWithoutThePhoneStatePermissionStillSetsUpLogin() throws Exception {
        // reading the device id throws without it, as it does for every app since Android 10
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // BWUsertrack's private initialized flag is cleared by reflection so its init runs again
        // with the permission withheld.
        Field usertrackReady = BWUsertrack.class.getDeclaredField("initialized");
        usertrackReady.setAccessible(true);
        usertrackReady.set(null, false);
        UserLogin.initialized = false;

        // Usertrack first, then login, in the same order setUp uses.
        BWUsertrack.init();
        UserLogin.init();

        // The flag being set shows that init got to its end without throwing.
        assertTrue(UserLogin.initialized);
    }

    @Test
    public void emptyAccountOrPasswordKeepsTheLoginButtonOff() {
        UserLoginActivity activity = openLoginScreen().get();
        TextView button = activity.findViewById(R.id.loginButton);
        // Both fields start empty; each fill below sets both fields, so the cases are account
        // only, password only, then both.
        assertFalse(button.isEnabled());
        fill(activity, "tester", "");
        assertFalse(button.isEnabled());
        fill(activity, "", "secret");
        assertFalse(button.isEnabled());
        fill(activity, "tester", "secret");
        assertTrue(button.isEnabled());
    }

    @Test
    public void showPasswordIsTrackedWhenThePasswordIsShownNotWhenMasked() {
        UserLoginActivity activity = openLoginScreen().get();
        View passwordBox = activity.findViewById(R.id.userPasswordInput);
        // Clearing the log before each click makes each check see only that click's tracking.
        ShadowLog.clear();
        passwordBox.findViewById(R.id.hidePwd).performClick(); // "显示": the password is shown
        assertTrue(ShadowLog.getLogsForTag("UserTrackAdapter").stream().anyMatch(log -> log.msg.contains("Button-ShowPwd")));
        ShadowLog.clear();
        passwordBox.findViewById(R.id.showPwd).performClick(); // "隐藏": masked again
        assertFalse(ShadowLog.getLogsForTag("UserTrackAdapter").stream().anyMatch(log -> log.msg.contains("Button-ShowPwd")));
    }

    @Test
    public void successAnswerSetsTheSessionAndTheAskingScreenContinuesLoggedIn() throws Exception {
        // The returnValue's data is itself a JSON string, so its quotes are escaped twice: once
        // for the Java literal and once inside the outer JSON; it carries the sid, ecode, nick and
        // userId that the assertions below read back.
        answer(LOGIN_API, "{\"actionType\":\"SUCCESS\",\"returnValue\":{\"data\":"
                + "\"{\\\"sid\\\":\\\"sid-1\\\",\\\"ecode\\\":\\\"ec\\\",\\\"nick\\\":\\\"tester\\\","
                + "\\\"userId\\\":\\\"1001\\\",\\\"expires\\\":4102444800}\"}}");
        final UserLoginActivity activity = openLoginScreen().get();
        fill(activity, "tester", "secret");
        activity.findViewById(R.id.loginButton).performClick();
        // Success reaches the callback that openLoginScreen registered; the wait ends once it is
        // recorded.
        waitFor(() -> calls.contains("success"));

        assertTrue(UserLogin.isLoggedIn());
        assertEquals("sid-1", UserLogin.getSid());
        assertEquals("1001", UserLogin.getUserId());
        // The request log must hold a login call that carried the typed account name.
        assertTrue(MtopGateway.requestLog().stream().anyMatch(line -> line.contains(LOGIN_API) && line.contains("tester")));
        assertTrue(activity.isFinishing());
        // After a successful login, the typed name is the first entry in the saved login history.
        assertEquals("tester", SecurityGuardManagerWraper.getLoginHistory().accountHistory.get(0).userInputName);
    }

    @Test
    public void alertAnswerShowsItsMessageAndLeavesNoSession() throws Exception {
        // An ALERT answer carries only a message and no returnValue.
        answer(LOGIN_API, "{\"actionType\":\"ALERT\",\"message\":\"账户已冻结\"}");
        UserLoginActivity activity = openLoginScreen().get();
        fill(activity, "tester", "secret");
        activity.findViewById(R.id.loginButton).performClick();
        // The progress dialog shown while the request runs stays the latest dialog until the
        // answer's alert replaces it.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("账户已冻结", shadowOf(dialog).getMessage().toString());
        assertFalse(UserLogin.isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void h5AnswerWithoutReturnValueToastsItsMessageAndLeavesNoSession() throws Exception {
        // An H5 answer with a message and no returnValue; this test expects the message as a
        // toast.
        answer(LOGIN_API, "{\"actionType\":\"H5\",\"message\":\"请先验证身份\"}");
        UserLoginActivity activity = openLoginScreen().get();
        fill(activity, "tester", "secret");
        activity.findViewById(R.id.loginButton).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("请先验证身份", ShadowToast.getTextOfLatestToast());
        assertFalse(UserLogin.isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savedAccountsOpenTheAccountScreenListingThem() throws Exception {
        // Two saved accounts with ids 1 and 2; id 2 gives the input name 13800000200.
        for (long id = 1; id <= 2; id++) {
            HistoryAccount account = new HistoryAccount();
            account.userId = id;
            account.userInputName = "13800000" + id + "00";
            SecurityGuardManagerWraper.putLoginHistory(account);
        }
        // With saved accounts present, a plain login opens the account screen instead of the login
        // form.
        UserLogin.login();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UserAccountActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<UserAccountActivity> controller = Robolectric.buildActivity(UserAccountActivity.class, started).setup();
        screen = controller;
        final UserAccountActivity activity = controller.get();
        final ViewPager pager = activity.findViewById(R.id.viewpager);
        // The pager gets its adapter only after the saved accounts load, so that is the signal to
        // stop waiting.
        waitFor(() -> pager.getAdapter() != null);

        assertEquals(2, pager.getAdapter().getCount());
        // The name shown is the account saved second: 13800000200, kept to its first three and
        // last four digits, reads 138****0200.
        assertEquals("138****0200", ((TextView) activity.findViewById(R.id.userLoginName)).getText().toString());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        // The session is set directly rather than through the login screen.
        com.taobao.login4android.session.SessionManager.getInstance(app)
                .setSessionInfo("sid-1", "ec", "tester", "1001", 4102444800L);
        // Registered so the logout event is recorded in calls.
        UserLogin.addCallBack(callBack);
        assertTrue(UserLogin.isLoggedIn());
        UserLogin.logout();
        assertFalse(UserLogin.isLoggedIn());
        // The logout callback is checked only after the main looper has run its queued tasks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.contains("logout"));
    }
}
