/*
 * Result holder with a success flag, numeric code, message and total count.
 */
package com.cyderia.android.coupon.data;

public class ResultInfo {
    public boolean success;
    public int code;
    public String message;
    public int total;
}
