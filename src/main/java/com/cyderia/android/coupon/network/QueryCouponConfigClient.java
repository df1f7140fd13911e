/*
 * Turns a coupon-list API response into a CouponConfigInfo: the default category id, the category
 * tabs, optional banners, one page of coupons and the paging state. It hands the result to
 * responseListener.onSuccess with code 1. Coupons are marked HOT when the default category id is
 * "-1" and BUY_CENTER otherwise, the same rule QueryCouponListClient applies to replies from the
 * same API name and version.
 */
package com.cyderia.android.coupon.network;

import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.base.business.coupon.CouponUtils;
import com.cyderia.android.base.core.anynetwork.PreloaderClient;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.coupon.data.CouponCategory;
import com.cyderia.android.coupon.data.CouponConfigInfo;
import com.cyderia.android.widget.data.ImgInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryCouponConfigClient extends PreloaderClient {
    @Override
    protected void handleData(JSONObject json) throws Exception{
        CouponConfigInfo config = new CouponConfigInfo();
        // optString returns "" for an absent key, so a missing id is not "-1" and gives BUY_CENTER
        // coupons. The default category gets only its id; its name stays unset.
        String defaultCategoryId = json.optString("couponCategoryID");
        CouponCategory defaultCategory = new CouponCategory();
        defaultCategory.id = defaultCategoryId;
        config.category = defaultCategory;
        // category "-1" lists hot coupons
        boolean isHot = "-1".equals(defaultCategoryId);

        JSONArray categoryArray = json.optJSONArray("couponCategoryList");
        int length = categoryArray.length();
        for (int i = 0; i < length; i ++) {
            JSONObject object = categoryArray.getJSONObject(i);
            CouponCategory category = new CouponCategory();
            category.id = object.optString("couponCategoryID");
            category.name = object.optString("title");
            config.categories.add(category);
        }

        JSONArray bannerArray = json.optJSONArray("couponCenterADBanner");
        // Banners are optional; a missing array leaves images empty.
        if (bannerArray != null) {
            length = bannerArray.length();
            for (int i = 0; i < length; i ++) {
                JSONObject object = bannerArray.getJSONObject(i);
                ImgInfo banner = new ImgInfo();
                banner.setTitle(object.optString("title"));
                banner.setSubTitle(object.optString("desc"));
                banner.setImgUrl(EnvConfig.getEnv().getImageUrl(object.optString("imgUrl")));
                banner.setOpenUrl(object.optString("openUrl"));
                config.images.add(banner);
            }
        }

        JSONArray couponArray = json.optJSONArray("couponList");
        length = couponArray.length();

        for (int i = 0; i < length; i ++) {
            JSONObject object = couponArray.getJSONObject(i);
            // Each coupon is built by CouponUtils.fromJson, and its type is then overwritten by
            // the response-wide hot flag.
            CouponInfo coupon = CouponUtils.fromJson(object);
            coupon.couponType = isHot ? CouponInfo.CouponType.HOT : CouponInfo.CouponType.BUY_CENTER;
            config.coupons.add(coupon);
        }

        // Boolean.parseBoolean is true only for "true" in any letter case, so a missing haveNext
        // ("" from optString) makes hasMore false. optInt gives 0 for a missing or non-numeric
        // pageNo.
        config.hasMore = Boolean.parseBoolean(json.optString("haveNext"));
        config.pageIndex = json.optInt("pageNo");

        responseListener.onSuccess(1, config);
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
