/*
 * Preloading network client for a quick coupon list. The base client runs the request and passes
 * the JSON payload to handleData, which turns each entry into a coupon marked as buy-center and
 * reports the list to the inherited response listener. Success passes the list with code 1005; an
 * empty list, a missing array or any parse error reports failure with a new ApiResponse.
 */
package com.cyderia.android.coupon;

import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.base.business.coupon.CouponUtils;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.PreloaderClient;
import com.cyderia.android.base.core.cache.BwCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetQuickCouponListHelper extends PreloaderClient {
    /**
     * Replaced with a new list on every parse, so it holds only the latest response's coupons.
     */
    private List<CouponInfo> coupons;

    @Override
    protected void handleFailure(ApiResponse apiResponse) {
        super.handleFailure(apiResponse);
    }

    @Override
    protected void handleData(JSONObject data) throws Exception {
        // A null payload triggers neither callback.
        if (data != null) {
            parseCouponList(data);
        }
    }

    private void parseCouponList(JSONObject data) {
        coupons = new ArrayList<>();
        try {
            // optLong yields 0 when the key is absent, so in that case coupons priced 0 would
            // match the check below.
            long defaultValue = data.optLong("defaultValue");
            JSONArray array = data.optJSONArray("couponList");
            // If couponList is absent, optJSONArray gives null and this call throws, and the catch
            // below turns that into a failure callback.
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = array.getJSONObject(i);
                CouponInfo couponInfo = CouponUtils.fromJson(object);
                if (couponInfo.price == defaultValue) {
                    BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey(
                            "last_coupon_price", defaultValue, true);
                }
                couponInfo.couponType = CouponInfo.CouponType.BUY_CENTER;
                coupons.add(couponInfo);
            }

            if (coupons.size() < 1) {
                if (responseListener != null) {
                    responseListener.onFailure(new ApiResponse());
                }
            } else {
                if (responseListener != null) {
                    responseListener.onSuccess(1005, coupons);
                }
            }
        } catch (Exception e) {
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
