/*
 * Sends the match-order creation request (version 3.0 of the sports-game order API) and hands the
 * reply to the listener as a TransDO. A null reply gives code 1001, a parse failure calls
 * onFailure, and otherwise the listener gets code 1.
 */
package com.cyderia.android.home.network;

import com.alibaba.fastjson.JSON;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;
import com.cyderia.android.home.data.TransDO;

import org.json.JSONObject;

public class CreateMatchOrderInfoClient extends BaseAnyNetworkClient {
    @Override
    protected void handleData(JSONObject data) throws Exception {

        if (data == null) {
            responseListener.onSuccess(1001, null);
        } else {
            TransDO orderData;
            try {
                orderData = parseOrder(data);
            } catch (Exception e) {
                ApiResponse response = new ApiResponse();
                response.message = "数据解析失败";
                response.code = "数据解析失败";
                // Returning here keeps a failed parse from also reaching onSuccess.
                this.responseListener.onFailure(response);
                return;
            }
            responseListener.onSuccess(1, orderData);
        }
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.lotterygamesportsservice.createorder";
    }

    @Override
    public String getApiVersion() {
        return "3.0";
    }

    @Override
    public boolean isNeedEcode() {
        return true;
    }

    /**
     * Goes through the JSON text because the reply arrives as an org.json object but TransDO is
     * bound by fastjson.
     */
    public static TransDO parseOrder(final JSONObject result) {
        return JSON.parseObject(result.toString(), TransDO.class);
    }
}
