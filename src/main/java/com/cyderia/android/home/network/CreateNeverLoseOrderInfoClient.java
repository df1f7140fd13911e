/*
 * Sends a never-lose order request to the same API name and version as the match-order client. The
 * raw reply JSONObject goes to the listener unparsed with code 1, or null with code 1001 when no
 * reply arrived.
 */
package com.cyderia.android.home.network;

import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;

import org.json.JSONObject;

/**
 * 创建包赔订单
 */

public class CreateNeverLoseOrderInfoClient extends BaseAnyNetworkClient{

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

    @Override
    protected void handleData(JSONObject data) throws Exception {
        if (data == null) {
            responseListener.onSuccess(1001, null);
        } else {
            responseListener.onSuccess(1, data);
        }
    }
}
