/*
 * Maps the whole response body onto one SignInfo object with fastjson and sends it to
 * responseListener as success code 1, or a failure if mapping throws; a null body becomes success
 * code 1001 with no data.
 */
package com.cyderia.android.home.network;

import com.alibaba.fastjson.JSON;
import com.cyderia.android.base.configservice.data.SignInfo;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;

import org.json.JSONObject;

public class QuerySignInfoClient extends BaseAnyNetworkClient {
    @Override
    protected void handleData(JSONObject jo) throws Exception {
        if (null == jo) {
            responseListener.onSuccess(1001, null);
            return;
        }
        // This default instance is replaced when parsing succeeds; on failure the method returns
        // early, so it is never sent.
        SignInfo signInfo = new SignInfo();
        try {
            // The body is turned back into text with toString so fastjson can bind its top-level
            // fields to SignInfo.
            signInfo = JSON.parseObject(jo.toString(), SignInfo.class);//fastjson解析
        } catch (Exception e) {
            ApiResponse response = new ApiResponse();
            response.message = "\u6570\u636e\u89e3\u6790\u5931\u8d25";
            response.code = "\u6570\u636e\u89e3\u6790\u5931\u8d25";
            responseListener.onFailure(response);
            return;
        }
        responseListener.onSuccess(1, signInfo);
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.InspireTaskMobileService.getUserInpireTaskInfo";
    }

    @Override
    public String getApiVersion() {
        return "2.0";
    }

    @Override
    public boolean isNeedEcode() {
        return true;
    }
}
