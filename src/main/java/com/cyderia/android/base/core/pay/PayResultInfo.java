/*
 * Plain result holder; status follows the codes documented in IPayListener.
 */
package com.cyderia.android.base.core.pay;

public class PayResultInfo {
    public int status;
    public String message;
    public int resultCode;
}
