package com.cyderia.android.home.data;

import com.cyderia.android.base.business.coupon.CouponInfo;

import java.io.Serializable;

/**
 * A coupon of the home coupon block: its picture, its text and the coupon itself.
 */
public class CouponInfoHolder implements Serializable {

    private String picUrl;
    private String text;
    /**
     * The coupon is serialized with its holder, so CouponInfo must itself be Serializable or
     * writing this object throws NotSerializableException.
     */
    private CouponInfo couponInfo;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public CouponInfo getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(CouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }
}
