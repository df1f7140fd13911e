/*
 * Default handler for the bridge operations, bound to a context and one WindVane callback context.
 * Payment parses "tradeNo" and starts the pay manager, and a nested listener turns each pay
 * outcome into a success callback plus a "wv.pay" event. Recharge shows the coupon dialog and
 * reports its result as "wv.recharge" events on the callback context stored at construction.
 * setScreenOn adjusts the window of an Activity context and records the requested state.
 */
package com.cyderia.android.base.business.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.util.TaoLog;
import android.view.WindowManager;

import com.cyderia.android.base.business.coupondialog.BuyCouponDialogBuilder;
import com.cyderia.android.base.business.coupondialog.viewmodel.BuyCouponDialogViewModel;
import com.cyderia.android.base.core.pay.IPayListener;
import com.cyderia.android.base.core.pay.PayManager;
import com.cyderia.android.base.core.pay.PayResultInfo;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.taobao.statistic.CT;


import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeCallbackImpl implements IJsBridgeCallback {

    protected Context context;

    /**
     * Holds the last value passed to setScreenOn and is returned by isScreenOn. It starts false.
     */
    private boolean screenOn = false;

    /**
     * Receives the recharge events, and recharge does nothing when it is null. The pay path uses
     * the callback passed to pay() instead.
     */
    private WVCallBackContext callContext;

    public JsBridgeCallbackImpl(Context context, WVCallBackContext callbackContext) {
        this.context = context;
        this.callContext = callbackContext;
    }

    @Override
    public void pay(String params, WVCallBackContext callbackContext) {
        startPay(params,callbackContext);
    }

    /**
     * A missing or malformed "tradeNo" lands in the JSONException branch, which sends an error
     * with a "msg" explanation. Any other exception sends an error with an empty result. Both
     * error sends are skipped when callbackContext is null.
     */
    private void startPay(final String params,
                                  final WVCallBackContext callbackContext) {
        String orderId = null;
        WVResult wvResult = new WVResult();
        try {
            JSONObject payParams = new JSONObject(params);
            orderId = payParams.getString("tradeNo");
            // Payment starts only with an Activity context. With any other context nothing is
            // started and no callback is sent.
            if (context instanceof Activity) {
                PayManager.pay2((Activity) context, orderId, new PayListener(callbackContext));
            }
        } catch (org.json.JSONException e) {
            if (TaoLog.a()) {
                TaoLog.b("APIPlugin", "pay: payment failed.");
            }
            wvResult.addData("msg", "Failed on parsing json, it might be caused by incorrect format.");
            if (callbackContext != null) {
                callbackContext.error(wvResult);
            }
        } catch (Exception e) {
            if (TaoLog.a()) {
                TaoLog.b("APIPlugin", "pay: payment failed.");
            }
            if (callbackContext != null) {
                callbackContext.error(wvResult);
            }
        }
    }

    /**
     * Static, so it holds no reference to the outer instance, only the callback to answer on.
     */
    private static class PayListener implements IPayListener {

        private WVCallBackContext callContext;

        public PayListener(WVCallBackContext callContext) {
            this.callContext = callContext;
        }

        @Override
        public void onSuccess(PayResultInfo resultInfo) {
            JSONObject data = new JSONObject();
            try {
                data.put("status", "PAY::SUCCESS");
                data.put("resultStatus", resultInfo.resultCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // For each outcome the callback first receives success carrying ResultStatus. It then
            // gets the "wv.pay" event with status PAY::SUCCESS, PAY::FAILURE or PAY::CANCEL and
            // the same code under resultStatus.
            if (callContext != null) {
                sendResult(resultInfo.resultCode);
                callContext.fireEvent("wv.pay", data.toString());
            }
        }

        @Override
        public void onFailure(PayResultInfo resultInfo) {
            JSONObject data = new JSONObject();
            try {
                data.put("status", "PAY::FAILURE");
                data.put("resultStatus", resultInfo.resultCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (callContext != null) {
                sendResult(resultInfo.resultCode);
                callContext.fireEvent("wv.pay", data.toString());
            }
        }

        @Override
        public void onCancel(PayResultInfo resultInfo) {
            JSONObject data = new JSONObject();
            try {
                data.put("status", "PAY::CANCEL");
                data.put("resultStatus", resultInfo.resultCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (callContext != null) {
                sendResult(resultInfo.resultCode);
                callContext.fireEvent("wv.pay", data.toString());
            }
        }

        /**
         * Always marks the result successful, so failure and cancel also reach the page through
         * success(). The event's status field is what tells the outcomes apart.
         */
        private void sendResult(int resultStatus) {
            WVResult result = new WVResult();
            result.addData("ResultStatus", Integer.valueOf(resultStatus));
            result.setSuccess();
            callContext.success(result);
        }
    }

    @Override
    public boolean isScreenOn() {
        return screenOn;
    }

    /**
     * Shows the dialog only when a callback context exists to receive the result. The show event
     * is logged after the dialog is opened.
     */
    @Override
    public void recharge(boolean isShortOfBeans) {
        if (callContext != null) {
            final BuyCouponDialogBuilder dialog = new BuyCouponDialogBuilder();
            dialog.show(context, new BuyCouponDialogViewModel.IPayResultListener() {

                @Override
                public void onPayFinished(boolean success, long num) {
                    // A successful purchase fires the event, then dismisses the dialog and logs
                    // the close. A failed one fires only the failure event and leaves the dialog
                    // showing.
                    if (success) {
                        sendRechargeSuccess(num);
                        dialog.dismiss();
                        BWUsertrack.commitControlEvent(CT.Dialog,
                                "event_coupon_dialog_close",
                                "source=js_bridge");
                    } else {
                        sendRechargeFailure();
                    }
                }
            }, isShortOfBeans);
            BWUsertrack.commitControlEvent(CT.Dialog,
                    "event_coupon_dialog_show",
                    "source=js_bridge");
        }
    }

    /**
     * For num 50 this fires {"resultCode":"SUCCESS","num":50} on "wv.recharge".
     */
    private void sendRechargeSuccess(long num) {
        if (callContext != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("resultCode", "SUCCESS");
                jsonObject.put("num", num);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callContext.fireEvent("wv.recharge", jsonObject.toString());
        }
    }

    /**
     * Fires "wv.recharge" with resultCode "FAILURE" and no num.
     */
    private void sendRechargeFailure() {
        if (callContext != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("resultCode", "FAILURE");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callContext.fireEvent("wv.recharge", jsonObject.toString());
        }
    }

    @Override
    public void setScreenOn(boolean isOn) {
        // FLAG_KEEP_SCREEN_ON is added only when isOn is true and the context is an Activity.
        // Passing false clears no flag here and only updates the stored state.
        if (context instanceof Activity && isOn) {
            ((Activity) context).getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        this.screenOn = isOn;
    }
}
