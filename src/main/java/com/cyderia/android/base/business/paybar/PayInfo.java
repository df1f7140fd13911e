package com.cyderia.android.base.business.paybar;

/**
 * Four plain string fields with no logic.
 */
public class PayInfo {
    public String partA;
    public String partB;
    public String partC;
    public String partD;
}
