/*
 * Handles taps on a pop layer and its small variant, deciding the layer's next state. Each
 * decision writes a status into the BWPopLayerInfo, stores that object in the cache under
 * bw_pop_layer_info and dispatches a local event: 72 with the info for the small layer, or 73 with
 * null for the big layer or for closing for good. setPopInfo must run before any click, since both
 * handlers read popInfo. setPopInfo also bumps the show count kept in the cache.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.home.data.BWPopLayerInfo;

import java.util.HashMap;

public class HomeBigPopLayerViewModel extends BaseViewModel {
    private BWPopLayerInfo popInfo;
    public ObservableField<String> imageUrl = new ObservableField<>();
    public ObservableBoolean closeButtonShown = new ObservableBoolean(true);

    public HomeBigPopLayerViewModel(Context context) {
        super(context, (ILocalEventService) context);
    }

    /**
     * With a tap URL, the next state is small when a mini-picture URL exists, otherwise big while
     * time remains, otherwise closed for good. The URL opens after that state is stored. Without a
     * tap URL, the small state is never chosen.
     */
    public void onPopClick(View view) {
        if (!TextUtils.isEmpty(popInfo.getTapUrl())) {
            if (!TextUtils.isEmpty(popInfo.getMiniPicUrl())) {
                showSmallPopLayer();
            } else if (popInfo.isTimeRemain()) {
                showBigPopLayer();
            } else {
                closePopLayerForever();
            }
            UrlHelper.openUrl(context, popInfo.getTapUrl());
        } else {
            if (popInfo.isTimeRemain()) {
                showBigPopLayer();
            } else {
                closePopLayerForever();
            }
        }
    }

    /**
     * Makes the same small, big or closed choice as a tap with a URL, but opens nothing.
     */
    public void onMiniPicClick(View view) {
        if (!TextUtils.isEmpty(popInfo.getMiniPicUrl())) {
            showSmallPopLayer();
        } else if (popInfo.isTimeRemain()) {
            showBigPopLayer();
        } else {
            closePopLayerForever();
        }
    }

    public void setPopInfo(BWPopLayerInfo popInfo) {
        this.popInfo = popInfo;
        if (popInfo != null) {
            this.imageUrl.set(this.popInfo.getPicUrl());
            // Only the exact strings "true" and "false" change the close button. Any other value
            // keeps the previous setting, which starts as true.
            if (TextUtils.equals(popInfo.getIsCLoseButtonShow(), "true")) {
                closeButtonShown.set(true);
            } else if (TextUtils.equals(popInfo.getIsCLoseButtonShow(), "false")) {
                closeButtonShown.set(false);
            }
        }
        incrementShowCount();
    }

    /**
     * Counts only a layer whose uuid is already in the cached map, so a missing map or uuid adds
     * nothing. Example: a stored count of 2 becomes 3 and the map is written back.
     */
    private void incrementShowCount() {
        if (BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey("bw_pop_layer_count_map", null) != null) {
            HashMap<String, Integer> resultMap = (HashMap<String, Integer>) BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey("bw_pop_layer_count_map", null);
            if (resultMap.containsKey(popInfo.getUuid())) {
                int count = resultMap.get(popInfo.getUuid());
                // Integer.MIN_VALUE marks a layer that is no longer counted
                if (count != Integer.MIN_VALUE) {
                    resultMap.put(popInfo.getUuid(), ++count);
                    BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey("bw_pop_layer_count_map", resultMap, false);
                }
            }
        }
    }

    private void showBigPopLayer() {
        popInfo.setPopLayerStatus(BWPopLayerInfo.POP_LAYER_STATUS.SHOW_BIG_POP_LAYER);
        BwCacheUtil.getInstance(context).setObjectForKey("bw_pop_layer_info", popInfo, false);
        dispatchLocalEvent(73, null);
    }

    private void closePopLayerForever() {
        popInfo.setPopLayerStatus(BWPopLayerInfo.POP_LAYER_STATUS.CLOSED_POP_LAYER_FOREVER);
        BwCacheUtil.getInstance(context).setObjectForKey("bw_pop_layer_info", popInfo, false);
        dispatchLocalEvent(73, null);
    }

    private void showSmallPopLayer() {
        popInfo.setPopLayerStatus(BWPopLayerInfo.POP_LAYER_STATUS.SHOW_SMALL_POP_LAYER);
        BwCacheUtil.getInstance(context).setObjectForKey("bw_pop_layer_info", popInfo, false);
        dispatchLocalEvent(72, popInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
