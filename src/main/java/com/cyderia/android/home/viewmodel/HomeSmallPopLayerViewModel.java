/*
 * Controls the small floating pop layer on the home page. It shows a mini picture, and when tapped
 * or closed it moves the shared pop-layer info to a new status. Each status change writes the info
 * object to the cache under "bw_pop_layer_info" and then dispatches local event 73, so whatever
 * listens can react to the stored status. setPopLayerInfo must be called with a non-null value
 * before any click handler runs.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.home.data.BWPopLayerInfo;

public class HomeSmallPopLayerViewModel extends BaseViewModel{

    public ObservableField<String> miniPicUrl;

    private BWPopLayerInfo popLayerInfo;

    public HomeSmallPopLayerViewModel(Context context){
        // The context must implement ILocalEventService; dispatchLocalEvent sends through it.
        super(context, (ILocalEventService)context);
        this.miniPicUrl = new ObservableField<>();
    }

    /**
     * With a tap URL, the layer becomes big if time remains and stays small otherwise, and then
     * the URL is opened. Without a URL, it becomes big if time remains and is closed for good
     * otherwise.
     */
    public void onTapClick(View view){
        if(!TextUtils.isEmpty(popLayerInfo.getTapUrl())){
            if(popLayerInfo.isTimeRemain()){
                showBigPopLayer();
            }else{
                showSmallPopLayer();
            }
            UrlHelper.openUrl(context, popLayerInfo.getTapUrl());
        }else{
            if(popLayerInfo.isTimeRemain()){
                showBigPopLayer();
            }else{
                closePopLayerForever();
            }
        }
    }

    /**
     * Same as a tap without a URL: expand if time remains, otherwise close for good.
     */
    public void onCloseClick(View view){
        if(popLayerInfo.isTimeRemain()){
            showBigPopLayer();
        }else{
            closePopLayerForever();
        }
    }

    /**
     * A null info leaves miniPicUrl at its previous value, but the null is still stored and later
     * clicks will fail.
     */
    public void setPopLayerInfo(BWPopLayerInfo info){
        popLayerInfo = info;
        if(popLayerInfo != null){
            miniPicUrl.set(popLayerInfo.getMiniPicUrl());
        }
    }

    /**
     * The cache write happens before the event is dispatched, so a listener that reads the cache
     * sees the new status.
     */
    private void showBigPopLayer(){
        popLayerInfo.setPopLayerStatus(BWPopLayerInfo.POP_LAYER_STATUS.SHOW_BIG_POP_LAYER);
        BwCacheUtil.getInstance(context).setObjectForKey("bw_pop_layer_info", popLayerInfo, false);
        dispatchLocalEvent(73, null);
    }

    private void closePopLayerForever(){
        popLayerInfo.setPopLayerStatus(BWPopLayerInfo.POP_LAYER_STATUS.CLOSED_POP_LAYER_FOREVER);
        BwCacheUtil.getInstance(context).setObjectForKey("bw_pop_layer_info", popLayerInfo, false);
        dispatchLocalEvent(73, null);
    }

    private void showSmallPopLayer(){
        popLayerInfo.setPopLayerStatus(BWPopLayerInfo.POP_LAYER_STATUS.SHOW_SMALL_POP_LAYER);
        BwCacheUtil.getInstance(context).setObjectForKey("bw_pop_layer_info", popLayerInfo, false);
        dispatchLocalEvent(73, null);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }
}
