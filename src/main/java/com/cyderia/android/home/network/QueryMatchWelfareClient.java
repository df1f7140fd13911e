/*
 * Fetches the match welfare event list and binds the reply's "result" text to LotteryGameEventInfo
 * objects with fastjson. A null reply gets no code 1001 here. Reading from it throws, and the
 * catch reports a parse failure.
 */
package com.cyderia.android.home.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;

import java.util.List;

import org.json.JSONObject;

public class QueryMatchWelfareClient extends BaseAnyNetworkClient {
    @Override
    public String getApiName() {
        return "mtop.taobao.lottery.lotterygame.eventservice.getfulievents";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public boolean isNeedEcode() {
        return false;
    }

    @Override
    protected void handleData(JSONObject data) throws Exception {
        try {
            String returnList = data.optString("result");
            // An absent or empty result is a failure whose message says the parsed data is empty;
            // its code is the usual parse-failure text.
            if (TextUtils.isEmpty(returnList)) {
                ApiResponse response = new ApiResponse();
                response.message = "解析数据为空";
                response.code = "数据解析失败";
                this.responseListener.onFailure(response);
            } else {
                // The result field holds a JSON array as text; a value that is not an array throws
                // and is reported through the catch.
                List list = JSON.parseArray(returnList, LotteryGameEventInfo.class);
                this.responseListener.onSuccess(1, list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApiResponse response = new ApiResponse();
            response.message = "数据解析失败";
            response.code = "数据解析失败";
            this.responseListener.onFailure(response);
        }
    }
}
