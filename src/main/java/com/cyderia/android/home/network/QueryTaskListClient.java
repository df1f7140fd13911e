/*
 * Reads the result field of the response as JSON array text, parses it into a list of SignInfo
 * objects with fastjson and sends that list to responseListener as success code 1. An empty or
 * missing result field and a parse exception each end in one failure with the same message and
 * code, and a null body becomes success code 1001 with no data.
 */
package com.cyderia.android.home.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyderia.android.base.configservice.data.SignInfo;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;

import java.util.List;

import org.json.JSONObject;

public class QueryTaskListClient extends BaseAnyNetworkClient {
    @Override
    protected void handleData(JSONObject jo) throws Exception {
        if (null == jo) {
            responseListener.onSuccess(1001, null);
            return;
        }
        String result = jo.optString("result");
        if (TextUtils.isEmpty(result)) {
            ApiResponse response = new ApiResponse();
            response.message = "\u6570\u636e\u89e3\u6790\u5931\u8d25";
            response.code = "\u6570\u636e\u89e3\u6790\u5931\u8d25";
            responseListener.onFailure(response);
            return;
        }
        // Declared outside the try so it stays in scope for the success call; each failure path
        // returns before reaching that call.
        List<SignInfo> signInfos;
        try {
            signInfos = JSON.parseArray(result, SignInfo.class);//fastjson解析list
        } catch (Exception e) {
            ApiResponse response = new ApiResponse();
            response.message = "\u6570\u636e\u89e3\u6790\u5931\u8d25";
            response.code = "\u6570\u636e\u89e3\u6790\u5931\u8d25";
            responseListener.onFailure(response);
            return;
        }
        responseListener.onSuccess(1, signInfos);
    }

    @Override
    public String getApiName() {
        // Same API name as QuerySignInfoClient; the two requests differ only in the version, 3.0
        // here against 2.0 there.
        return "mtop.taobao.InspireTaskMobileService.getUserInpireTaskInfo";
    }

    @Override
    public String getApiVersion() {
        return "3.0";
    }

    @Override
    public boolean isNeedEcode() {
        return true;
    }
}
