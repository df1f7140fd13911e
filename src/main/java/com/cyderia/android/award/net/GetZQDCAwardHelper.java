package com.cyderia.android.award.net;

/**
 * Fetches the single-match football results of one issue (empty for the latest), the issues to pick from and the issues before and after;
 * the call and its answer are those of GetSFAwardHelper, under its own API.
 */
public class GetZQDCAwardHelper extends GetSFAwardHelper {

    @Override
    public String getApiName() {
        // Only the API name differs; requestByIssue and handleData come from GetSFAwardHelper.
        return "mtop.taobao.LotteryMobileInfoService.getZqdcAwards";
    }

}
