/*
 * Holds a coupon action's type string and its display label.
 */
package com.cyderia.android.coupon.data;

public class CouponActionType {
    public String type;
    public String label;

    public CouponActionType(String type, String label) {
        this.type = type;
        this.label = label;
    }
}
