/*
 * Drives a page's RPVerify verify call through the WindVane bridge and checks what reaches the
 * server log and what comes back into the page. Each test writes an rp.start answer into a
 * temporary folder and points MtopGateway at that folder through a system property. It then sets
 * up the SDK, the bridge and the plugin, and calls a hybrid URL on a Page that records every
 * script evaluated in it. The reply arrives asynchronously, so the helper runs the main looper and
 * then polls the recorded scripts.
 */
package com.alibaba.security.rp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.IWVWebView;
import android.view.View;

import com.alibaba.security.rp.jsbridge.RPVerifyApi;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import mtopsdk.mtop.intf.MtopGateway;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A page's verification bridge call sends rp.start, runs the face check (no face: the stand-ins
 * have no camera or engine) and reports the failed audit back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class RPVerifyBridgeTest {

    /**
     * A single step of type BIOMETRIC_CHECK, sent as a JSON array inside a JSON string value, so
     * its inner quotes are escaped twice: once for the string value and once for the Java literal.
     */
    private static final String STEPS =
            "\"steps\":\"[{\\\"stepType\\\":{\\\"type\\\":\\\"BIOMETRIC_CHECK\\\"}}]\"";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // Clears the data folder so later tests in the same JVM do not read this test's answer
        // files.
        System.clearProperty(MtopGateway.DATA_PROPERTY);
    }

    @Test
    public void verifyCallStartsAndReportsNoFace() throws Exception {
        // Passes extraInfo as an empty JSON object string; the second test leaves it out.
        Page page = verify(STEPS + ",\"extraInfo\":\"{}\"");

        List<String> log = MtopGateway.requestLog();
        // The full log is the failure message, so a mismatch prints every request sent; the last
        // entry must be rp.start at v1.0.
        assertTrue(log.toString(), log.get(log.size() - 1).startsWith("mtop.verifycenter.rp.start v1.0"));
        // tok1 is the verifyToken from the hybrid URL's params, carried into the request.
        assertTrue(log.get(log.size() - 1).contains("tok1"));
        assertEquals(1, page.scripts.size());
        // Call id 7 comes from the RPVerify:7 part of the hybrid URL, so the failure callback is
        // matched to this call.
        assertTrue(page.scripts.get(0), page.scripts.get(0).startsWith("window.WindVane&&window.WindVane.onFailure(\"7\""));
        // auditStatus -2 sits inside an escaped JSON string in the script, hence the backslashes.
        assertTrue(page.scripts.get(0), page.scripts.get(0).contains("auditStatus\\\":\\\"-2"));
    }

    @Test
    public void startWithoutExtraInfoStillRunsTheFaceCheck() throws Exception {
        Page page = verify(STEPS);

        assertEquals(1, page.scripts.size());
        // A non-empty LivenessComponent log shows the face check ran even though rp.start's result
        // had no extraInfo.
        assertFalse(ShadowLog.getLogsForTag("LivenessComponent").isEmpty());
    }

    /** Answers rp.start with the given result fields and makes the page's verify call. */
    private Page verify(String startResult) throws Exception {
        // Written before the property is set and before the call, so rp.start finds its answer
        // when the request goes out.
        Files.write(new File(folder.getRoot(), "mtop.verifycenter.rp.start.json").toPath(),
                ("{\"ret\":[\"SUCCESS::调用成功\"],\"data\":{\"result\":{" + startResult + "}}}")
                        .getBytes(StandardCharsets.UTF_8));
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        // What BaseInitConfig.initRealPerson and WindVaneInitializer.initWindVane set up.
        RPSDK.a(RPSDK.RPSDKEnv.RPSDKEnv_DAILY, RuntimeEnvironment.getApplication());
        // The bridge is initialised and the plugin registered before callMethod; otherwise the
        // RPVerify service named in the URL has no class behind it.
        WVJsBridge.getInstance().init();
        WVPluginManager.registerPlugin("RPVerify", RPVerifyApi.class);

        Page page = new Page();
        // The URL carries the service, the call id 7, the method verify and a JSON query with the
        // token; true means the bridge accepted it.
        assertTrue(WVJsBridge.getInstance().callMethod(page, "hybrid://RPVerify:7/verify?{\"verifyToken\":\"tok1\"}"));
        // Runs the work the bridge posted to the main looper; the reply may still come from
        // another thread, hence the polling below.
        ShadowLooper.idleMainLooper();
        // Waits at most 100 rounds of 50 ms, about 5 seconds, and stops at the first script; if
        // none came, the callers' asserts fail.
        for (int i = 0; i < 100 && page.scripts.isEmpty(); i++) {
            Thread.sleep(50);
        }
        return page;
    }

    /** The calling page: keeps the scripts the bridge runs in it. */
    private static class Page implements IWVWebView {
        /**
         * A copy-on-write list, because scripts may be added from a worker thread while the test
         * thread reads them.
         */
        final List<String> scripts = new CopyOnWriteArrayList<String>();
        final Map<String, Object> objects = new HashMap<String, Object>();

        public void loadUrl(String url) {
        }

        public void evaluateJavascript(String script) {
            scripts.add(script);
        }

        public String getUrl() {
            return "http://h5.example/rp.html";
        }

        public String getUserAgentString() {
            return "";
        }

        public void setUserAgentString(String userAgent) {
        }

        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        public View getView() {
            return null;
        }

        public void refresh() {
        }

        public void fireEvent(String event, String data) {
        }

        /**
         * Stores attached objects so getJsObject can return them to the bridge.
         */
        public void addJsObject(String name, Object plugin) {
            objects.put(name, plugin);
        }

        public Object getJsObject(String name) {
            return objects.get(name);
        }

        public boolean isLive() {
            return true;
        }
    }
}
