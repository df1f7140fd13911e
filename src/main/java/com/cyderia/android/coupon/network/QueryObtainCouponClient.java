/*
 * Reads the obtain-coupon reply into a single ResultInfo that is always flagged successful and
 * passes it to responseListener.onSuccess with code 1.
 */
package com.cyderia.android.coupon.network;

import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;
import com.cyderia.android.coupon.data.ResultInfo;

import org.json.JSONObject;

public class QueryObtainCouponClient extends BaseAnyNetworkClient {
    @Override
    protected void handleData(JSONObject json) throws Exception{
        ResultInfo result = new ResultInfo();
        // The message holds the successful coupon key, code holds sentNum and total holds
        // totalNum; missing keys give "" and 0 through optString and optInt.
        result.message = json.optString("successCouponKey");
        result.code = json.optInt("sentNum");
        result.total = json.optInt("totalNum");
        result.success = true;
        responseListener.onSuccess(1, result);
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.alicp.casino.coupon.orderapply";
    }

    @Override
    public String getApiVersion() {
        return "1.1";
    }

    @Override
    public boolean isNeedEcode() {
        return true;
    }
}
