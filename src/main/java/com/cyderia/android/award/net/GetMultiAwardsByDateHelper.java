package com.cyderia.android.award.net;

import com.cyderia.android.base.core.anynetwork.AbsAnyNetworkClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches a high-frequency lottery's draws of one day (lottery_type, date yyyyMMdd, none for today) and the days before, as sections by day.
 */
public class GetMultiAwardsByDateHelper extends AbsAnyNetworkClient {

    public void request(Map params) {
        // The caller's map is the whole request; it carries lottery_type and, when not asking for
        // today, date.
        setParams(params);
        send();
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.LotteryMobileInfoService.getAwardsByDate";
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
        // The list under "awardInfoList" holds day sections, not single draws as in
        // GetDPCAwardHelper's answer.
        result.put("awardInfoList", AwardJsonParser.parseAwardSections(data.optJSONArray("sections")));
        responseListener.onSuccess(0, result);
    }

}
