/*
 * Requests the quick coupon list from the server and turns its couponList array into coupon item
 * models for the inherited response listener. The base client passes the response JSON to
 * handleData. parseCouponList then replaces the stored list on each call. It reports either
 * success with code 1005 and the items, or a failure carrying an empty ApiResponse.
 */
package com.cyderia.android.base.business.coupondialog;

import com.cyderia.android.base.business.coupondialog.model.BuyCouponItemData;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.PreloaderClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAvailableCouponListHelper extends PreloaderClient {

    private List<BuyCouponItemData> couponItems;


    @Override
    protected void handleFailure(ApiResponse response) {
        super.handleFailure(response);
    }

    @Override
    protected void handleData(JSONObject data) throws Exception {
        if (data == null) {
            return;
        }
        parseCouponList(data);
    }

    private void parseCouponList(JSONObject data) {
        couponItems = new ArrayList<>();
        try {
            JSONArray couponInfoArray = data.getJSONArray("couponList");
            // Each item keeps its array index as its position. price and caiPoints default to 0
            // when absent, but a missing id throws and fails the whole list.
            for (int i =0 ; i < couponInfoArray.length(); i++) {
                JSONObject couponObj = couponInfoArray.getJSONObject(i);
                long caiPoints = couponObj.optLong("caiPoints");
                long value = couponObj.optLong("price");
                String id = couponObj.getString("id");
                BuyCouponItemData item = new BuyCouponItemData(value, caiPoints, id, i);
                couponItems.add(item);
            }
            // An empty couponList array is reported as a failure, not as an empty success.
            if (couponItems.size() < 1) {
                if (responseListener != null) {
                    responseListener.onFailure(new ApiResponse());
                }
            } else {
                if (responseListener != null) {
                    responseListener.onSuccess(1005, couponItems);
                }
            }
        } catch (Exception e) {
            // Reached when couponList is missing, or when an entry is not an object or lacks an
            // id.
            if (responseListener != null) {
                responseListener.onFailure(new ApiResponse());
            }
            e.printStackTrace();
        }
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.alicp.casino.coupon.quicklist";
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
