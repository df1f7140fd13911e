/*
 * Parses a page of the order-list API into a CouponListInfo. Each coupon gets the reply's
 * couponState and a CouponType chosen from that state, and the list goes to
 * responseListener.onSuccess with code 1. The state is read once for the whole reply, so all
 * coupons on one page share one state and one type.
 */
package com.cyderia.android.coupon.network;

import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.base.business.coupon.CouponUtils;
import com.cyderia.android.base.core.anynetwork.PreloaderClient;
import com.cyderia.android.coupon.data.CouponListInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryCouponOrderList extends PreloaderClient {


    @Override
    protected void handleData(JSONObject json) throws Exception{
        CouponListInfo couponList = new CouponListInfo();
        JSONArray couponArray = json.optJSONArray("couponList");
        String couponState = json.optString("couponState");
        int length = couponArray.length();

        for (int i = 0; i < length; i ++) {
            JSONObject object = couponArray.getJSONObject(i);
            CouponInfo fromJson = CouponUtils.fromJson(object);
            fromJson.state = couponState;
            // "1001" and any unlisted value, including the "" that optString gives for a missing
            // key, map to AVALIABLE_UNOBTAIN. "1" maps to AVALIABLE, "2" to UNOBTAIN and "3" to
            // INVALID; for example, "7" gives AVALIABLE_UNOBTAIN.
            if ("1001".equals(couponState)) {
                fromJson.couponType = CouponInfo.CouponType.AVALIABLE_UNOBTAIN;
            }else if("1".equals(couponState)){
                fromJson.couponType = CouponInfo.CouponType.AVALIABLE;
            }else if("2".equals(couponState)){
                fromJson.couponType = CouponInfo.CouponType.UNOBTAIN;
            }else if("3".equals(couponState)){
                fromJson.couponType = CouponInfo.CouponType.INVALID;
            }else{
                fromJson.couponType = CouponInfo.CouponType.AVALIABLE_UNOBTAIN;
            }
            couponList.coupons.add(fromJson);
        }

        // hasMore is true only when haveNext reads "true" in any letter case, and pageIndex falls
        // back to 0 when pageNo is missing.
        couponList.hasMore = Boolean.parseBoolean(json.optString("haveNext"));
        couponList.pageIndex = json.optInt("pageNo");
        responseListener.onSuccess(1, couponList);
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.alicp.casino.coupon.orderlist";
    }

    @Override
    public String getApiVersion() {
        return "1.1";
    }

    @Override
    public boolean isNeedEcode() {
        return true;
    }
}
