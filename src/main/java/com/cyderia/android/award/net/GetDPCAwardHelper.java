/*
 * Requests one page of a lottery's draws and reports it to the response listener as a map whose
 * keys, awardInfoList and awardTotal, callers read by name. fetchAwards builds the parameters and
 * sends; handleData parses the answer.
 */
package com.cyderia.android.award.net;

import com.cyderia.android.base.core.anynetwork.AbsAnyNetworkClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches one page of a lottery's draws, newest first, with the number of draws in all.
 */
public class GetDPCAwardHelper extends AbsAnyNetworkClient {

    public void fetchAwards(int lotteryType, int page, int pageSize) {
        // A new map on each call, so nothing from an earlier page request is carried over.
        params = new HashMap<String, String>();
        // Numbers are sent as strings: page 2 becomes "2".
        params.put("lotteryType", lotteryType + "");
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        send();
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.LotteryMobileInfoService.getAwardsByPage";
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
        result.put("awardInfoList", AwardJsonParser.parseAwards(data.optJSONArray("awardList")));
        // optInt gives 0 when awardTotal is missing or is not a number.
        result.put("awardTotal", data.optInt("awardTotal"));
        responseListener.onSuccess(0, result);
    }

}
