/*
 * Parses a reply from the same coupon-list API that QueryCouponConfigClient uses, but into the
 * smaller CouponListInfo, which holds only the coupons and the paging state. Each coupon comes
 * from CouponUtils.fromJson and is tagged HOT for category "-1" or BUY_CENTER otherwise. The list
 * is reported through responseListener.onSuccess with code 1.
 */
package com.cyderia.android.coupon.network;

import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.base.business.coupon.CouponUtils;
import com.cyderia.android.base.core.anynetwork.PreloaderClient;
import com.cyderia.android.coupon.data.CouponListInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryCouponListClient extends PreloaderClient {


    @Override
    protected void handleData(JSONObject json) throws Exception{
        String defaultCategoryId = json.optString("couponCategoryID");
        // category "-1" lists hot coupons
        boolean isHot = "-1".equals(defaultCategoryId);
        CouponListInfo couponList = new CouponListInfo();
        JSONArray couponArray = json.optJSONArray("couponList");
        int length = couponArray.length();

        for (int i = 0; i < length; i ++) {
            JSONObject object = couponArray.getJSONObject(i);
            CouponInfo fromJson = CouponUtils.fromJson(object);
            fromJson.couponType = isHot ? CouponInfo.CouponType.HOT : CouponInfo.CouponType.BUY_CENTER;
            couponList.coupons.add(fromJson);
        }

        // haveNext counts as true only for the text "true" in any letter case, and a missing
        // pageNo gives 0.
        couponList.hasMore = Boolean.parseBoolean(json.optString("haveNext"));
        couponList.pageIndex = json.optInt("pageNo");
        responseListener.onSuccess(1, couponList);
    }


    @Override
    public String getApiName() {
        return "mtop.taobao.alicp.casino.coupon.list";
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
