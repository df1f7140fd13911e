/*
 * Client for the server call that returns the signed order string for the Alipay payment, as used
 * by PayManager. A non-empty "signStr" is passed to the listener's onSuccess with request code 2.
 * A null response, or a missing or empty field, calls onFailure with null.
 */
package com.cyderia.android.base.core.pay;

import android.text.TextUtils;

import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;

import org.json.JSONObject;

public class QuerySignStrHelper extends BaseAnyNetworkClient{

    @Override
    public String getApiName() {
        return "mtop.taobao.OrderPayService.getSignStr";
    }

    @Override
    protected void handleData(JSONObject responseData) throws Exception {
        if (responseData != null) {
            String signStr = responseData.optString("signStr");
            if (!TextUtils.isEmpty(signStr)) {
                responseListener.onSuccess(2, signStr);
            } else {
                responseListener.onFailure(null);
            }
        } else {
            responseListener.onFailure(null);
        }
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public boolean isNeedEcode() {
        return true;
    }
}
