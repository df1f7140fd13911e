package com.alibaba.poplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVWebView;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.poplayer.norm.IConfigItem;
import com.alibaba.poplayer.norm.IFaceAdapter;
import com.alibaba.poplayer.view.PenetrateWebViewContainer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A pop layer configured for a screen opens its H5 layer over it when the screen shows; the page's
 * close call closes it, and its display count keeps it from showing past its limit.
 */
@RunWith(RobolectricTestRunner.class)
public class PopLayerTest {

    private static final String URL = "https://h5.example/pop.html";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void configuredLayerOpensClosesAndCountsDisplays() throws Exception {
        File data = folder.newFile("poplayer.json");
        JSONObject item = new JSONObject().put("uri", Activity.class.getName()).put("url", URL)
                .put("appear", true).put("times", 1);
        Files.write(data.toPath(), new JSONObject().put("poplayer_config", "main_pop")
                .put("main_pop", item.toString()).toString().getBytes(StandardCharsets.UTF_8));

        // The host's part, as the app's PopLayerExtension does it: load the page when it pops.
        PopLayer popLayer = new PopLayer(new FileFaceAdapter(data)) {
            @Override
            protected void onPopped(Activity activity, IConfigItem config, PenetrateWebViewContainer holder, Event event) {
                holder.loadUrl(config.getUrl());
            }
        };
        popLayer.setup(RuntimeEnvironment.getApplication());

        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View container = main.findViewById(R.id.poplayer_penetrate_webview_container_id);
        assertTrue(container instanceof PenetrateWebViewContainer);
        IWVWebView webView = ((PenetrateWebViewContainer) container).getWebView();
        assertEquals(URL, shadowOf((WebView) webView).getLastLoadedUrl());

        WVJsBridge.getInstance().callMethod(webView, WVJsBridge.SCHEME + "WVPopLayer:1/increaseReadTimes?{}");
        WVJsBridge.getInstance().callMethod(webView, WVJsBridge.SCHEME + "WVPopLayer:2/close?{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.findViewById(R.id.poplayer_penetrate_webview_container_id));
        assertEquals(1, popLayer.getPopCounts("main_pop", 0));

        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(next.findViewById(R.id.poplayer_penetrate_webview_container_id));
    }

    /** The host's face adapter, its config read from a data file. */
    private static class FileFaceAdapter implements IFaceAdapter {
        private final File data;

        FileFaceAdapter(File data) {
            this.data = data;
        }

        private JSONObject config() {
            try {
                return new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getConfigSet(Context context, PopLayer popLayer) {
            return config().optString("poplayer_config");
        }

        @Override
        public String getConfigItemByUuid(Context context, PopLayer popLayer, String uuid) {
            return config().optString(uuid);
        }

        @Override
        public String getConfigBuildBlackList(Context context, PopLayer popLayer) {
            return config().optString("poplayer_black_list");
        }

        @Override
        public IWVWebView buildWebView(Activity activity, PopLayer popLayer, IConfigItem configItem) {
            return new WVWebView(activity);
        }

        @Override
        public long getCurrentTimeStamp(Context context, PopLayer popLayer) {
            return System.currentTimeMillis();
        }

        @Override
        public void registerNavPreprocessor(Context context, PopLayer popLayer) {
        }

        @Override
        public void initializeConfigContainer(Context context, PopLayer popLayer) {
        }

        @Override
        public void addConfigObserver(Context context, PopLayer popLayer) {
        }

        @Override
        public void navToUrl(Context context, PopLayer popLayer, String url) {
        }

        @Override
        public View buildAugmentedView(Context context, PopLayer popLayer, String augmentedViewUrl) {
            return null;
        }
    }
}
