/*
 * Adapter the PopLayer SDK calls for its configuration, navigation, web views and clock. Config,
 * navigation and web-view requests are delegated to the PopLayerManager singleton, while the
 * config-container and observer hooks only log. Null is returned for the build blacklist and the
 * augmented view, and no navigation preprocessor is registered.
 */
package com.cyderia.android.base.poplayer;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;
import android.view.View;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.norm.IConfigItem;
import com.alibaba.poplayer.norm.IFaceAdapter;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.cache.BwCacheUtil;

public class PopLayerFaceAdapter implements IFaceAdapter {

    // 初始化配置信息
    @Override
    public void initializeConfigContainer(Context context, PopLayer popLayer) {
        Logger.logDebug("PopLayerFaceAdapter", "initializeConfigContainer");
    }

    @Override
    public void addConfigObserver(Context context, PopLayer popLayer) {
        Logger.logDebug("PopLayerFaceAdapter", "initializeConfigContainer");
    }

    @Override
    public String getConfigSet(Context context, PopLayer popLayer) {
        // Comma-joined ids of the stored config items; empty before any config is stored.
        return PopLayerManager.getInstance().getConfigSet();
    }

    @Override
    public String getConfigItemByUuid(Context context, PopLayer popLayer, String uuid) {
        // Returns the stored JSON text for that id, or null when the id is unknown.
        return PopLayerManager.getInstance().getConfigItem(uuid);
    }

    @Override
    public String getConfigBuildBlackList(Context context, PopLayer popLayer) {
        return null;
    }

    @Override
    public void registerNavPreprocessor(Context context, PopLayer popLayer) {

    }

    @Override
    public void navToUrl(Context context, PopLayer popLayer, String urlString) {
        PopLayerManager.getInstance().navToUrl(context, urlString);
    }

    @Override
    public IWVWebView buildWebView(Activity activity, PopLayer popLayer, IConfigItem configItem) {
        return PopLayerManager.getInstance().buildWebView(activity, configItem);
    }


    @Override
    public View buildAugmentedView(Context context, PopLayer popLayer, String augmentedViewUrl) {
        return null;
    }

    @Override
    public long getCurrentTimeStamp(Context context, PopLayer popLayer) {
        // The cached time_off_set is in seconds and defaults to 0, so it is scaled to
        // milliseconds: an offset of 30 turns 1000000 ms into 1030000 ms.
        long currentTime = System.currentTimeMillis();
        long timeOff = (long) BwCacheUtil.getInstance(context).objectForKey("time_off_set", 0L);
        return currentTime + timeOff * 1000 ;
    }
}
