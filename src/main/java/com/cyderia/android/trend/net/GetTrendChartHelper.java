/*
 * Requests trend chart entries through the inherited network client and turns the response into
 * TrendInfo objects. handleData passes the response object to parseTrendItems. That method reads
 * the "items" array of the first element in "blocks", builds a new trendList from it and reports
 * the list to the listener with id -997.
 */
package com.cyderia.android.trend.net;

import com.cyderia.android.base.core.anynetwork.AbsAnyNetworkClient;
import com.cyderia.android.trend.model.TrendInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTrendChartHelper extends AbsAnyNetworkClient {

    public List<TrendInfo> trendList;

    public GetTrendChartHelper() {
        // Starts with an empty parameter map, and nothing in this class adds entries to it.
        params = new HashMap<String, String>();
    }

    private void parseTrendItems(JSONObject jData) throws JSONException {
        JSONArray jArrItems = ((JSONObject) jData.optJSONArray("blocks")
                .get(0))
                .optJSONArray("items");

        // Each parse replaces the list, so trendList holds only the latest response; 10 is only
        // the starting capacity.
        trendList = new ArrayList<>(10);

        for (int i = 0, length = jArrItems.length(); i < length; i++) {
            JSONObject tmp = (JSONObject) jArrItems.get(i);
            TrendInfo info = new TrendInfo();
            info.primaryText = tmp.optString("image");
            info.detailText = tmp.optString("url");
            info.secondaryText = tmp.optString("title");
            trendList.add(info);
        }

        responseListener.onSuccess(-997, trendList);
    }

    @Override
    protected void handleData(JSONObject jData) throws JSONException {
        parseTrendItems(jData);
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.LotteryMobileInfoService.getTrendChart";
    }

    @Override
    public String getApiVersion() {
        return "4.7";
    }

    @Override
    public boolean isNeedEcode() {
        return false;
    }

}
