/*
 * Loads the home screen data, binds it to HomeOutterInfo with fastjson and post-processes it
 * before notifying the listener. handleData runs handleHomeAttach, cacheWeexConfig and
 * attachBlockData in that order, then reports code 1. handleHomeAttach walks the homeAttach module
 * array, pushing style templates and game links into BlockMsgManager. It also writes or clears the
 * second-floor and pop-layer entries in BwCacheUtil. The hasSecondFloor and hasPopLayer fields
 * carry results from the module handlers back to handleHomeAttach within one pass.
 */
package com.cyderia.android.home.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyderia.android.base.blockmsg.BlockMsgManager;
import com.cyderia.android.base.blockmsg.BlockMsgStyleInfo;
import com.cyderia.android.base.blockmsg.GameLinkInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.utils.DateUtils;
import com.cyderia.android.home.data.BWPopLayerInfo;
import com.cyderia.android.home.data.HomeBlock;
import com.cyderia.android.home.data.HomeOutterInfo;
import com.cyderia.android.home.data.HomeSection;
import com.cyderia.android.home.data.SecondFloorInfo;
import com.cyderia.android.home.utils.HomeParser;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 查询首页信息
 */
public class QueryHomeInfoClient extends BaseAnyNetworkClient {
    /**
     * Set by handleSecondFloor when a usable second-floor module appears. handleHomeAttach reads
     * it, then resets it to false, so a later reply on the same instance starts clean.
     */
    private boolean hasSecondFloor = false;
    /**
     * Reset at the start of handlePopLayers and set once an entry qualifies; handleHomeAttach
     * clears the cached pop layer when it stays false.
     */
    private boolean hasPopLayer = false;

