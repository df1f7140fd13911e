package com.alibaba.poplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.IWVWebView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;

import com.alibaba.android.resourcelocator.ResourceLocator;
import com.alibaba.poplayer.view.PenetrateWebViewContainer;
import com.cyderia.android.MainActivity;
import com.cyderia.android.SplashActivityTest;
import com.cyderia.android.base.BaseInitConfig;
import com.cyderia.android.base.configservice.QueryConfigInfoClient;
import com.cyderia.android.base.core.CoreInitConfig;
import com.cyderia.android.base.poplayer.PopLayerManager;
import com.cyderia.android.widget.WidgetJobsTest;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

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
import org.robolectric.annotation.Config;

/**
 * A pop layer the config service names for the main screen opens its H5 layer over it when the
 * screen shows; a track call whose target is not on the screen leaves it in place, the page's close
 * call closes it, and its display count keeps it from showing past its limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WidgetJobsTest.RealTabHost.class, WidgetJobsTest.RealTabSpec.class})
public class PopLayerTest {

    private static final String SCREEN = "alibwapp://page.bw/main?internal=home";
    private static final String URL = "https://h5.example/pop.html";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() throws Exception {
        SplashActivityTest.endStart();
        System.clearProperty(MtopGateway.DATA_PROPERTY);
    }

    @Test
    public void configuredLayerOpensOverItsScreenClosesAndCountsDisplays() throws Exception {
        JSONObject layer = new JSONObject().put("uuid", "main_pop").put("uri", SCREEN).put("url", URL)
                .put("appear", true).put("times", 1);
        // a layer set up before it whose route leads to no screen does not keep it from its own
        JSONObject ended = new JSONObject().put("uuid", "ended_pop").put("uri", "alibwapp://page.bw/ended")
                .put("url", URL).put("appear", true).put("times", 1);
        JSONObject module = new JSONObject().put("moduleId", "poplayer")
                .put("data", new JSONObject().put("huodonglist", new JSONArray().put(ended).put(layer)).toString());
        JSONObject answer = new JSONObject().put("ret", new JSONArray().put("SUCCESS::调用成功"))
                .put("data", new JSONObject().put("poplayer", new JSONArray().put(module)));
        Files.write(new File(folder.getRoot(), new QueryConfigInfoClient().getApiName() + ".json").toPath(),
                answer.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());

        // the start, as BWApplication runs it; PopLayer sets up once a process, as a start earlier in this JVM did
        for (String name : new String[]{"initialized", "instance"}) {
            Field field = PopLayer.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("instance") ? null : false);
        }
        Application app = RuntimeEnvironment.getApplication();
        CoreInitConfig.init(app);
        BaseInitConfig.getInstance().initBase(app);
        for (int i = 0; i < 200 && !String.valueOf(PopLayerManager.getInstance().getConfigItem("main_pop"))
                .contains(MainActivity.class.getName()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // PopLayer rereads the rewritten set on its own thread once updateConfig has returned
        synchronized (PopLayerManager.getInstance()) {
            Thread.yield();
        }
        for (int i = 0; i < 200 && PopLayer.getInstance().configManager.isUpdating(); i++) {
            Thread.sleep(20);
        }

        Intent screen = (Intent) ResourceLocator.getInstance(app).locate(app, SCREEN, null).payload;
        Activity main = Robolectric.buildActivity(MainActivity.class, screen).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View container = main.findViewById(R.id.poplayer_penetrate_webview_container_id);
        assertTrue(container instanceof PenetrateWebViewContainer);
        IWVWebView webView = ((PenetrateWebViewContainer) container).getWebView();
        assertEquals(URL, shadowOf((WebView) webView).getLastLoadedUrl());
        // the layer's route names the home tab: it shows there and hides on another tab
        assertEquals(View.VISIBLE, ((PenetrateWebViewContainer) container).getChildAt(0).getVisibility());
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTabByTag("5");
        assertEquals(View.GONE, ((PenetrateWebViewContainer) container).getChildAt(0).getVisibility());

        // the page asks to pin the layer to a view the screen does not show: the layer stays where it was
        WVJsBridge.getInstance().callMethod(webView, WVJsBridge.SCHEME + "WVPopLayer:3/selectAndOperate?{\"mainParams\":"
                + "[{\"selector\":\"#ticket_banner\",\"continuousSelect\":false,\"operation\":{\"name\":\"poplayerTrack\"}}]}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((PenetrateWebViewContainer) container).getPopLayerView().getParent());

        WVJsBridge.getInstance().callMethod(webView, WVJsBridge.SCHEME + "WVPopLayer:1/increaseReadTimes?{}");
        WVJsBridge.getInstance().callMethod(webView, WVJsBridge.SCHEME + "WVPopLayer:2/close?{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.findViewById(R.id.poplayer_penetrate_webview_container_id));
        assertEquals(1, PopLayer.getInstance().getPopCounts("main_pop", 0));

        Activity again = Robolectric.buildActivity(MainActivity.class, screen).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(again.findViewById(R.id.poplayer_penetrate_webview_container_id));
    }
}
