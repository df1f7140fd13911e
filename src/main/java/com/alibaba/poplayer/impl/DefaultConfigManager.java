/*
 * Binds the generic config manager to DefaultPoplayerConfigItem and supplies two hooks: one that
 * sets up the web view container for a chosen item, and one that decides whether an item may pop
 * up for an event on the current activity. The decision runs four checks in a fixed order (package
 * app support, activity class, event parameter, pop count). It stops at the first check that fails
 * and logs which one it was, so only an item passing all four is valid.
 */
package com.alibaba.poplayer.impl;

import android.app.Activity;
import android.taobao.windvane.packageapp.WVPackageAppRuntime;
import android.view.View;

import com.alibaba.poplayer.AConfigManager;
import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.norm.IConfigItem;
import com.alibaba.poplayer.utils.PopLayerLog;
import com.alibaba.poplayer.utils.WebViewCompat;
import com.alibaba.poplayer.view.PenetrateWebViewContainer;

public class DefaultConfigManager extends AConfigManager<DefaultPoplayerConfigItem> {

    public DefaultConfigManager(){
        super(DefaultPoplayerConfigItem.class);
    }

    @Override
    protected void configureContainer(Activity act, IConfigItem configItem, PenetrateWebViewContainer pContainer) {
        // Items of any other type leave the container untouched. Because acceleration is switched
        // off whenever the flag is false, and the flag defaults to false, an item that omits it
        // renders in software.
        if(configItem instanceof DefaultPoplayerConfigItem){
            DefaultPoplayerConfigItem defaultItem = (DefaultPoplayerConfigItem)configItem;
            pContainer.showCloseButton(defaultItem.showCloseBtn);
            if (!defaultItem.enableHardwareAcceleration) {
                // the software layer turns hardware acceleration off
                WebViewCompat.setViewLayerType(pContainer.getWebView(), View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    @Override
    protected boolean isValidConfigItem(PopLayer.Event event, DefaultPoplayerConfigItem configItem, Activity curAct, PopLayer POPLayer) {
        // Stays false unless the final branch is reached. Unlike the other checks, checkPopupLimit
        // returns true when the item must be rejected, so its branch has no negation.
        boolean ret = false;

        if(configItem.mustPackageApp && !WVPackageAppRuntime.canSupportPackageApp(configItem.getUrl())){
            PopLayerLog.log("DefaultConfigManager.isValidConfigItem.UUID{%s}.checkMustPackageApp.fail",configItem.getUuid());
        }else if (!checkMustAppearIn(configItem, curAct)) {
            PopLayerLog.log("DefaultConfigManager.isValidConfigItem.UUID{%s}.checkMustAppearIn.fail",configItem.getUuid());
        }  else if (!checkParamContains(configItem, event, POPLayer)) {
            PopLayerLog.log("DefaultConfigManager.isValidConfigItem.UUID{%s}.checkParamContains.fail",configItem.getUuid());
        } else if(checkPopupLimit(configItem, POPLayer)){
            PopLayerLog.log("DefaultConfigManager.isValidConfigItem.UUID{%s}.checkPopupLimit.fail",configItem.getUuid());
        } else{
            PopLayerLog.log("DefaultConfigManager.isValidConfigItem.UUID{%s}.defaultCheck.success",configItem.getUuid());
            ret = true;
        }

        return ret;
    }

    private boolean checkMustAppearIn(DefaultPoplayerConfigItem pConfig, Activity act) {
        boolean bRet = true;
        // A missing or empty class name accepts every activity; otherwise the activity's fully
        // qualified class name must match exactly.
        if (pConfig.mustAppearIn != null && !"".equals(pConfig.mustAppearIn)) {
            bRet = pConfig.mustAppearIn.equals(act.getClass().getName());
        }

        return bRet;
    }

    private boolean checkParamContains(DefaultPoplayerConfigItem configItem, PopLayer.Event event, PopLayer POPLayer) {
        boolean bRet = true;

        String paramContain = configItem.paramContains;
        // A plain substring test: with paramContains "sku", an event param "id=1&sku=2" passes,
        // while a null param always fails.
        if (paramContain != null && !"".equals(paramContain)) {
            String currentParam = event.param;
            if (currentParam == null || !currentParam.contains(paramContain)) {
                PopLayerLog.log("DefaultConfigManager.checkUrlContains.miss.currentParam{%s}.notContains.paramContain{%s}", currentParam, paramContain);
                bRet = false;
            }
        }

        return bRet;
    }

    private boolean checkPopupLimit(DefaultPoplayerConfigItem pConfig, PopLayer POPLayer){
        boolean ret = true;

        if(pConfig.times == 0){
            // 0 -> no limit
            return false;
        }

        // The stored pop count for this uuid is compared with times. With times 3, a count of 2
        // returns false and the item may pop; a count of 3 or more returns true and rejects it.
        int localCnt = POPLayer.getPopCounts(pConfig.uuid,0);

        PopLayerLog.log("DefaultConfigManager.upToLimitPopupCount?localCount=%s&configTimes=%s",localCnt,pConfig.times);

        if(localCnt<pConfig.times){
            ret = false;
        }

        return ret;
    }
}