    @Override
    protected void handleData(JSONObject data) throws Exception {
        if (data == null) {
            this.responseListener.onSuccess(1001, null);
        } else {
            HomeOutterInfo homeInfo;
            try {
                // Parse exceptions become a failure, so the post-processing steps below only ever
                // run on a successfully bound object.
                homeInfo = parseHomeInfo(data);
            } catch (final Exception e) {
                ApiResponse response = new ApiResponse();
                response.message = "数据解析失败";
                response.code = "数据解析失败";
                this.responseListener.onFailure(response);
                return;
            }

            // The cache and BlockMsgManager are updated before the listener is called, so code
            // reacting to onSuccess already sees the new state.
            handleHomeAttach(homeInfo);
            cacheWeexConfig(homeInfo);
            attachBlockData(homeInfo);
            this.responseListener.onSuccess(1, homeInfo);
        }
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

    /**
     * Goes through the JSON text because fastjson binds from a string, not from an org.json
     * object.
     */
    public static HomeOutterInfo parseHomeInfo(final JSONObject result) {
        return JSON.parseObject(result.toString(), HomeOutterInfo.class);
    }

    /**
     * Binds JSON text already held as a string the same way as a live reply.
     */
    public static HomeOutterInfo parseHomeInfoFromString(final String s) {
        return JSON.parseObject(s, HomeOutterInfo.class);
    }

    /**
     * Public and static so any bound home info can be expanded, including one from
     * parseHomeInfoFromString. Each block's raw data is parsed by HomeParser according to its
     * dataType and stored through setDataObj.
     */
    public static void attachBlockData(HomeOutterInfo homeInfo) {
        if (homeInfo != null) {
            Iterator homeInfoIter = homeInfo.getMain().iterator();

            while (homeInfoIter.hasNext()) {
                HomeSection section = (HomeSection) homeInfoIter.next();
                List blocks = section.getBlocks();
                // Sections with a null or empty block list are skipped.
                if (blocks != null && blocks.size() != 0) {
                    Iterator blockIter = blocks.iterator();

                    while (blockIter.hasNext()) {
                        HomeBlock block = (HomeBlock) blockIter.next();
                        String dataType = block.getDataType();
                        // A null dataType is mapped to "" because switching on a null String
                        // throws NullPointerException. "" and any unlisted type match no case,
                        // leaving dataObj unset.
                        switch (dataType == null ? "" : dataType) {
                            case "guessInfo":
                                block.setDataObj(HomeParser.parseTopic(block.getData()));
                                break;
                            case "itemList":
                                block.setDataObj(HomeParser.parseImgList(block.getData()));
                                break;
                            case "matchInfo":
                                block.setDataObj(HomeParser.parseLotteryGameEvent(block.getData()));
                                break;
                            case "productList":
                                block.setDataObj(HomeParser.parseProductList(block.getData()));
                                break;
                            case "couponList":
                                block.setDataObj(HomeParser.parseCouponHolders(block.getData()));
                                break;
                            case "guessList":
                                block.setDataObj(HomeParser.parseTopicList(block.getData()));
                                break;
                            case "matchList":
                                block.setDataObj(HomeParser.parseLotteryGameEventList(block.getData()));
                                break;
                            case "actResList":
                                block.setDataObj(HomeParser.parseSignCfg(block.getData()));
                                break;
                            case "url":
                                block.setDataObj(HomeParser.parseUrl(block.getData()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs only for a non-empty homeAttach string. An empty array returns early, which leaves the
     * cached second-floor and pop-layer entries untouched.
     */
    private void handleHomeAttach(HomeOutterInfo homeInfo) {
        JSONArray jsonArray;
        if (homeInfo != null) {
            String homeAttach = homeInfo.getHomeAttach();
            if (!TextUtils.isEmpty(homeAttach)) {
                try {
                    jsonArray = new JSONArray(homeAttach);
                    if (jsonArray.length() == 0) {
                        return;
                    }

                    // Pop-layer modules are collected here and handled together after the loop, in
                    // reply order, once the other modules are done.
                    JSONArray popLayerArray = new JSONArray();

                    // Modules are dispatched by moduleId; non-object entries and unknown ids are
                    // ignored.
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject moduleObject = jsonArray.optJSONObject(i);
                        if (moduleObject != null) {
                            String moduleId = moduleObject.optString("moduleId");
                            if ("styleTemplates".equals(moduleId)) {
                                handleStyleTemplates(moduleObject);
                            } else if ("gameList".equals(moduleId)) {
                                handleGameList(moduleObject);
                            } else if (TextUtils.equals(moduleId, "secondFloor")) {
                                handleSecondFloor(moduleObject);
                            } else if (TextUtils.equals(moduleId, "poplayer")) {
                                popLayerArray.put(moduleObject);
                            }
                        }
                    }

                    handlePopLayers(popLayerArray);
                    // If no module set hasSecondFloor during this pass, any cached second-floor
                    // entry is removed.
                    if (!this.hasSecondFloor) {
                        BwCacheUtil.getInstance(GlobalService.getAppContext()).removeObjectForKey("second_floor_info");
                    }

                    if (!this.hasPopLayer) {
                        BwCacheUtil.getInstance(GlobalService.getAppContext()).removeObjectForKey("bw_pop_layer_info");
                    }

                    this.hasSecondFloor = false;
                } catch (JSONException e) {
                    ;
                }

            }
        }
    }

    /**
     * Stores the weex config text in the cache only when it is present; an empty value keeps
     * whatever was cached before.
     */
    private void cacheWeexConfig(HomeOutterInfo homeInfo) {
        if (homeInfo != null) {
            String weexConfig = homeInfo.getWeexconfig();
            if (!TextUtils.isEmpty(weexConfig)) {
                BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey("weexconfig", weexConfig, false);
            }

        }
    }

    /**
     * Parses the "components" text of the module's data into BlockMsgStyleInfo objects and
     * replaces BlockMsgManager's style list. Missing data or components leave the manager
     * unchanged.
     */
    private void handleStyleTemplates(JSONObject moduleObject) {
        if (moduleObject != null) {
            JSONObject data = moduleObject.optJSONObject("data");
            if (data != null && !TextUtils.isEmpty(data.toString())) {
                String components = data.optString("components");
                if (!TextUtils.isEmpty(components)) {
                    List styleInfos = JSON.parseArray(components, BlockMsgStyleInfo.class);
                    BlockMsgManager.getInstance().setStyleInfos(styleInfos);
                }
            }
        }
    }

    /**
     * Parses the "list" field into GameLinkInfo objects and sets them as the manager's game links;
     * an empty list field changes nothing.
     */
    private void handleGameList(JSONObject moduleObject) {
        if (moduleObject != null) {
            String list = moduleObject.optString("list");
            if (!TextUtils.isEmpty(list)) {
                List gameLinkInfos = JSON.parseArray(list, GameLinkInfo.class);
                BlockMsgManager.getInstance().setGameLinks(gameLinkInfos);
            }
        }
    }

    /**
     * Caches a SecondFloorInfo only when both imgUrl and openUrl are non-empty; otherwise it
     * removes the cached entry.
     */
    private void handleSecondFloor(JSONObject moduleObject) {
        if (moduleObject != null) {
            try {
                // If data is missing, optJSONObject returns null and the next line throws. The
                // catch then removes the cached entry.
                JSONObject data = moduleObject.optJSONObject("data");
                String imgUrl = data.optString("imgUrl");
                String openUrl = data.optString("openUrl");
                if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(openUrl)) {
                    this.hasSecondFloor = true;
                    SecondFloorInfo secondFloorInfo = new SecondFloorInfo();
                    secondFloorInfo.setImageUrl(imgUrl);
                    secondFloorInfo.setOpenUrl(openUrl);
                    BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey("second_floor_info", secondFloorInfo, false);
                } else {
                    BwCacheUtil.getInstance(GlobalService.getAppContext()).removeObjectForKey("second_floor_info");
                }
            } catch (Exception e) {
                BwCacheUtil.getInstance(GlobalService.getAppContext()).removeObjectForKey("second_floor_info");
            }

        }
    }

    /**
     * Walks the pop-layer modules and their huodonglist entries, caching the first entry that
     * qualifies and stopping there. An entry with appear "true" qualifies at once. One with appear
     * "false" qualifies only while the current time lies inside its startTime to endTime window.
     */
    private void handlePopLayers(JSONArray array) {
        if (array != null) {
            this.hasPopLayer = false;

            try {
                for (int i = 0; i < array.length(); ++i) {
                    // getJSONObject throws on a non-object entry. Like a missing data or
                    // huodonglist, this ends in the catch below, which clears the cached pop
                    // layer.
                    JSONObject moduleObject = array.getJSONObject(i);
                    if (moduleObject != null) {
                        JSONObject objData = moduleObject.optJSONObject("data");
                        JSONArray huoDongList = objData.optJSONArray("huodonglist");

                        for (int j = 0; j < huoDongList.length(); ++j) {
                            BWPopLayerInfo info = new BWPopLayerInfo();
                            String appear = ((JSONObject) huoDongList.get(j)).optString("appear");
                            String uuid = ((JSONObject) huoDongList.get(j)).optString("uuid");
                            String miniPicUrl = ((JSONObject) huoDongList.get(j)).optString("miniUrl");
                            String picUrl = ((JSONObject) huoDongList.get(j)).optString("url");
                            String tapUrl = ((JSONObject) huoDongList.get(j)).optString("uri");
                            String isCloseBtnShow = ((JSONObject) huoDongList.get(j)).optString("showCloseBtn");
                            // optInt gives 0 when "times" is absent. A negative count removes any
                            // cached pop layer and skips the entry.
                            int times = ((JSONObject) huoDongList.get(j)).optInt("times");
                            if (times < 0) {
                                BwCacheUtil.getInstance(GlobalService.getAppContext()).removeObjectForKey("bw_pop_layer_info");
                                continue;
                            }

                            // A count of zero is replaced with Integer.MIN_VALUE before it is
                            // stored on the info.
                            if (times == 0) {
                                times = -2147483648;
                            }

                            info.setAppear(appear);
                            info.setUuid(uuid);
                            info.setTimes(times);
                            info.setMiniPicUrl(miniPicUrl);
                            info.setPicUrl(picUrl);
                            info.setTapUrl(tapUrl);
                            info.setIsCLoseButtonShow(isCloseBtnShow);
                            String startTime;
                            // Any other appear value, including an empty one, neither qualifies
                            // nor stops the loop.
                            if (TextUtils.equals(appear, "false")) {
                                startTime = ((JSONObject) huoDongList.get(j)).optString("startTime");
                                String endTime = ((JSONObject) huoDongList.get(j)).optString("endTime");
                                info.setStartTime(startTime);
                                info.setEndTime(endTime);
                                // Both times are parsed with the pattern yyyy-MM-dd HH:mm:ss.
                                Date boolAppear = DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm:ss");
                                Date endDate = DateUtils.parseDate(endTime, "yyyy-MM-dd HH:mm:ss");
                                Date currentDate = new Date(System.currentTimeMillis());
                                // Date.compareTo returns 1 only when the receiver is later, so the
                                // window includes both ends. With start 10:00, end 12:00 and now
                                // 12:00, neither comparison returns 1, so the entry qualifies.
                                if (boolAppear.compareTo(currentDate) != 1 && currentDate.compareTo(endDate) != 1) {
                                    this.hasPopLayer = true;
                                    // The info is written and its uuid recorded only when it
                                    // differs from the cached entry under BWPopLayerInfo.equals.
                                    // An unchanged pop layer keeps its cached status.
                                    if (!info.equals(BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey("bw_pop_layer_info"))) {
                                        info.setPopLayerStatus(BWPopLayerInfo.POP_LAYER_STATUS.SHOW_BIG_POP_LAYER);
                                        BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey("bw_pop_layer_info", info, false);
                                        recordPopLayerShown(uuid);
                                    }
                                    // Stops at the first qualifying entry in this module, whether
                                    // or not the cache changed.
                                    break;
                                }
                            } else if (TextUtils.equals(appear, "true")) {
                                this.hasPopLayer = true;
                                if (!info.equals(BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey("bw_pop_layer_info"))) {
                                    info.setPopLayerStatus(BWPopLayerInfo.POP_LAYER_STATUS.SHOW_BIG_POP_LAYER);
                                    BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey("bw_pop_layer_info", info, false);
                                    recordPopLayerShown(uuid);
                                }
                                break;
                            }
                        }

                        // Once any entry has qualified, later pop-layer modules are not examined.
                        if (this.hasPopLayer) {
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception clears the cached pop layer; hasPopLayer keeps the value it had
                // when the error occurred.
                e.printStackTrace();
                BwCacheUtil.getInstance(GlobalService.getAppContext()).removeObjectForKey("bw_pop_layer_info");
            }
        }
    }

    /**
     * Makes sure the uuid has an entry in the cached count map, starting at 0; an existing count
     * is kept. The map is written back either way: {a=2} with uuid b becomes {a=2, b=0}, while
     * with uuid a it stays {a=2}.
     */
    private void recordPopLayerShown(String uuid) {
        Object map;
        if (BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey("bw_pop_layer_count_map", null) != null) {
            map = (HashMap) BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey("bw_pop_layer_count_map", null);
            if (!((HashMap) map).containsKey(uuid)) {
                ((HashMap) map).put(uuid, Integer.valueOf(0));
            }
        } else {
            // A fresh map starts with capacity 1 since it holds only this uuid.
            map = new HashMap(1);
            ((HashMap) map).put(uuid, Integer.valueOf(0));
        }

        BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey("bw_pop_layer_count_map", map, false);
    }
}
