package com.cyderia.android.base.business.paybar;

/**
 * An order as created for payment: orderInfo is the string handed to payment, limitTip the
 * monthly-limit tip shown after paying.
 */
public class PayInfo {
    public String payType;
    public String orderInfo;
    public String orderId;
    public String limitTip;
}
