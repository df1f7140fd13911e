package com.cyderia.android.base.business.coupondialog.model;

/**
 * One coupon of the quick-buy list: price in fen, its price in beans, the coupon key sent with the
 * order, and its row in the list.
 */
public class BuyCouponItemData {
    /**
     * Price in fen, so 500 is 5 yuan.
     */
    public long price;
    public long beanCount;
    public String couponKey;
    public int position;
    /**
     * selected and trackParam are not set by the constructor; they start as false and 0.
     */
    public boolean selected;
    public int trackParam;

    public BuyCouponItemData(long price, long beanCount, String couponKey, int position) {
        this.price = price;
        this.beanCount = beanCount;
        this.couponKey = couponKey;
        this.position = position;
    }
}
