/*
 * Parses the configuration response into typed objects keyed by module id, writes most of them to
 * the BwCacheUtil disk cache, and hands the map to responseListener.onSuccess with status 1. The
 * key constants are shared with ConfigService, which reads the same disk keys in loadCache on the
 * next start and puts the returned map into its in-memory cache. Items arrive in two arrays,
 * "poplayer" and "switch"; each item holds a moduleId and a "data" string that is itself JSON
 * text. Splash image and member gift values go only to disk, and pop-layer and H5 URL configs go
 * only to the returned map.
 */
package com.cyderia.android.base.configservice;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyderia.android.base.business.product.data.ProductCategoryInfo;
import com.cyderia.android.base.configservice.data.BeanInsufficientConfigInfo;
import com.cyderia.android.base.configservice.data.CouponConfigInfo;
import com.cyderia.android.base.configservice.data.CouponExchangeConfigInfo;
import com.cyderia.android.base.configservice.data.ExchangeConfigInfo;
import com.cyderia.android.base.configservice.data.PopLayerConfigInfo;
import com.cyderia.android.base.configservice.data.UIConfigInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;
import com.cyderia.android.base.core.cache.BwCacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryConfigInfoClient extends BaseAnyNetworkClient {
    public static final String POPLAYER = "poplayer";
    public static final String EXCHANGE_PAYSUC = "exchangePaysuc";
    public static final String COUPON_PAYSUC = "couponPaysuc";

    public static final String SWITCH_CONFIG = "config";

    public static final String BEAN_INSUFFICIENT = "beanInsufficient";

    public static final String SHOPS_NEED_TOWN_CODE = "shopsNeedTownCode";

    public static final String COUPON_EXCHANGE_SUCCEED_GUIDE = "couponExchangeSucceedGuide";

    public static final String H5_URL_CONFIG_NEW = "h5UrlConfigNew";

    public static final String PRODUCT_CATE_CONFIG = "productCateConfig";

    @Override
    protected void handleData(JSONObject data) throws Exception {
        // A ConcurrentHashMap cannot hold null values, so every map.put below needs a non-null
        // object.
        Map<String, Object> map = new ConcurrentHashMap<String, Object>();

        Context context = GlobalService.getAppContext();

        // poplayer 的段是单独的
        JSONArray poppleyer = data.optJSONArray("poplayer");
        // An absent poplayer array is skipped, and any moduleId other than poplayer inside it is
        // ignored.
        if (poppleyer != null) {
            for (int i = 0; i < poppleyer.length(); i++) {
                JSONObject v = poppleyer.getJSONObject(i);
                String moduleId = v.optString("moduleId");
                String vData = v.optString("data");
                // data is a string holding JSON. When it is missing, optString gives "" and this
                // constructor throws, so handleData exits through its throws clause before
                // onSuccess is reached.
                JSONObject dataObj = new JSONObject(vData);
                if (POPLAYER.equals(moduleId)) {
                    PopLayerConfigInfo ui = new PopLayerConfigInfo();
                    JSONArray array = dataObj.optJSONArray("huodonglist");
                    int length = array.length();
                    // Each activity is stored as its raw JSON text, keyed by its uuid string.
                    for (int j = 0; j < length; j++) {
                        JSONObject value = array.getJSONObject(j);
                        String k = value.optString("uuid");
                        ui.configItemMap.put(k, value.toString());
                    }
                    map.put(moduleId, ui);
                }
            }
        }
        // 刷新前清除已缓存的配置
        BwCacheUtil.getInstance(context).removeObjectForKey(SWITCH_CONFIG);
        BwCacheUtil.getInstance(context).removeObjectForKey(COUPON_PAYSUC);
        BwCacheUtil.getInstance(context).removeObjectForKey(EXCHANGE_PAYSUC);
        BwCacheUtil.getInstance(context).removeObjectForKey(BEAN_INSUFFICIENT);
        BwCacheUtil.getInstance(context).removeObjectForKey(SHOPS_NEED_TOWN_CODE);
        BwCacheUtil.getInstance(context).removeObjectForKey(COUPON_EXCHANGE_SUCCEED_GUIDE);
        // The six removals above match the keys ConfigService.loadCache reads, so a module missing
        // from this response is not reloaded from disk on the next start. Keys for
        // productCateConfig, useRuleConfig and memberGiftAmount are not cleared there.
        JSONArray switch_config_value = data.optJSONArray("switch");
        // Tracks whether this response stored a splash image URL. If it stays false, the check
        // after the loop removes any stored URL, including when no splashImg module arrives at
        // all.
        boolean hasSetSplashImg = false;
        if (switch_config_value != null) {
            for (int i = 0; i < switch_config_value.length(); i++) {
                JSONObject v = switch_config_value.getJSONObject(i);
                String moduleId = v.optString("moduleId");
                String vData = v.optString("data");
                JSONObject dataObj = new JSONObject(vData);
                if (SWITCH_CONFIG.equals(moduleId)) {
                    UIConfigInfo ui = new UIConfigInfo();
                    JSONObject jsonObject = dataObj.optJSONObject("visiability");
                    // Visibility flags default to true and titles to "", so a tab is hidden only
                    // when its flag is explicitly false.
                    ui.quickChargeBtn = jsonObject.optBoolean("quickChargeBtn", true);
                    ui.tabGame = jsonObject.optBoolean("tabGame", true);
                    ui.tabSport = jsonObject.optBoolean("tabSport", true);
                    ui.tabLuckyBuy = jsonObject.optBoolean("tabLuckyBuy", true);
                    ui.tabMine = jsonObject.optBoolean("tabMine", true);
                    ui.tabChoice = jsonObject.optBoolean("tabChoice", true);
                    ui.tabHome = jsonObject.optBoolean("tabHome", true);
                    ui.tabGameTitle = jsonObject.optString("tabGameTitle","");
                    ui.tabSportTitle = jsonObject.optString("tabSportTitle","");
                    ui.tabLuckyBuyTitle = jsonObject.optString("tabLuckyBuyTitle","");
                    ui.tabMineTitle = jsonObject.optString("tabMineTitle","");
                    ui.tabChoiceTitle = jsonObject.optString("tabChoiceTitle","");
                    ui.tabHomeTitle = jsonObject.optString("tabHomeTitle","");
                    map.put(moduleId, ui);
                    BwCacheUtil.getInstance(context).setObjectForKey(moduleId, ui, false);
                } else if (COUPON_PAYSUC.equals(moduleId)) {
                    CouponConfigInfo ui = new CouponConfigInfo();
                    ui.imgUrl = dataObj.optString("imgUrl");
                    ui.openUrl = dataObj.optString("openUrl");
                    map.put(moduleId, ui);
                    BwCacheUtil.getInstance(context).setObjectForKey(moduleId, ui, false);
                } else if (EXCHANGE_PAYSUC.equals(moduleId)) {
                    ExchangeConfigInfo ui = new ExchangeConfigInfo();
                    ui.imgUrl = dataObj.optString("imgUrl");
                    ui.openUrl = dataObj.optString("openUrl");
                    map.put(moduleId, ui);
                    BwCacheUtil.getInstance(context).setObjectForKey(moduleId, ui, false);
                } else if (H5_URL_CONFIG_NEW.equals(moduleId)) {
                    JSONArray h5Urls = dataObj.optJSONArray("urls");
                    Map<String, String> h5UrlMap = new HashMap<>();
                    // Only entries with a non-empty urlKey are kept, and the map is added only
                    // when the urls array has items; e.g.
                    // [{urlKey:"a",urlValue:"b"},{urlValue:"c"}] yields {a=b}. This map is never
                    // written to disk.
                    if (h5Urls != null && h5Urls.length() > 0) {
                        for (int j = 0; j < h5Urls.length(); j++) {
                            JSONObject item = h5Urls.optJSONObject(j);
                            if (item != null) {
                                String urlKey = item.optString("urlKey");
                                String urlValue = item.optString("urlValue");
                                if (!TextUtils.isEmpty(urlKey)) {
                                    h5UrlMap.put(urlKey, urlValue);
                                }
                            }
                        }
                        map.put(moduleId, h5UrlMap);
                    }
                } else if (BEAN_INSUFFICIENT.equals(moduleId)) {
                    List<BeanInsufficientConfigInfo> infos = new ArrayList<BeanInsufficientConfigInfo>(2);
                    // getJSONArray and getString are strict: a missing items array or any missing
                    // field throws and aborts the whole parse before onSuccess, unlike the opt*
                    // reads elsewhere.
                    JSONArray items = dataObj.getJSONArray("items");
                    int size = items.length();
                    for (int j = 0; j < size; j++) {
                        JSONObject item = items.getJSONObject(j);
                        BeanInsufficientConfigInfo info = new BeanInsufficientConfigInfo();
                        // The JSON field imgUrl fills iconUrl.
                        info.iconUrl = item.getString("imgUrl");
                        info.openUrl = item.getString("openUrl");
                        info.subTitle = item.getString("subTitle");
                        info.title = item.getString("title");
                        infos.add(info);
                    }
                    map.put(moduleId, infos);
                    BwCacheUtil.getInstance(context).setObjectForKey(moduleId, infos, false);
                } else if (SHOPS_NEED_TOWN_CODE.equals(moduleId)) {
                    List<String> shops = new ArrayList<String>();
                    JSONArray items = dataObj.optJSONArray("shops");
                    int size = items.length();
                    for (int j = 0; j < size; j++) {
                        // optString converts each entry to text, so numeric shop ids are kept as
                        // strings.
                        String key = items.optString(j);
                        shops.add(key);
                    }
                    map.put(moduleId, shops);
                    BwCacheUtil.getInstance(context).setObjectForKey(moduleId, shops, false);
                } else if (COUPON_EXCHANGE_SUCCEED_GUIDE.equals(moduleId)) {
                    // fastjson maps the data object's fields onto CouponExchangeConfigInfo by
                    // name.
                    CouponExchangeConfigInfo couponExchangeConfigInfo = JSON.parseObject(dataObj.toString(), CouponExchangeConfigInfo.class);
                    map.put(moduleId, couponExchangeConfigInfo);
                    BwCacheUtil.getInstance(context).setObjectForKey(moduleId, couponExchangeConfigInfo, false);
                } else if (PRODUCT_CATE_CONFIG.equals(moduleId)) {
                   ProductCategoryInfo productCategoryInfo = JSON.parseObject(dataObj.toString(), ProductCategoryInfo.class);
                    map.put(moduleId, productCategoryInfo);
                    BwCacheUtil.getInstance(context).setObjectForKey(moduleId, productCategoryInfo, false);
                } else if ("useRuleConfig".equals(moduleId)) {
                    String useRule = dataObj.optString("useRule");
                    // An empty useRule is neither stored nor removed, so any earlier value stays
                    // on disk.
                    if (!TextUtils.isEmpty(useRule)) {
                        map.put(moduleId, useRule);
                        BwCacheUtil.getInstance(context).setObjectForKey(moduleId, useRule, false);
                    }
                } else if ("splashImg".equals(moduleId)) {
                    // A non-empty imgUrl is stored under "splashImg" and an empty one removes it;
                    // when several splashImg entries arrive, the last one decides.
                    String imgUrl = dataObj.optString("imgUrl");
                    if (!TextUtils.isEmpty(imgUrl)) {
                        hasSetSplashImg = true;
                        BwCacheUtil.getInstance(context).setObjectForKey(moduleId, imgUrl, false);
                    } else {
                        hasSetSplashImg = false;
                        BwCacheUtil.getInstance(context).removeObjectForKey(moduleId);
                    }
                } else if (TextUtils.equals("memberConfig", moduleId)) {
                    JSONArray listArray = dataObj.optJSONArray("gifts");
                    for (int k = 0; k < listArray.length(); k++) {
                        // Each gift is stored under memberGiftAmount followed by its levelCode,
                        // e.g. levelCode "2" with amount "50" saves "50" under the key
                        // memberGiftAmount2. These values do not enter the returned map.
                        String levelCode = ((JSONObject)listArray.get(k)).optString("levelCode");
                        String value = ((JSONObject)listArray.get(k)).optString("memberGiftAmount");
                        Logger.logDebug("QueryConfigInfoClient", levelCode + ":" + value);
                        String key = "memberGiftAmount" + levelCode;
                        BwCacheUtil.getInstance(context).setObjectForKey(key, value, false);
                    }
                }
            }
        }
        if (!hasSetSplashImg) {
            BwCacheUtil.getInstance(context).removeObjectForKey("splashImg");
        }
        // Status 1 is passed on every parse that reaches this point; ConfigService ignores the
        // code and replaces its cache with this map.
        responseListener.onSuccess(1, map);
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.alicpbingo.alicpmobileinfoservice.getalicpmobileinfo";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public boolean isNeedEcode() {
        return false;
    }
}
