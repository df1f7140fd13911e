/*
 * Checks the settings view model against the cache and the login session. setUp prepares the
 * shared services and runs the login initialization again. boundSwitch attaches a view model's
 * sound listener to a new SwitchButton through the binding adapter. One test turns the sound
 * switch off and checks the cached value and a new view model. The other logs a session out
 * through the login row and checks that a second tap starts the login screen.
 */
package com.cyderia.android.settings.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ContextThemeWrapper;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.settings.adapter.DatabindingAdapter;
import com.cyderia.android.utils.SPHelper;
import com.cyderia.android.widget.SwitchButton;
import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.caipiao.R;
import com.taobao.login4android.session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings page's view model: the sound switch that MainActivity reads and the login row.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsListViewModelTest {

    private Application app;

    /** Start-up's login step, run again for this test's application. */
    private static class LoginStep extends UserLogin {
        /**
         * Clears the inherited static flag, so that the next UserLogin.init does its setup again
         * for this test's application instead of skipping it.
         */
        static void reset() {
            initialized = false;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AVFSAdapterManager.a().a(app);
        SPHelper.setApplication(app);
        new GlobalService(app);
        BWUsertrack.init();
        // The flag is static and may already have been set by an earlier test in the same process,
        // so it must be cleared before init runs.
        LoginStep.reset();
        UserLogin.init();
    }

    private SwitchButton boundSwitch(SettingsListViewModel viewModel) {
        SwitchButton button = new SwitchButton(new ContextThemeWrapper(app, R.style.BWActionBarActivityTheme));
        // The button is bound through the same adapter method the layout uses, so its state and
        // listener come out as they would on the page.
        DatabindingAdapter.bindCheckStatusListener(button, viewModel.soundSwitchListener);
        return button;
    }

    @Test
    public void soundSwitchTurnedOffIsWhatTheTabSoundReads() {
        // the cache is once a process: the switch as on a first start
        BwCacheUtil.getInstance(app).removeObjectForKey("sount_effect_switch_status");
        SettingsListViewModel viewModel = new SettingsListViewModel(app);
        SwitchButton button = boundSwitch(viewModel);
        // With no stored value, the switch comes up on.
        assertTrue(button.isChecked());

        // Unchecking the button goes through the bound listener, which stores false under the
        // switch's key.
        button.setChecked(false);

        // MainActivity plays the tab sound only while this reads true
        assertFalse((Boolean) BwCacheUtil.getInstance(app).objectForKey("sount_effect_switch_status", true));
        // The stored off value survives clearCache, since a switch bound to a new view model still
        // comes up off.
        BwCacheUtil.getInstance(app).clearCache();
        assertFalse(boundSwitch(new SettingsListViewModel(app)).isChecked());
    }

    @Test
    public void logoutEndsTheSessionAndTheRowThenOffersLogin() {
        SessionManager.getInstance(app).setSessionInfo("sid-1", "ec", "tester", "1001", 4102444800L);
        SettingsListViewModel viewModel = new SettingsListViewModel(app);
        // onResume reads the session into loginText. A session is set before this call, so the row
        // offers to log out.
        viewModel.onResume();
        assertEquals("退出登录", viewModel.loginText.get());

        // While a session is live, the first tap logs out and the row text changes back to the
        // login label.
        viewModel.onLoginClick(null);

        assertFalse(UserLogin.isLoggedIn());
        assertEquals("登录", viewModel.loginText.get());
        // With no session, the same tap starts the login activity, and Robolectric records that
        // start for getNextStartedActivity.
        viewModel.onLoginClick(null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), started.getComponent().getClassName());
    }
}
