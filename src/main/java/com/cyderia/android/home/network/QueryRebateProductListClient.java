/*
 * Requests a rebate product list, parses the list field into RebateInfo objects with fastjson and
 * hands them to responseListener as success code 1. An empty or missing field and a parse
 * exception each produce a failure with the same message and code; a null body becomes success
 * code 1001 with no data.
 */
package com.cyderia.android.home.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;
import com.cyderia.android.home.data.RebateInfo;

import java.util.List;

import org.json.JSONObject;

public class QueryRebateProductListClient extends BaseAnyNetworkClient {


    @Override
    protected void handleData(JSONObject jo) throws Exception {
        if (null == jo) {
            responseListener.onSuccess(1001, null);
            return;
        }
        try {
            // An absent key yields an empty string here, which takes the failure branch; the field
            // holds the array as JSON text.
            String pbJson = jo.optString("list");
            if (!TextUtils.isEmpty(pbJson)) {
                List<RebateInfo> list = JSON.parseArray(pbJson, RebateInfo.class);
                // The parsed list is sent as is, with no filtering and no size limit.
                responseListener.onSuccess(1, list);
            }else{
                ApiResponse response = new ApiResponse();
                response.message = "\u6570\u636e\u89e3\u6790\u5931\u8d25";
                response.code = "\u6570\u636e\u89e3\u6790\u5931\u8d25";
                responseListener.onFailure(response);
            }
        } catch (Exception e) {
            ApiResponse response = new ApiResponse();
            response.message = "\u6570\u636e\u89e3\u6790\u5931\u8d25";
            response.code = "\u6570\u636e\u89e3\u6790\u5931\u8d25";
            responseListener.onFailure(response);
        }
    }

    @Override
    public String getApiName() {
        return "mtop.alicp.casino.trump.rebate.list";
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
