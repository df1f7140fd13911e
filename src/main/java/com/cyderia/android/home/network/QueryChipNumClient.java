/*
 * Fetches the chip settings through the preloading client base and binds them to a ChipInfo. After
 * binding, the comma-separated bet string is split into an array, so the listener receives ready
 * bet options. A null reply gives code 1001.
 */
package com.cyderia.android.home.network;

import com.alibaba.fastjson.JSON;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.PreloaderClient;
import com.cyderia.android.home.data.ChipInfo;

import org.json.JSONObject;

/***
 * 查询筹码设置
 */
public class QueryChipNumClient extends PreloaderClient {

    @Override
    protected void handleData(JSONObject data) throws Exception {

        if (data == null) {
            responseListener.onSuccess(1001, null);
        } else {
            ChipInfo chipInfo;
            try {
                // Any binding exception is reported as a parse failure and the method returns
                // before the split.
                chipInfo = JSON.parseObject(data.toString(), ChipInfo.class);
            } catch (final Exception e) {
                ApiResponse response = new ApiResponse();
                response.message = "数据解析失败";
                response.code = "数据解析失败";
                this.responseListener.onFailure(response);
                return;
            }
            // The split runs only after binding succeeded; for example, bet "10,50,100" yields
            // {"10","50","100"}.
            chipInfo.setBetArray(chipInfo.getBet().split(","));
            responseListener.onSuccess(1, chipInfo);
        }
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.alicpbingo.alicpbingoservice.getgamesetting";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public boolean isNeedEcode() {
        return false;
    }
}
