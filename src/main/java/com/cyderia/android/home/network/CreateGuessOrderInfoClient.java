/*
 * Sends the guess-order creation request and maps the reply onto a TransDO with fastjson. Null
 * replies go to onSuccess with code 1001 and no payload, and parsed ones with code 1. Any
 * exception from parseOrder becomes an ApiResponse carrying the parse-failure text.
 */
package com.cyderia.android.home.network;

import com.alibaba.fastjson.JSON;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;
import com.cyderia.android.home.data.TransDO;

import org.json.JSONObject;

/**
 * 创建竞猜订单 mtop.taobao.alicpbingo.alicpbingoservice.createorder
 */

public class CreateGuessOrderInfoClient extends BaseAnyNetworkClient {
    @Override
    protected void handleData(JSONObject data) throws Exception {
        if (data == null) {
            this.responseListener.onSuccess(1001, null);
        } else {
            TransDO orderData;
            try {
                // parseOrder turns the org.json object back into text and lets fastjson bind it,
                // so field names in the reply must match TransDO's properties.
                orderData = parseOrder(data);
            } catch (Exception e) {
                ApiResponse response = new ApiResponse();
                response.message = "数据解析失败";
                response.code = "数据解析失败";
                this.responseListener.onFailure(response);
                return;
            }

            this.responseListener.onSuccess(1, orderData);
        }
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.alicpbingo.alicpbingoservice.createorder";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public boolean isNeedEcode() {
        return true;
    }

    /**
     * Static so the same mapping can be reused outside a request; a null result throws from
     * toString.
     */
    public static TransDO parseOrder(JSONObject result) {
        return JSON.parseObject(result.toString(), TransDO.class);
    }
}
