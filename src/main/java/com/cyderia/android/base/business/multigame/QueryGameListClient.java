/*
 * Parses the multi-game list response. It reads the gameList array of the first module in the
 * gamelist array and converts its entries to MultiGameMenuInfo with fastjson. It then caches the
 * list under multi_game_list and passes it to onSuccess. A null body, an empty outer or inner
 * array, or an empty parsed list each report the same parse-error response to onFailure instead.
 */
package com.cyderia.android.base.business.multigame;

import com.alibaba.fastjson.JSON;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;
import com.cyderia.android.base.core.cache.BwCacheUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 多彩玩法列表
 */
public class QueryGameListClient extends BaseAnyNetworkClient {

    @Override
    protected void handleData(JSONObject json) throws Exception {
        if (null == json) {
            responseListener.onFailure(buildParseError());
            return;
        }
        JSONArray gameList = json.optJSONArray("gamelist");
        if (gameList == null || gameList.length() <= 0) {
            responseListener.onFailure(buildParseError());
            return;
        }
        // Only the first module is read; the outer key is lowercase gamelist while the inner one
        // is gameList.
        JSONObject firstModule = gameList.optJSONObject(0);
        JSONArray itemArray = firstModule.optJSONArray("gameList");
        if (itemArray == null || itemArray.length() <= 0) {
            responseListener.onFailure(buildParseError());
            return;
        }
        String itemString = itemArray.toString();
        // The cast requires fastjson to return its list as an ArrayList.
        ArrayList<MultiGameMenuInfo> multiGameMenus = (ArrayList<MultiGameMenuInfo>) JSON.parseArray(itemString, MultiGameMenuInfo.class);
        if (multiGameMenus != null && multiGameMenus.size() > 0) {
            // The list is cached before onSuccess runs, so the cache already holds it when the
            // listener is called.
            BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey("multi_game_list", multiGameMenus, false);
            responseListener.onSuccess(1, multiGameMenus);
        } else {
            responseListener.onFailure(buildParseError());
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
     * Message and code carry the same text, so a caller sees it whichever field it reads.
     */
    private ApiResponse buildParseError() {
        ApiResponse response = new ApiResponse();
        response.message = "数据解析失败";
        response.code = "数据解析失败";
        return response;
    }
}
