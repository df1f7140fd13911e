/*
 * Keeps one process-wide, in-memory map of remote configuration objects, keyed by the
 * QueryConfigInfoClient constants, and serves typed reads from it. On the first getInstance call
 * the map is seeded from the BwCacheUtil disk cache, which QueryConfigInfoClient filled on an
 * earlier run. fetchConfig then queries the server; on success it replaces the whole map with the
 * freshly parsed one and posts EventBus events for the pop-layer and H5 URL configs. Getters
 * return null for any key that is not loaded, except getShopsNeedTownCode, which returns an empty
 * list.
 */
package com.cyderia.android.base.configservice;

import com.alibaba.android.mvvm.event.SimpleEvent;
import com.cyderia.android.base.configservice.data.BeanInsufficientConfigInfo;
import com.cyderia.android.base.configservice.data.CouponConfigInfo;
import com.cyderia.android.base.configservice.data.CouponExchangeConfigInfo;
import com.cyderia.android.base.configservice.data.ExchangeConfigInfo;
import com.cyderia.android.base.configservice.data.PopLayerConfigInfo;
import com.cyderia.android.base.configservice.data.UIConfigInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.cache.BwCacheUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigService {

    /**
     * ConcurrentHashMap rejects null values, which is why each load below checks for null before
     * put.
     */
    private Map<String, Object> configCache = new ConcurrentHashMap<String, Object>();

    private ConfigService() {
        loadCache();
    }

    private static ConfigService instance;

    /**
     * Seeds six keys from disk. Pop-layer and H5 URL configs are never written to disk by
     * QueryConfigInfoClient, so they appear only after fetchConfig succeeds.
     */
    private void loadCache() {
        BwCacheUtil util = BwCacheUtil.getInstance(GlobalService.getAppContext());
        CouponConfigInfo couponinfo = (CouponConfigInfo) util.objectForKey(QueryConfigInfoClient.COUPON_PAYSUC);
        ExchangeConfigInfo exchangeinfo = (ExchangeConfigInfo) util.objectForKey(QueryConfigInfoClient.EXCHANGE_PAYSUC);
        UIConfigInfo uiConfigInfo = (UIConfigInfo) util.objectForKey(QueryConfigInfoClient.SWITCH_CONFIG);
        CouponExchangeConfigInfo couponExchangeConfigInfo = (CouponExchangeConfigInfo) util.objectForKey(QueryConfigInfoClient.COUPON_EXCHANGE_SUCCEED_GUIDE);
        if (couponExchangeConfigInfo != null) {
            configCache.put(QueryConfigInfoClient.COUPON_EXCHANGE_SUCCEED_GUIDE, couponExchangeConfigInfo);
        }
        if (couponinfo != null) {
            configCache.put(QueryConfigInfoClient.COUPON_PAYSUC, couponinfo);
        }
        if (exchangeinfo != null) {
            configCache.put(QueryConfigInfoClient.EXCHANGE_PAYSUC, exchangeinfo);
        }
        if (uiConfigInfo != null) {
            configCache.put(QueryConfigInfoClient.SWITCH_CONFIG, uiConfigInfo);
        }

        List<BeanInsufficientConfigInfo> configInfos = (List<BeanInsufficientConfigInfo>) util.objectForKey(QueryConfigInfoClient.BEAN_INSUFFICIENT);
        if (configInfos != null) {
            configCache.put(QueryConfigInfoClient.BEAN_INSUFFICIENT, configInfos);
        }

        List<String> shopIds = (List<String>) util.objectForKey(QueryConfigInfoClient.SHOPS_NEED_TOWN_CODE);
        // An empty stored list is skipped; getShopsNeedTownCode reports that the same way as a
        // missing one, with an empty list.
        if (shopIds != null && shopIds.size() > 0) {
            configCache.put(QueryConfigInfoClient.SHOPS_NEED_TOWN_CODE, shopIds);
        }
    }

    /**
     * Synchronized so concurrent first calls create a single instance and run loadCache once.
     */
    public static synchronized ConfigService getInstance() {
        if (instance == null) {
            instance = new ConfigService();
        }
        return instance;
    }


    public void fetchConfig() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("entryNO", "poplayer^switch^home_sign");

        QueryConfigInfoClient configInfoClient = new QueryConfigInfoClient();

        // The response is parsed by QueryConfigInfoClient.handleData, which passes its map to
        // onSuccess as result.
        configInfoClient.requestWithListener(params, new IResponseListener() {

            @Override
            public void onSuccess(int statuCode, Object result) {
                Map<String, Object> configs = (Map<String, Object>) result;
                onConfigLoaded(statuCode, configs);
            }

            // On failure or network error the map is left untouched, so values from disk or from
            // an earlier fetch stay in use.
            @Override
            public void onFailure(ApiResponse apiResponse) {
                Logger.logDebug("ConfigInitManager", apiResponse.message);
            }

            @Override
            public void onNetError() {

            }

            public void onConfigLoaded(int statuCode, Map<String, Object> configs) {
                // Clearing first drops every key the new response lacks, e.g. a module removed on
                // the server, instead of merging with the old values.
                configCache.clear();
                configCache.putAll(configs);
                // The -200 event is posted even when info is null, so subscribers can receive a
                // null config. The -201 event needs the H5 map, which is present only when the
                // response had at least one URL entry.
                PopLayerConfigInfo info = (PopLayerConfigInfo) configs.get(QueryConfigInfoClient.POPLAYER);
                // -200: poplayer config event
                EventBus.getDefault().post(new SimpleEvent(-200, info));
                // 设置全局web信息
                Map<String, String> h5Urls = (Map<String, String>) configCache.get(QueryConfigInfoClient.H5_URL_CONFIG_NEW);
                if (h5Urls != null) {
                    // -201: h5 url config event
                    EventBus.getDefault().post(new SimpleEvent(-201, h5Urls));
                }
            }

        });
    }

    public PopLayerConfigInfo getPopLayerConfig() {
        return (PopLayerConfigInfo) configCache.get(QueryConfigInfoClient.POPLAYER);
    }

    public CouponConfigInfo getCouponConfig() {
        return (CouponConfigInfo) configCache.get(QueryConfigInfoClient.COUPON_PAYSUC);
    }

    public ExchangeConfigInfo getExchangeConfig() {
        return (ExchangeConfigInfo) configCache.get(QueryConfigInfoClient.EXCHANGE_PAYSUC);
    }

    public UIConfigInfo getUIConfig() {
        return (UIConfigInfo) configCache.get(QueryConfigInfoClient.SWITCH_CONFIG);
    }

    public List<BeanInsufficientConfigInfo> getBeanInsufficientConfigs() {
        return (List<BeanInsufficientConfigInfo>) configCache.get(QueryConfigInfoClient.BEAN_INSUFFICIENT);
    }

    /**
     * Returns the stored list itself, or a new empty list when none is loaded.
     */
    public List<String> getShopsNeedTownCode() {
        List<String> shops = (List<String>) configCache.get(QueryConfigInfoClient.SHOPS_NEED_TOWN_CODE);
        return shops == null ? new ArrayList<String>() : shops;
    }

    public CouponExchangeConfigInfo getCouponExchangeGuide() {
        return (CouponExchangeConfigInfo) configCache.get(QueryConfigInfoClient.COUPON_EXCHANGE_SUCCEED_GUIDE);
    }

}
