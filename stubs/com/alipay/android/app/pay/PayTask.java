// Stand-in for the cashier SDK's PayTask: no cashier runs here, so every payment ends cancelled (unpaid).
package com.alipay.android.app.pay;

import android.app.Activity;
import android.content.Context;

import com.alipay.android.app.util.LogUtils;

public class PayTask {
    public interface OnPayListener {
        void onPaySuccess(Context context, String paySerial, String result, String resultInfo);

        void onPayFailed(Context context, String paySerial, String result, String resultInfo);
    }

    private final Activity activity;
    private final OnPayListener listener;

    public PayTask(Activity activity, OnPayListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void pay(String orderInfo, String extendInfo) {
        LogUtils.record(4, "phonecashiermsp", "PayTask.pay", orderInfo);
        String code = String.valueOf(ResultStatus.CANCELED.getStatus());
        listener.onPayFailed(activity, code, ResultStatus.getMemo(ResultStatus.CANCELED.getStatus()), "");
    }
}
