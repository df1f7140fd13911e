/*
 * Sends the omission-data request for one lottery type and issue count. The raw response JSON
 * comes back as text with id -999, which TrendActivityBase's listener checks before parsing.
 */
package com.cyderia.android.trend.net;

import com.cyderia.android.base.core.anynetwork.AbsAnyNetworkClient;

import java.util.HashMap;

import org.json.JSONObject;

public class QueryLotteryTrendHelper extends AbsAnyNetworkClient {

    public void requestTrend(long lotteryTypeId, int issueLimit) {
        // A new map on each call means no parameter from an earlier request carries over; both
        // numbers are sent as decimal strings.
        params = new HashMap<String, String>();
        params.put("lotteryTypeId", lotteryTypeId + "");
        params.put("issueLimit", issueLimit + "");
        super.send();
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.LuckyOmitMobileService.getLotteryOmitData";
    }

    @Override
    public String getApiVersion() {
        return "4.7";
    }

    @Override
    public boolean isNeedEcode() {
        return false;
    }

    @Override
    protected void handleData(JSONObject jData) throws Exception {
        responseListener.onSuccess(-999, jData.toString());
    }

}
