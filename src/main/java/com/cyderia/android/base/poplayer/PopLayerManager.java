/*
 * Singleton that sets up the PopLayer SDK once and keeps the current pop-up configuration for it.
 * initialize builds the adapter and extension, registers the web-view plugin, starts the SDK, and
 * then loads the config through updateConfig; later updates go through the same method.
 * updateConfig rewrites each entry so its uri names the resolved activity class and its extra
 * keeps the original route, stores the entries, and asks the SDK to refresh its cache. The adapter
 * reads the stored entries back by id and as a comma-joined id set, and the container helpers act
 * on the penetrate container in the current activity.
 */
package com.cyderia.android.base.poplayer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.alibaba.android.resourcelocator.ResourceLocator;
import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.norm.IConfigItem;
import com.alibaba.poplayer.view.PenetrateWebViewContainer;
import com.cyderia.android.base.R;
import com.cyderia.android.base.configservice.ConfigService;
import com.cyderia.android.base.configservice.data.PopLayerConfigInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.UrlHelper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 1. 管理PopLayer管理SDK的初始化和配置的更新
 */

public class PopLayerManager {

    private PopLayerExtension extension;

    /**
     * Config JSON text keyed by config id; created in initialize, so it is null until then.
     */
    private Map<String, String> configItems;
    private Set<String> classNames;

    private PopLayerFaceAdapter faceAdapter;
    /**
     * Guards updateConfig, which returns without touching the maps until initialize has created
     * them.
     */
    private boolean initialized = false;
    private static PopLayerManager instance;

    private PopLayerManager() {
    }

    public static PopLayerManager getInstance() {
        if (instance == null) {
            instance = new PopLayerManager();
        }
        return instance;
    }

    /**
     * 初始化PopLayer的SDK
     *
     * @param application 应用的application对象
     */
    public void initialize(Application application) {
        // step1: faceAdapter初始化
        faceAdapter = new PopLayerFaceAdapter();
        //step2: 设置manager
        extension = new PopLayerExtension(faceAdapter);
        //step3: 设置内部对应的配置容量
        configItems = new ConcurrentHashMap<>();
        classNames = new HashSet<>();
        //step4: 添加WebView的插件
        WVPluginManager.registerPlugin("WVPopLayer", PopLayer.PopLayerWVPlugin.class);
        //step5: 初始化PopLayer
        extension.setup(application);

        // Set before the first updateConfig call below; otherwise that call would return without
        // storing anything.
        initialized = true;

        //step6: 更新配置信息
        PopLayerConfigInfo configInfo = ConfigService.getInstance().getPopLayerConfig();

        // 设置配置信息
        updateConfig(configInfo);
    }


    /**
     * @param configInfo 最新的配置表
     */
    public synchronized void updateConfig(PopLayerConfigInfo configInfo) {
        if (!initialized) {
            return;
        }
        // Both maps are emptied first, so a null or empty config leaves no items and an empty
        // config set.
        configItems.clear();
        classNames.clear();
        if (configInfo != null && configInfo.configItemMap != null && configInfo.configItemMap.size() > 0) {
            try {
                Context context = GlobalService.getAppContext();
                Map<String, String> configItemMap = configInfo.configItemMap;
                for (String key :configItemMap.keySet()) {
                    try {
                        String uri = configItemMap.get(key);
                        // Each value is JSON text whose uri field holds a route; for example, an
                        // entry with uri R that resolves to activity class C is rewritten with uri
                        // C and an extra string holding originuri R.
                        JSONObject configItem = new JSONObject(uri);
                        String originUri = configItem.optString("uri");
                        // Resolves the route to an Intent; a route that does not resolve throws and
                        // that entry stays as received.
                        Intent intent = (Intent) ResourceLocator.getInstance(context).locate(context, originUri, false).payload;
                        String className = intent.getComponent().getClassName();
                        configItem.put("uri", className);
                        JSONObject extra = new JSONObject();
                        extra.put("originuri", originUri);
                        // extra is stored as a string of JSON, not as a nested object.
                        configItem.put("extra", extra.toString());
                        // The rewritten text replaces the entry in the caller's configItemMap
                        // itself, and that is what putAll copies below.
                        configItemMap.put(key, configItem.toString());
                        classNames.add(className);
                    } catch (Exception e) {
                        // A failure on one entry skips only that entry's rewrite; the loop goes on
                        // with the next key.
                        Logger.logDebug("PopLayerManager", e.toString());
                    }
                }
            } catch (Exception e) {
                // Logged; entries not rewritten stay as received, and all are still stored below.
                Logger.logDebug("PopLayerManager", e.toString());
            }
            configItems.putAll(configInfo.configItemMap);
        }
        if (extension != null) {
            // Runs whether or not any items were stored, so the SDK also picks up an emptied
            // config.
            extension.updateCacheConfigAsync();
        }
    }


    public String getConfigItem(String configId) {
        return configItems.get(configId);
    }

    public String getConfigSet() {
        StringBuilder sb = new StringBuilder();
        // Ids follow the map's iteration order; with ids a and b the result is "a,b", since the
        // trailing comma is trimmed below.
        for (String key : configItems.keySet()) {
            sb.append(key + ",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }


    public IWVWebView buildWebView(Activity activity, IConfigItem configItem) {
        // The web view fills its parent, with zoom and fading edges off and wide-viewport overview
        // layout on.
        WVWebView webView = new WVWebView(activity);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setScrollbarFadingEnabled(false);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        return webView;
    }

    public void navToUrl(Context context, String urlString) {
        Logger.logDebug("PopLayerManager", "navToUrl:" + urlString);
        UrlHelper.openUrl(context, urlString, null, false);
    }


    /**
     * Shows the container's first child when popLayerId equals the internal value tagged on the
     * container by PopLayerExtension, and hides it otherwise; nothing changes when the container
     * is absent or carries no tag value.
     */
    public void updateContainerVisibility(Activity activity, String popLayerId){
        View childView = activity.findViewById(R.id.poplayer_penetrate_webview_container_id);
        if (childView instanceof PenetrateWebViewContainer) {
            // 与 PopLayerExtension 中记录 internal 参数时使用的 tag key 相同
            String internal = (String) childView.getTag(1617323622);
            if (!TextUtils.isEmpty(internal)) {
                if (popLayerId.equals(internal)) {
                    ((PenetrateWebViewContainer) childView).getChildAt(0).setVisibility(View.VISIBLE);
                } else {
                    ((PenetrateWebViewContainer) childView).getChildAt(0).setVisibility(View.GONE);
                }
            }
        }

    }

    public boolean hasPenetrateContainer(Activity activity){
        View penetrateView = activity.findViewById(R.id.poplayer_penetrate_webview_container_id);
        // True only when the view with the penetrate container id exists in this activity and is a
        // PenetrateWebViewContainer.
        if (penetrateView instanceof PenetrateWebViewContainer) {
            return true;
        }
        return false;
    }

}
