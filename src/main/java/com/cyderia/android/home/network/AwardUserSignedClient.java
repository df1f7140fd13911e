/*
 * Sends the reward-claim request and turns the reply into a TaskResInfo for the listener. The base
 * client passes the reply to handleData. A null reply goes to onSuccess with code 1001 and no
 * payload, a parsed reply goes with code 1, and a parse error becomes a failure.
 */
package com.cyderia.android.home.network;

import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;
import com.cyderia.android.home.data.TaskResInfo;

import org.json.JSONObject;

/**
 * 领取任务奖励
 */

public class AwardUserSignedClient extends BaseAnyNetworkClient{
    @Override
    public boolean isUseWua() {
        // The request uses Wua only when the inherited params map already holds an "asac" entry,
        // so that key must be set before sending.
        return this.params.containsKey("asac");
    }

    @Override
    protected void handleData(JSONObject data) throws Exception {
        if (data == null) {
            this.responseListener.onSuccess(1001, null);
        } else {
            TaskResInfo info = new TaskResInfo();

            try {
                JSONObject json = new JSONObject(data.toString());
                // optBoolean yields false when "success" is absent. A reply that reports failure
                // still reaches onSuccess with code 1, so callers must check the success flag on
                // the TaskResInfo.
                Boolean success = Boolean.valueOf(json.optBoolean("success"));
                String errMsg = json.optString("errMsg");
                String errCode = json.optString("errCode");
                info.setSuccess(success);
                info.setErrCode(errCode);
                info.setErrMsg(errMsg);
            } catch (Exception e) {
                ApiResponse response = new ApiResponse();
                response.message = "数据解析失败";
                response.code = "数据解析失败";
                this.responseListener.onFailure(response);
                // Returning here keeps a failed parse from also reaching onSuccess.
                return;
            }

            this.responseListener.onSuccess(1, info);
        }
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.inspiretaskmobileservice.awardusertask";
    }

    @Override
    public String getApiVersion() {
        return "2.0";
    }

    @Override
    public boolean isNeedEcode() {
        return true;
    }
}
