/*
 * Checks one path through the app's scan broadcast: with the Weex environment marked debuggable, a
 * LAUNCHURL broadcast whose navUrl carries a _wx_tpl template starts WebViewPageActivity with that
 * URL as its data.
 */
package com.cyderia.android.mds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.taobao.caipiao.debug.WebViewPageActivity;
import com.taobao.weex.WXEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * In a debuggable build, a scanned Weex page URL broadcast to the app opens the debug page.
 */
@RunWith(RobolectricTestRunner.class)
public class MdsReviverTest {

    @After
    public void tearDown() {
        // The debuggable flag is shared static state, so it is put back for later tests.
        WXEnvironment.setApkDebugable(false);
    }

    @Test
    public void aScannedWeexPageUrlOpensTheDebugPage() {
        Application app = RuntimeEnvironment.getApplication();
        WXEnvironment.setApkDebugable(true);
        app.sendBroadcast(new Intent("com.taobao.caipiao.scancode.LAUNCHURL")
                .putExtra("navUrl", "http://m.example/game?_wx_tpl=http://m.example/game.js"));
        // Idling the main looper delivers the broadcast to its receiver.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://m.example/game?_wx_tpl=http://m.example/game.js", started.getDataString());
    }
}
