/*
 * Checks that a page in HybridActivity can call the MtopWVPlugin that
 * WindVaneInitializer.initWindVane registers, and gets the gateway's answer back in the page. The
 * test writes the answer file for api mtop.caipiao.hello, points the gateway at that folder and
 * builds the activity with a page url. It sends a bridge call with callback id 5, then polls the
 * last evaluated script until it mentions "5" and parses its arguments. tearDown clears the folder
 * property.
 */
package com.cyderia.android.base.core.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.alibaba.android.common.ServiceProxyFactory;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.utils.SPHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mtopsdk.mtop.intf.MtopGateway;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HybridActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty(MtopGateway.DATA_PROPERTY);
    }

    @Test
    public void pageCallsTheMtopPluginStartUpRegisteredAndGetsTheServersAnswer() throws Exception {
        Files.write(new File(folder.getRoot(), "mtop.caipiao.hello.json").toPath(),
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"greeting\":\"hi\"}}".getBytes(StandardCharsets.UTF_8));
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        Application app = RuntimeEnvironment.getApplication();
        // what CoreInitConfig.init does at start
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        WindVaneInitializer.initWindVane();

        HybridActivity activity = Robolectric.buildActivity(HybridActivity.class,
                new Intent(app, HybridActivity.class).putExtra("url", "https://h5.example/page.html")).setup().get();
        WVUCWebView webView = (WVUCWebView) activity.getWebView().asWVWebView();
        // The call targets plugin MtopWVPlugin, method send, with callback id 5 and a JSON body of
        // api, version and param; the bridge should accept it.
        assertTrue(WVJsBridge.getInstance().callMethod(webView,
                "hybrid://MtopWVPlugin:5/send?{\"api\":\"mtop.caipiao.hello\",\"v\":\"1.0\",\"param\":{\"id\":\"7\"}}"));
        String script = null;
        // Waits up to 100 rounds of a 50 ms sleep followed by an idle. The loop ends once the
        // script names the callback id "5", so an unrelated script does not end it.
        for (int i = 0; i < 100 && (script == null || !script.contains("\"5\"")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            script = shadowOf(webView.getCoreView()).getLastEvaluatedJavascript();
        }

        assertTrue(script, script.contains("onSuccess(\"5\""));
        // The text between the first "(" and the last ")" is the argument list, so wrapping it in
        // brackets parses it as a JSON array. Item 1 is the answer as a JSON string: for
        // onSuccess("5", "{...}") that yields data.greeting "hi".
        JSONArray args = new JSONArray("[" + script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')) + "]");
        assertEquals("hi", new JSONObject(args.getString(1)).getJSONObject("data").getString("greeting"));
    }
}
