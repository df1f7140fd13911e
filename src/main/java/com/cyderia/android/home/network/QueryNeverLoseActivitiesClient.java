/*
 * Requests the list of lose-return activities and reports it through responseListener. handleData
 * hands the body to parseLoseReturnActivities, which reads the loseReturnActivityList string field
 * with fastjson and leaves the filtered result in the activityList field; handleData then sends
 * either a success carrying that list or a failure. A null body is reported as success code 1001
 * with no data. activityList is an instance field reused across responses, so each parse either
 * sets it to null or clears it before refilling.
 */
package com.cyderia.android.home.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;
import com.cyderia.android.home.data.NeverLoseActivityInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryNeverLoseActivitiesClient extends BaseAnyNetworkClient {
    /**
     * Result of the latest parse: at most five entries, each having passed isActivityInfoValid.
     */
    private List<NeverLoseActivityInfo> activityList; //返回的满足条件的从不丢结果

    @Override
    public boolean isNeedEcode() {
        return false;
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.lottery.lotterygame.eventservice.losereturnactive";
    }

    @Override
    public String getApiVersion() {
        return "3.0";
    }

    @Override
    protected void handleData(JSONObject jo) throws Exception {
        // A missing body is not treated as an error: the listener gets success code 1001 with null
        // data, and no parsing is attempted.
        if(null == jo) {
            responseListener.onSuccess(1001, null);
            return;
        }

        //解析从不丢活动列表并检查
        parseLoseReturnActivities(jo);

        // Also reached when the list string is empty, fails to parse, or parses to null or to an
        // empty array, since parsing then leaves activityList null. If the empty-string or
        // parse-error branch already sent a failure, a second one goes out here.
        if(null == activityList){
            ApiResponse response = new ApiResponse();
            response.message = "\u6570\u636e\u89e3\u6790\u5931\u8d25";
            response.code = "\u6570\u636e\u89e3\u6790\u5931\u8d25";
            responseListener.onFailure(response);
            return;
        }

        // Also reached with an empty list when entries parsed but none passed isActivityInfoValid,
        // so the listener can get a success holding zero activities.
        responseListener.onSuccess(1, activityList);
    }

    /**
     * 解析从不丢活动
     *
     * @param jo JSONObject
     */
    private void parseLoseReturnActivities(JSONObject jo) {
        try {

            // optString gives an empty string when the key is absent, so a missing key and an
            // empty value both take the failure branch below.
            String list = jo.optString("loseReturnActivityList");
            if (TextUtils.isEmpty(list)) {
                Logger.logDebug("QueryNeverLoseActivitiesClient", "loseReturnActivityList is null");
                activityList = null;
                ApiResponse response = new ApiResponse();
                response.message = "\u6570\u636e\u89e3\u6790\u5931\u8d25";
                response.code = "\u6570\u636e\u89e3\u6790\u5931\u8d25";
                responseListener.onFailure(response);
                return;
            }


            // The field carries the array as JSON text, so it is parsed a second time into typed
            // objects; malformed text throws and ends in the catch block.
            List<NeverLoseActivityInfo> parseActivityInfo = JSON.parseArray(list, NeverLoseActivityInfo.class); //fastjson解析list
            if (parseActivityInfo == null || parseActivityInfo.size() == 0) {
                activityList = null;
                return;
            }

            // A list left from an earlier response is cleared so old entries do not mix with new
            // ones; otherwise a new list is sized to the parsed count.
            if(null == activityList) {
                activityList = new ArrayList<NeverLoseActivityInfo>(parseActivityInfo.size());
            }else {
                activityList.clear();
            }

            for (int i = 0; i < parseActivityInfo.size(); i++) {
                NeverLoseActivityInfo activityInfo = parseActivityInfo.get(i);
                // Entries that fail isActivityInfoValid are dropped without any log or failure.
                if (activityInfo.isActivityInfoValid()) {
                    activityList.add(parseActivityInfo.get(i));
                    Logger.logDebug("QueryNeverLoseActivitiesClient", parseActivityInfo.get(i).toString());
                }
                // 最多展示5个
                if (activityList.size() == 5) {
                    break;
                }
            }
        } catch (Exception e) {
            Logger.logDebug("QueryNeverLoseActivitiesClient", "parse error");
            e.printStackTrace();
            // Resetting to null lets handleData see the failure too, even when part of the list
            // was filled before the exception.
            activityList = null;
            ApiResponse response = new ApiResponse();
            response.message = "\u89e3\u6790\u6570\u636e\u4e3a\u7a7a";
            response.code = "\u6570\u636e\u89e3\u6790\u5931\u8d25";
            responseListener.onFailure(response);
        }
    }


}
