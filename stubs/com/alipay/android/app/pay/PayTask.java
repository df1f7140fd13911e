// Stand-in for the cashier SDK's PayTask: no cashier runs here, so a payment ends cancelled (unpaid) unless a test's own call set an answer.
package com.alipay.android.app.pay;

import android.app.Activity;
import android.content.Context;

import com.alipay.android.app.util.LogUtils;

public class PayTask {
    public interface OnPayListener {
        void onPaySuccess(Context context, String paySerial, String result, String resultInfo);

        void onPayFailed(Context context, String paySerial, String result, String resultInfo);
    }

    private static ResultStatus answerStatus = ResultStatus.CANCELED;
    private static String answerInfo = "";

    private final Activity activity;
    private final OnPayListener listener;

    public PayTask(Activity activity, OnPayListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** For a test's own call: the status and result info the following payments answer with. */
    public static void setAnswer(ResultStatus status, String resultInfo) {
        answerStatus = status;
        answerInfo = resultInfo;
    }

    public void pay(String orderInfo, String extendInfo) {
        LogUtils.record(4, "phonecashiermsp", "PayTask.pay", orderInfo);
        String code = String.valueOf(answerStatus.getStatus());
        String memo = ResultStatus.getMemo(answerStatus.getStatus());
        if (answerStatus == ResultStatus.SUCCEEDED) {
            listener.onPaySuccess(activity, code, memo, answerInfo);
        } else {
            listener.onPayFailed(activity, code, memo, answerInfo);
        }
    }
}
