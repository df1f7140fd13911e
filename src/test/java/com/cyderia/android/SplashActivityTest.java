/*
 * Runs the start flow under BWApplication with Robolectric. The first test opens a page without
 * permissions, follows it to the splash, grants what the splash requested and checks that the page
 * is started again. The second grants the permissions first, then follows a first start and a
 * later one. endStart is shared with MainActivityTest: it waits for the start's background work
 * and resets process-wide state that would otherwise carry into the next test.
 */
package com.cyderia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.android.initscheduler.InitScheduler;
import com.alibaba.android.initscheduler.InitStatus;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.cyderia.android.base.BaseInitConfig;
import com.cyderia.android.base.core.localpage.LocalPageActivity;
import com.taobao.caipiao.R;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start under BWApplication: a screen opened while the required permissions are missing goes
 * to the splash, which asks for them and, once they are granted, opens that screen; the first start opens the
 * intro, later ones the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BWApplication.class)
public class SplashActivityTest {

    @After
    public void tearDown() throws Exception {
        endStart();
    }

    /**
     * Polls up to 500 rounds of about 20 ms, roughly 10 seconds, until init_base_flow is INITED,
     * the router instance exists and the WVNative plugin is registered; on timeout it goes on
     * without failing.
     */
    public static void endStart() throws Exception {
        // the start's background jobs (the router, WindVane among them) end here, not in a later test
        Field locator = ResourceLocator.class.getDeclaredField("instance");
        locator.setAccessible(true);
        for (int i = 0; i < 500 && (InitScheduler.getStatus("init_base_flow") != InitStatus.INITED
                || locator.get(null) == null || WVPluginManager.getPluginClass("WVNative") == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Nulls the router's private static instance by reflection, so the next getInstance builds
        // a new one.
        locator.set(null, null);
        // BWApplication's start is once a process; the next test's start registers again
        EventBus.getDefault().unregister(BaseInitConfig.getInstance());
    }

    @Test
    public void screenWithoutPermissionsGoesToSplashWhichAsksThenOpensIt() {
        Application app = RuntimeEnvironment.getApplication();
        Intent page = new Intent(app, LocalPageActivity.class)
                .putExtra(LocalPageActivity.URL_KEY, "file:///android_asset/h5_url_config.json");
        // Only create runs: without permissions the page finishes there and starts the splash.
        LocalPageActivity first = Robolectric.buildActivity(LocalPageActivity.class, page).create().get();
        assertTrue(first.isFinishing());
        Intent toSplash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());

        // The splash is built from the intent the page started; the asserts below check that it
        // reopens that page with its URL extra.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash.get()).getLastRequestedPermission();
        // The request holds exactly two permissions.
        assertEquals(2, asked.requestedPermissions.length);
        // Grants first and then delivers the result, so any permission check the splash makes
        // while handling the result sees them granted.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        splash.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertTrue(splash.get().isFinishing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LocalPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("file:///android_asset/h5_url_config.json", opened.getStringExtra(LocalPageActivity.URL_KEY));
    }

    @Test
    public void firstStartOpensTheIntroWhoseButtonOpensTheMainScreenLaterStartsTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A first start: the intro flag is not set, so the splash finishes and starts the intro.
        assertTrue(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
        Intent intro = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), intro.getComponent().getClassName());

        IntroductionActivity introScreen = Robolectric.buildActivity(IntroductionActivity.class, intro).setup().get();
        // The intro's goto_main button finishes the intro and starts the main screen.
        introScreen.findViewById(R.id.goto_main).performClick();
        assertTrue(introScreen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A second splash, after the intro was shown, goes straight to the main screen.
        assertTrue(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
