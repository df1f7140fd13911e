/*
 * Parses the block-message response into a map from key to message list, stores it in
 * BlockMsgManager and reports the result to responseListener. The three getters supply the
 * request's API name, version and encoding flag.
 */
package com.cyderia.android.base.blockmsg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.PreloaderClient;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 获取首页公告client
 */
public class QueryBlockMsgClient extends PreloaderClient {

    @Override
    protected void handleData(JSONObject jsonObject) throws Exception {
        Map<String, CopyOnWriteArrayList<BlockMsgInfo>> resList = null;
        // A null body still counts as success, with code 1001 and null data, and leaves the stored
        // map untouched.
        if (jsonObject == null) {
            responseListener.onSuccess(1001, null);
        } else {
            try {
                resList = JSON.parseObject(jsonObject.toString(), new TypeReference<Map<String, CopyOnWriteArrayList<BlockMsgInfo>>>() {
                });
            } catch (Exception e) {
                ApiResponse response = new ApiResponse();
                response.message = "数据解析失败";
                response.code = "数据解析失败";
                responseListener.onFailure(response);
                return;
            }
            // The map is stored before onSuccess, so listeners that read BlockMsgManager see the
            // new data. On a parse failure the method returns above, before anything is stored.
            BlockMsgManager.getInstance().setBlockMsgMap(resList);
            responseListener.onSuccess(1, resList);
        }

    }

    @Override
    public String getApiName() {
        return "mtop.taobao.alicpbingo.alicpmobileinfoservice.fetchnews";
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
