package com.alibaba.poplayer.norm;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;
import android.view.View;

import com.alibaba.poplayer.PopLayer;

/**
 * What the host app supplies to PopLayer: its config, navigation, web views, augmented views and
 * clock.
 */
public interface IFaceAdapter {

    void registerNavPreprocessor(Context context, PopLayer popLayer);

    void initializeConfigContainer(Context context, PopLayer popLayer);

    /**
     * When getConfigSet returns empty, AConfigManager takes the set and the black list from its
     * default asset instead of this adapter.
     */
    void addConfigObserver(Context context, PopLayer popLayer);

    /**
     * The uuids of the configured layers, joined by commas.
     */
    String getConfigSet(Context context, PopLayer popLayer);

    /**
     * The JSON of one configured layer.
     */
    String getConfigItemByUuid(Context context, PopLayer popLayer, String uuid);

    /**
     * Device models (regular expressions, joined by commas) on which PopLayer stays off.
     */
    String getConfigBuildBlackList(Context context, PopLayer popLayer);

    void navToUrl(Context context, PopLayer popLayer, String url);

    IWVWebView buildWebView(Activity activity, PopLayer popLayer, IConfigItem configItem);

    View buildAugmentedView(Context context, PopLayer popLayer, String augmentedViewUrl);

    long getCurrentTimeStamp(Context context, PopLayer popLayer);
}
