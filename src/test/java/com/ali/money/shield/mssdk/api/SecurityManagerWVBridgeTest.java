/*
 * Drives the security bridge through WindVane's JS bridge under Robolectric. It calls
 * checkDeviceRiskSync with callback id 7, waits for the JavaScript the bridge evaluates, and
 * checks that the result reports a checked device that is not risky.
 */
package com.ali.money.shield.mssdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.WVWebView;

import com.ali.money.shield.mssdk.storage.AppVirusDBHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityManagerWVBridgeTest {
    @Test
    public void pageAsksForTheRiskCheckAndGetsItsResult() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as WindVaneInitializer.initWindVane registers it
        WVPluginManager.registerPlugin("SecurityManagerWVBridge", SecurityManagerWVBridge.class);
        WVJsBridge.getInstance().init();
        WVWebView webView = new WVWebView(activity);

        assertTrue(WVJsBridge.getInstance().callMethod(webView,
                "hybrid://SecurityManagerWVBridge:7/checkDeviceRiskSync?{\"timeout\":3000}"));
        // Runs pending main-looper tasks. The reply may still arrive later, so the loop below
        // polls for up to 100 × 50 ms = 5 s.
        shadowOf(Looper.getMainLooper()).idle();
        String script = null;
        for (int i = 0; i < 100 && script == null; i++) {
            Thread.sleep(50);
            script = shadowOf(webView).getLastEvaluatedJavascript();
        }
        // Closing the database before the assertions means a failing assertion cannot leave it
        // open.
        AppVirusDBHelper.getInstance(activity).close();

        assertTrue(script, script.contains("onSuccess(\"7\""));
        // The evaluated script has the form name(arg0, arg1, ...). Wrapping the text between the
        // first '(' and the last ')' in brackets parses the arguments as a JSON array, whose
        // second item is the result JSON as a string.
        JSONArray args = new JSONArray("[" + script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')) + "]");
        JSONObject result = new JSONObject(args.getString(1));
        assertEquals("HY_SUCCESS", result.getString("ret"));
        assertTrue(result.getBoolean("isChecked"));
        assertFalse(result.getBoolean("isRisky"));
    }
}
