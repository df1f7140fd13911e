/*
 * Places an exchange order with request encoding on and reports the reply's Alipay number and
 * order id as a PayInfo, with success code 1.
 */
package com.cyderia.android.exchange.network;

import com.cyderia.android.base.business.paybar.PayInfo;
import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryProductOrderClient extends BaseAnyNetworkClient {
    @Override
    protected void handleData(JSONObject result) throws Exception {
        // A null result produces no callback at all, neither success nor failure.
        if (null != result) {
            PayInfo info = parsePayInfo(result);
            responseListener.onSuccess(1, info);
        }
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.alicp.casino.exchange.order";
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
     * Copies alipayNo into orderInfo and id into orderId; missing keys give empty strings through
     * optString.
     */
    public static PayInfo parsePayInfo(JSONObject result) throws JSONException {
        PayInfo info = new PayInfo();
        info.orderInfo = result.optString("alipayNo");
        info.orderId = result.optString("id");
        return info;
    }
}
