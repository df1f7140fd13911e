/*
 * Requests one issue's pool results and reports a map with issueList, awardSectionList, prevIssue
 * and nextIssue to the response listener. requestByIssue replaces the parameters with the issue
 * and sends; handleData parses the issues and the match sections with AwardJsonParser. The
 * single-match helper inherits the request and the parsing and changes only the API name.
 */
package com.cyderia.android.award.net;

import com.cyderia.android.base.core.anynetwork.AbsAnyNetworkClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches the football pools (win-draw-lose) results of one issue (empty for the latest), the issues to pick from and the issues before and after.
 */
public class GetSFAwardHelper extends AbsAnyNetworkClient {

    public void requestByIssue(String issue) {
        // A fresh map on each call, so only the issue is sent.
        params = new HashMap<String, String>();
        // A null issue and an empty issue send the same value.
        params.put("issue", issue == null ? "" : issue);
        send();
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.LotteryMobileInfoService.getSfcAwards";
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
        result.put("issueList", AwardJsonParser.parseIssues(data.optJSONArray("issueList")));
        result.put("awardSectionList", AwardJsonParser.parseMatchSections(data.optJSONArray("sections")));
        // With a null fallback, a missing prevIssue or nextIssue is stored as null rather than as
        // an empty string.
        result.put("prevIssue", data.optString("prevIssue", null));
        result.put("nextIssue", data.optString("nextIssue", null));
        responseListener.onSuccess(0, result);
    }

}
