package com.cyderia.android.base.core.pay;

public interface IPayListener {
    /**
     * status=1        支付成功
     * status=-1       支付失败
     * status=-2       支付取消
     * status=-3       签名获取失败
     * @param info
     */
    public void onSuccess(PayResultInfo info);
    public void onCancel(PayResultInfo info);
    public void onFailure(PayResultInfo info);
}
