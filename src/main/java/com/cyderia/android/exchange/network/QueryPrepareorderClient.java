/*
 * Calls the prepare-order API and turns the response into either a TrumpInfo built from the first
 * entry of myTrumps or a failure. A non-empty trumpErrorDesc means the server refused, and that
 * description and trumpErrorCode go to handleFailure. Otherwise the entry's id, endTime and the
 * paramMap totals are copied. Any exception while parsing is reported as a failure with code
 * FAIL_USER_PARSE_ERROR.
 */
package com.cyderia.android.exchange.network;

import android.text.TextUtils;

import com.cyderia.android.base.business.product.data.TrumpInfo;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.BaseAnyNetworkClient;

import org.json.JSONArray;
import org.json.JSONObject;

//预下单接口
public class QueryPrepareorderClient extends BaseAnyNetworkClient {


    @Override
    public String getApiName() {
        return "mtop.taobao.alicp.casino.exchange.prepareorder";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public boolean isNeedEcode() {
        return true;
    }

    @Override
    protected void handleData(JSONObject jsonObject) throws Exception {
        // A null body reports nothing, neither success nor failure.
        if (jsonObject != null) {
            try {
                String trumpErrorDesc = jsonObject.optString("trumpErrorDesc");
                String trumpErrorCode = jsonObject.optString("trumpErrorCode");
                // Success depends on the description alone: an error code with an empty
                // description still takes the success path.
                if (TextUtils.isEmpty(trumpErrorDesc)) {
                    String myTrumps = jsonObject.optString("myTrumps");
                    // myTrumps is read as text and parsed again, so when the key is absent the
                    // text is "" and new JSONArray throws, which lands in the catch.
                    JSONArray jsonArray = new JSONArray(myTrumps);
                    TrumpInfo trumpInfo = new TrumpInfo();
                    // Only element 0 is used. If the array is empty, optJSONObject returns null,
                    // the chained call throws, and the catch reports a parse failure.
                    trumpInfo.recordId = jsonArray.optJSONObject(0).optString("id");
                    trumpInfo.validPeriod = jsonArray.optJSONObject(0).optString("endTime");

                    // A missing paramMap also throws at the next line; fee and bean are copied as
                    // strings, with no numeric conversion.
                    JSONObject paramsMap = jsonArray.optJSONObject(0).optJSONObject("paramMap");
                    trumpInfo.fee = paramsMap.optString("pay_total_cash");
                    trumpInfo.bean = paramsMap.optString("pay_total_bean");
                    responseListener.onSuccess(1, trumpInfo);
                } else {
                    ApiResponse apiResponse = new ApiResponse();
                    apiResponse.code = trumpErrorCode;
                    apiResponse.message = trumpErrorDesc;
                    handleFailure(apiResponse);
                }
            } catch (Exception e) {
                ApiResponse apiResponse = new ApiResponse();
                apiResponse.code = "FAIL_USER_PARSE_ERROR";
                apiResponse.message = "数据解析失败";
                handleFailure(apiResponse);
            }
        }
    }
}
