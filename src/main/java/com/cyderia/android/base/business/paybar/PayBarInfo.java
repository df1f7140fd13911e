/*
 * Serializable amounts for one pay bar, with the price in fen.
 */
package com.cyderia.android.base.business.paybar;

import java.io.Serializable;

public class PayBarInfo implements Serializable{
    private static final long serialVersionUID = -4917572805671667751L;
    public long price; // 单位分
    public long caiPoints;
    public long giftAmount;
    public String couponID;
}
