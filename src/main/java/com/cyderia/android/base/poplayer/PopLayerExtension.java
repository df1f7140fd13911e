/*
 * Extends the PopLayer SDK so that each popped layer reads the original route saved in its config
 * extra, records that route's internal query value on the container and announces it, then loads
 * the configured page. Dismissal is left to the SDK.
 */
package com.cyderia.android.base.poplayer;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.mvvm.event.SimpleEvent;
import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.norm.IConfigItem;
import com.alibaba.poplayer.norm.IFaceAdapter;
import com.alibaba.poplayer.view.PenetrateWebViewContainer;
import com.cyderia.android.base.core.Logger;

import de.greenrobot.event.EventBus;

/**
 * desc: 弹出时记录 internal 参数并加载配置的页面
 */

public class PopLayerExtension extends PopLayer {

    public PopLayerExtension(IFaceAdapter faceAdapter) {
        super(faceAdapter);
    }

    @Override
    protected void onPopped(Activity activity, IConfigItem configItem, PenetrateWebViewContainer container, Event event) {
        super.onPopped(activity, configItem, container, event);
        // The extra's originuri is written by PopLayerManager.updateConfig; any failure reading or
        // parsing it is only logged, so the page still loads below.
        try {
            String uri = configItem.getExtra().optString("originuri");
            Uri weexUri = Uri.parse(uri);
            String internal = weexUri.getQueryParameter("internal");
            if (!TextUtils.isEmpty(internal)) {
                // 以固定的 tag key 记录 internal 参数
                container.setTag(1617323622, internal);
                container.clearAnimation();
                // The event is posted only when internal is present, with the activity as its
                // payload.
                EventBus.getDefault().post(new SimpleEvent(-202, activity));
            }
        } catch (Exception e) {
            Logger.logDebug("", "onPopped" + e.toString());
        }
        container.loadUrl(configItem.getUrl());
    }


    @Override
    protected void onDismissed(Activity activity, IConfigItem configItem, PenetrateWebViewContainer container, Event event) {
        super.onDismissed(activity, configItem, container, event);
    }


}
