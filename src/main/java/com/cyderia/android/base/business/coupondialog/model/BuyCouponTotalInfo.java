/*
 * Holds the totals for a coupon purchase. reset returns every field to zero or null.
 */
package com.cyderia.android.base.business.coupondialog.model;

public class BuyCouponTotalInfo {
    public long totalPrice;
    public long totalCaiPoints;
    public String currency;
    public long couponCount;
    public void reset() {
        totalPrice = 0;
        totalCaiPoints = 0;
        currency = null;
        couponCount = 0;
    }
}
