package com.cyderia.android.base.business.product.data;

/**
 * Four text fields kept together as a group.
 */
public class TrumpInfo {

    public String firstText;
    public String secondText;
    public String thirdText;
    public String fourthText;
}
