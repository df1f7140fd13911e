/*
 * Pays for trade numbers through Alipay and reports one outcome to an IPayListener, always posted
 * to the main queue. When EnvConfig.enabled is set, pay2 reports success at once. Otherwise it
 * asks the server for a signed order string with QuerySignStrHelper, then PayTask runs the payment
 * with it. Signature errors, cancellations and failures become PayResultInfo statuses -3, -2 and
 * -1. Payment success becomes status 1.
 */
package com.cyderia.android.base.core.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.app.pay.PayTask;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.taobao.android.dispatchqueue.DispatchUtil;

import java.util.HashMap;
import java.util.Map;

public class PayManager{

    public static boolean pay2(Activity activity, String tradeNos, final IPayListener listener) {
        boolean result;
        // Skips both the network and Alipay and posts a success with result code 9000, the same
        // values a real success produces.
        if (EnvConfig.enabled){
            final PayResultInfo info = new PayResultInfo();
            info.status = 1;
            info.message = "支付成功";
            info.resultCode = 9000;
            DispatchUtil.getMainQueue().async(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(info);
                }
            });
            result = true;
        }else{
            // The return value only means the request was started; the outcome arrives later
            // through the listener.
            result = requestSignStrAndPay(activity, listener, tradeNos);
        }
        return result;
    }

    private static boolean requestSignStrAndPay(final Activity activity, final IPayListener listener, String tradeNos) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("alipayTradeNOs", tradeNos);
        QuerySignStrHelper client = new QuerySignStrHelper();
        client.requestWithListener(params, new IResponseListener() {
            @Override
            public void onSuccess(int requestCode, Object object) {
                // QuerySignStrHelper passes the signed string as the object, so the cast holds for
                // responses from that helper.
                String signStr = (String) object;
                startAlipayTask(signStr, listener, activity);
            }

            @Override
            public void onFailure(ApiResponse failure) {
                // A missing or empty signStr in the response also arrives here, because
                // QuerySignStrHelper calls onFailure(null); both signature paths use status -3 and
                // result code 998.
                final PayResultInfo info = new PayResultInfo();
                info.status = -3;
                info.message = "签名获取失败，请稍后再试";
                info.resultCode = 998;
                DispatchUtil.getMainQueue().async(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(info);
                    }
                });
            }

            @Override
            public void onNetError() {
                final PayResultInfo info = new PayResultInfo();
                info.status = -3;
                info.message = ErrorInfoUtil.getNetworkErrorMessage();
                info.resultCode = 998;
                DispatchUtil.getMainQueue().async(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(info);
                    }
                });
            }
        });
        // Always true, even if the request later fails.
        return true;
    }

    private static void startAlipayTask(String signStr, final IPayListener listener, Activity activity) {
        PayTask task = new PayTask(activity, new PayTask.OnPayListener() {
            @Override
            public void onPaySuccess(Context context, String paySerial, String result, String resultInfo) {
                // paySerial carries Alipay's numeric result code. Empty text, "null" or
                // non-numeric text leaves -1, which onPayFailed reports as a failure, not a
                // cancel.
                int resultCode = -1;
                if (!TextUtils.isEmpty(paySerial) && !"null".equals(paySerial)) {
                    try {
                        resultCode = Integer.parseInt(paySerial);
                    } catch (NumberFormatException e) {
                    }
                }
                // Both checks must pass. For example, paySerial "9000" with a resultInfo lacking
                // success="true" is handed to onPayFailed and reported as status -1 with result
                // code 9000.
                if (resultCode == 9000 && resultInfo.contains("success=\"true\"")) {
                    final PayResultInfo info = new PayResultInfo();
                    info.status = 1;
                    info.message = "支付成功";
                    info.resultCode = resultCode;
                    DispatchUtil.getMainQueue().async(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(info);
                        }
                    });
                } else {
                    // Delegates to the failure handler, so a rejected success is classified with
                    // the same cancel-or-fail rules.
                    onPayFailed(context, paySerial, result, resultInfo);
                }
            }

            @Override
            public void onPayFailed(Context context, String paySerial, String result, String resultInfo) {
                int resultCode = -1;
                if (!TextUtils.isEmpty(paySerial) && !"null".equals(paySerial)) {
                    try {
                        resultCode = Integer.parseInt(paySerial);
                    } catch (NumberFormatException e) {
                    }
                }
                // Only result code 6001 counts as a cancel and goes to onCancel with status -2.
                // Any other code, including the -1 default, goes to onFailure with status -1.
                boolean isCancel = false;
                if (resultCode == 6001) {
                    isCancel = true;
                }
                final PayResultInfo info = new PayResultInfo();
                if (isCancel) {
                    info.status = -2;
                    info.message = "支付取消";
                    info.resultCode = resultCode;
                    DispatchUtil.getMainQueue().async(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCancel(info);
                        }
                    });
                } else {
                    info.status = -1;
                    info.message = "支付失败，请稍后再试";
                    info.resultCode = resultCode;
                    DispatchUtil.getMainQueue().async(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(info);
                        }
                    });
                }
            }
        });
        // The outcome comes back through the OnPayListener above, not from this call.
        task.pay(signStr, null);
    }

}
