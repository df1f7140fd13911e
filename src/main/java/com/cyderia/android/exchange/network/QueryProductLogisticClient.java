/*
 * Queries logistics traces by mail number and reports the final trace entry of the first result as
 * a LogisticInfo (tracking number and status text), with success code 1.
 */
package com.cyderia.android.exchange.network;

import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;
import com.cyderia.android.exchange.data.LogisticInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryProductLogisticClient extends BaseAnyNetworkClient {
    @Override
    protected void handleData(JSONObject result) throws Exception {
        JSONArray resultList = result.optJSONArray("result");
        JSONObject firstResult = resultList.optJSONObject(0);
        JSONArray fullTraceDetail = firstResult.optJSONArray("fullTraceDetail");
        // Index length - 1 picks the final entry of the trace list, which supplies both reported
        // fields.
        JSONObject last = fullTraceDetail.optJSONObject(fullTraceDetail.length() - 1);

        LogisticInfo info = new LogisticInfo();
        info.trackingNumber = last.optString("mailNo");
        info.statusText = last.optString("desc");
        responseListener.onSuccess(1, info);
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.logisticstracedetailservice.queryalltracebymailno";
    }

    @Override
    public String getApiVersion() {
        return "3.0";
    }

    @Override
    public boolean isNeedEcode() {
        return false;
    }
}
