package com.cyderia.android.award.net;

import com.cyderia.android.base.core.anynetwork.AbsAnyNetworkClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches the basketball matches' results of one day (yyyyMMdd, empty for the latest), with the days before and after that have matches.
 */
public class GetJCLQAwardHelper extends AbsAnyNetworkClient {

    public void fetchByDate(String date) {
        params = new HashMap<String, String>();
        params.put("date", date == null ? "" : date);
        send();
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.LotteryMobileInfoService.getJclqAwards";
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
    protected void handleData(JSONObject data) throws Exception {
        Map<String, Object> result = new HashMap<>();
        result.put("awardSectionList", AwardJsonParser.parseMatchSections(data.optJSONArray("sections")));
        result.put("prevDate", data.optString("prevDate", null));
        result.put("nextDate", data.optString("nextDate", null));
        responseListener.onSuccess(0, result);
    }

}
