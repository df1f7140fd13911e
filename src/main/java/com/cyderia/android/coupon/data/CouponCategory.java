/*
 * Plain holder for a coupon category's id and name strings.
 */
package com.cyderia.android.coupon.data;

public class CouponCategory {
    public String id;
    public String name;
}
