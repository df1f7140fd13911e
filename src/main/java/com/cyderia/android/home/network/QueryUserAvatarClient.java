/*
 * Fetches the current user's icon and sends its picUrl string to responseListener. The body is
 * read under the logged-in user's id, so login state is checked first; a logged-out user gets
 * success code 1 with null data rather than a failure. A null body becomes success code 1001 with
 * no data.
 */
package com.cyderia.android.home.network;

import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;
import com.cyderia.android.base.core.login.UserLogin;

import org.json.JSONObject;

/**
 *
 * 查询用户头像
 */
public class QueryUserAvatarClient extends BaseAnyNetworkClient {


    /**
     * Static and not final, so these values are shared by every instance of the client.
     */
    private static String apiName = "mtop.taobao.alicpbingo.alicpbingoservice.getusericon";

    private static String apiVersion = "2.0";

    @Override
    public boolean isNeedEcode() {
        return false;
    }

    @Override
    public String getApiName() {
        return apiName;
    }

    @Override
    public String getApiVersion() {
        return apiVersion;
    }

    @Override
    protected void handleData(JSONObject json) throws Exception {
        if (null == json) {
            responseListener.onSuccess(1001, null);
            return;
        }

        if(!UserLogin.isLoggedIn()){
            responseListener.onSuccess(1,null);
            return;
        }

        try {
            // If the body has no object under the user id, optJSONObject returns null and the
            // chained call throws, which the catch turns into a failure; an object lacking picUrl
            // gives an empty string as a success.
            String pic = json.optJSONObject(UserLogin.getUserId()).optString("picUrl");
            responseListener.onSuccess(1, pic);
        }catch (Exception e){
            e.printStackTrace();
            ApiResponse response = new ApiResponse();
            response.message = "\u89e3\u6790\u6570\u636e\u4e3a\u7a7a";
            response.code = "\u6570\u636e\u89e3\u6790\u5931\u8d25";
            responseListener.onFailure(response);
        }

    }
}
