/*
 * Requests the latest draw of every lottery and turns the answer into one AwardWrapInfo for the
 * response listener. fetchWithParams stores the caller's parameters and then sends; handleData
 * reads wrapName and awardList from the answer's data object.
 */
package com.cyderia.android.award.net;

import com.cyderia.android.award.model.AwardWrapInfo;
import com.cyderia.android.base.core.anynetwork.AbsAnyNetworkClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches every lottery's latest draw and the total of winners ("wrapName") for the award list.
 */
public class GetAwardListHelper extends AbsAnyNetworkClient {

    public void fetchWithParams(Map params) {
        // Set before send so that the request carries these parameters.
        setParams(params);
        send();
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.LotteryMobileInfoService.getLatestAwards";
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
        AwardWrapInfo wrapInfo = new AwardWrapInfo();
        // optString yields an empty string, not null, when wrapName is absent.
        wrapInfo.setWrapName(data.optString("wrapName"));
        // optJSONArray gives null when awardList is missing, and that null goes straight to the
        // parser.
        wrapInfo.setAwardInfos(AwardJsonParser.parseAwards(data.optJSONArray("awardList")));
        responseListener.onSuccess(0, wrapInfo);
    }

}
