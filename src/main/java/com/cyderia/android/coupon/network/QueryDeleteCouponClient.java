/*
 * Reads the delete API's reply into one ResultInfo per key in successCouponKeys, each marked
 * successful with the key as its message. The list goes to responseListener.onSuccess with code 1.
 * A key the server leaves out of the array gets no entry, so a failed delete shows only by its
 * absence.
 */
package com.cyderia.android.coupon.network;

import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;
import com.cyderia.android.coupon.data.ResultInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryDeleteCouponClient extends BaseAnyNetworkClient {

    @Override
    protected void handleData(JSONObject json) throws Exception {
        List<ResultInfo> infoList = new ArrayList<>();
        JSONArray jsonArray = json.optJSONArray("successCouponKeys");
        int length = jsonArray.length();

        for (int i = 0; i < length; i ++) {
            ResultInfo result = new ResultInfo();
            result.success = true;
            result.message = jsonArray.optString(i);
            infoList.add(result);
        }

        // An empty successCouponKeys array still reports success, with an empty list.
        responseListener.onSuccess(1, infoList);
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.alicp.casino.coupon.orderdelete";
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
