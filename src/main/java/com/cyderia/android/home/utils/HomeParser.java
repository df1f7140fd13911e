/*
 * Static helpers that turn home-page JSON text into model objects. Most are one-line fastjson
 * calls mapping a string onto a single type or a list of it. parseCouponHolders instead walks the
 * array with org.json, keeps coupons of certain styles and wraps them in CouponInfoHolder entries,
 * and parseUrl pulls one field out of an object. No state is kept, so the helpers can be called in
 * any order.
 */
package com.cyderia.android.home.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.base.business.coupon.CouponUtils;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.configservice.data.SignCfgInfo;
import com.cyderia.android.home.data.CouponInfoHolder;
import com.cyderia.android.home.data.TopicInfo;
import com.cyderia.android.widget.data.ImgInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页关键数据的解析工具类
 */
public class HomeParser {

    /**
     * 解析广告图
     *
     * @param json 广告图json
     * @return ArrayList<ImgInfo>
     */
    public static ArrayList<ImgInfo> parseImgList(String json) {
        // The cast relies on parseArray building an ArrayList; any other List type would throw
        // ClassCastException here, and the same cast is used by each list parser below.
        return (ArrayList<ImgInfo>) JSON.parseArray(json, ImgInfo.class);
    }

    /**
     * 解析商品列表
     *
     * @param json 商品详情列表json
     * @return ArrayList<ProductInfo>
     */
    public static ArrayList<ProductInfo> parseProductList(String json) {
        return (ArrayList<ProductInfo>) JSON.parseArray(json, ProductInfo.class);
    }

    /**
     * 解析从不丢活动详情
     *
     * @param json 从不丢详情json
     * @return LotteryGameEventInfo
     */
    public static LotteryGameEventInfo parseLotteryGameEvent(String json) {
        // Single-object parsers like this one return whatever fastjson maps and add no checks;
        // fields absent from the JSON keep the model's defaults.
        return JSON.parseObject(json, LotteryGameEventInfo.class);
    }

    /**
     * 解析专题详情
     *
     * @param json 专题json
     * @return TopicInfo
     */
    public static TopicInfo parseTopic(String json) {
        return JSON.parseObject(json, TopicInfo.class);
    }

    /**
     * 解析红包信息列表
     *
     * @param jsonStr 红包信息列表json
     * @return ArrayList<CouponInfoHolder>
     */
    public static ArrayList<CouponInfoHolder> parseCouponHolders(String jsonStr) {
        // Empty or null input returns this empty list, while unparseable text returns null from
        // the catch below, so callers receive two different results for no data and bad data.
        ArrayList<CouponInfoHolder> ret = new ArrayList<CouponInfoHolder>();
        if (TextUtils.isEmpty(jsonStr)) {
            return ret;
        }
        JSONArray list = null;
        try {
            list = new JSONArray(jsonStr);
        } catch (JSONException e) {
            ret= null;
            return ret;
        }
        for (int i = 0; i < list.length(); i++) {
            // A fresh holder is made on each pass but added only when all checks pass; skipped
            // elements leave it unused.
            CouponInfoHolder holder = new CouponInfoHolder();
            JSONObject obj = list.optJSONObject(i);
            // Elements that are not objects, or objects without a couponInfo object, are skipped
            // without affecting the rest of the array.
            if (obj == null) {
                continue;
            }
            JSONObject couponObj = obj.optJSONObject("couponInfo");
            if (couponObj == null) {
                continue;
            }
            CouponInfo info = CouponUtils.fromJson(couponObj);
            // Only coupon styles "1" and "2" are kept; an entry with style "3" is skipped even if
            // it has a picture and text.
            if("1".equals(info.couponStyle) || "2".equals(info.couponStyle)){
                String picUrl = obj.optString("picUrl");
                String text = obj.optString("text");
                // The space is appended before the check below, so text has at least one character
                // there and the entry is skipped only for a null info or an empty picUrl.
                text += " ";
                if (info == null || TextUtils.isEmpty(picUrl) || TextUtils.isEmpty(text)) {
                    continue;
                }
                holder.setPicUrl(picUrl);
                holder.setText(text);
                holder.setCouponInfo(info);
                ret.add(holder);
            }
        }
        return ret;
    }

    /**
     * 解析专题列表
     *
     * @param json 专题列表json
     * @return ArrayList<TopicInfo>
     */
    public static ArrayList<TopicInfo> parseTopicList(String json) {
        return (ArrayList<TopicInfo>) JSON.parseArray(json, TopicInfo.class);
    }

    /**
     * 解析从不丢活动详情
     *
     * @param json 从不丢活动详情json
     * @return ArrayList<LotteryGameEventInfo>
     */
    public static ArrayList<LotteryGameEventInfo> parseLotteryGameEventList(String json) {
        //fastjson解析list
        return (ArrayList<LotteryGameEventInfo>) JSON.parseArray(json, LotteryGameEventInfo.class);
    }

    /**
     * 解析签到详情
     *
     * @param str 签到详情json
     * @return SignCfgInfo
     */
    public static SignCfgInfo parseSignCfg(String str) {
        return JSON.parseObject(str, SignCfgInfo.class);
    }

    /**
     * 根据mtop参数解析url字段
     *
     * @param json 请求mtop,返回string
     * @return String url参数的值
     */
    public static String parseUrl(String json) {
        // Text that is not a valid JSON object gives null; a valid object without a url key gives
        // an empty string from optString.
        try {
            JSONObject jo = new JSONObject(json);
            return jo.optString("url");
        } catch (JSONException ignored) {
            return null;
        }
    }
}
