package com.cyderia.android.award.net;

/**
 * Fetches the basketball matches' results of one day (yyyyMMdd, empty for the latest), with the days before and after that have matches;
 * the call and its answer are those of GetJCZQAwardHelper, under its own API.
 */
public class GetJCLQAwardHelper extends GetJCZQAwardHelper {

    @Override
    public String getApiName() {
        // Only the API name differs; fetchByDate and handleData come from GetJCZQAwardHelper.
        return "mtop.taobao.LotteryMobileInfoService.getJclqAwards";
    }

}
