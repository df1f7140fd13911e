/*
 * One page of coupons with its index and a more-pages flag; the coupon list starts empty.
 */
package com.cyderia.android.coupon.data;

import com.cyderia.android.base.business.coupon.CouponInfo;

import java.util.ArrayList;
import java.util.List;

public class CouponListInfo {
    public int pageIndex;
    public List<CouponInfo> coupons = new ArrayList<>();
    public boolean hasMore;
}
