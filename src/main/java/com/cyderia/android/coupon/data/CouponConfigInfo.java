/*
 * Carries one page of coupon configuration: categories, the selected category, images, coupons and
 * paging state. The list fields start as empty lists rather than null.
 */
package com.cyderia.android.coupon.data;

import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.widget.data.ImgInfo;

import java.util.ArrayList;
import java.util.List;

public class CouponConfigInfo {
    public List<CouponCategory> categories = new ArrayList<>();
    public CouponCategory category;
    public List<ImgInfo> images = new ArrayList<>();
    public List<CouponInfo> coupons = new ArrayList<>();
    public boolean hasMore;
    public int pageIndex;
    public int total;
}
