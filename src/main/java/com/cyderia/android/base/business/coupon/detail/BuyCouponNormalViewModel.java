/*
 * Runs the buy flow for a normal coupon. A pay tap queries a payment order for the bound coupon
 * and quantity taken from PayBarViewModel, then hands the returned order info to PayManager.pay2.
 * Success is reported either as a local event or by opening the buy-success page. Progress is
 * toggled through local event -401 around the server query. A user-agreement failure repeats the
 * query with agreement set once the user confirms.
 */
package com.cyderia.android.base.business.coupon.detail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.business.coupon.QueryPayOrderClient;
import com.cyderia.android.base.business.coupon.UserCaption;
import com.cyderia.android.base.business.paybar.PayBarViewModel;
import com.cyderia.android.base.business.paybar.PayInfo;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.pay.IPayListener;
import com.cyderia.android.base.core.pay.PayManager;
import com.cyderia.android.base.core.pay.PayResultInfo;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class BuyCouponNormalViewModel extends PayBarViewModel {
    /**
     * Local event id dispatched with the bean count after a successful payment; 0 means none is
     * set, and success then opens the buy-success URL instead.
     */
    public int                     resultEventId = 0;

    public BuyCouponNormalViewModel(Context context, IEventService container) {
        super(context, container);
    }

    public void setResultEventId(int event) {
        resultEventId = event;
    }

    @Override
    public void onPayClicked(View view) {
        // When Utils.isFastClick(500L) returns true the tap is dropped, skipping both the parent
        // handler and the order query.
        if (Utils.isFastClick(500L)) {
            return;
        }

        super.onPayClicked(view);
        // The first attempt never sends the agree flag; it is added only on the retry from the
        // agreement dialog.
        queryPayOrder(false);
    }

    /**
     * 弹出进度条
     *
     * @param show 是否显示
     */
    public void showProgress(boolean show) {
        // Event -401 carries a Boolean payload, which CouponDetailViewModel.onInterceptEvent casts
        // and maps to its progress status.
        dispatchLocalEvent(-401, show);
    }

    /**
     * 获取支付信息
     *
     * @param confirmAgreement 是否已经确认过协议
     */
    private void queryPayOrder(final boolean confirmAgreement) {
        // Progress stays shown until one of the callbacks below hides it: onFailure, onNetError or
        // startPayment.
        showProgress(true);

        QueryPayOrderClient client = new QueryPayOrderClient();
        Map<String, Object> params = new HashMap<>();
        params.put("couponKey", payBarInfo.couponID);
        params.put("count", quantity);
        if (confirmAgreement) {
            // "agree" is put only when true, so a first request has no such key rather than a
            // false value.
            params.put("agree", confirmAgreement);
        }

        client.requestWithListener(params, new IResponseListener() {
            @Override
            public void onSuccess(int statusCode, Object object) {
                // The response object is cast to PayInfo, so the client must deliver that type on
                // success.
                startPayment(statusCode, (PayInfo) object);
            }

            @Override
            public void onFailure(ApiResponse response) {
                showProgress(false);
                // A code starting with USER_NO_AGREEMENT opens the agreement caption. Confirming
                // calls queryPayOrder(true), which shows progress again and repeats the request
                // with agree set; cancel leaves the purchase stopped.
                if (response.code.startsWith("USER_NO_AGREEMENT")) {
                    UserCaption.show(context, new UserCaption.IUserCaptionListener() {
                        @Override
                        public void onConfirm() {
                            queryPayOrder(true);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else {
                    String error = ErrorInfoUtil.getDisplayMessage(response);
                    ToastUtil.showToast(context, error);
                }
            }

            @Override
            public void onNetError() {
                showProgress(false);
                String error = ErrorInfoUtil.getNetworkErrorMessage();
                ToastUtil.showToast(context, error);
            }

            private void startPayment(int statusCode, final PayInfo payInfo) {

                // Progress is hidden before the payment call starts, not after payment finishes.
                showProgress(false);

                // The context is cast to Activity, so this view model must be constructed with an
                // Activity or the cast throws; payInfo.orderInfo is passed straight to the payment
                // call.
                PayManager.pay2((Activity) context, payInfo.orderInfo, new IPayListener() {
                    @Override
                    public void onSuccess(PayResultInfo info) {
                        // Beans granted for the whole purchase are (caiPoints + giftAmount) *
                        // quantity; for example 100 + 20 with quantity 2 gives 240.
                        long count = (payBarInfo.caiPoints + payBarInfo.giftAmount) * quantity;
                        // With no limit tip, success goes to the result event or the success page,
                        // and the payment result message is toasted in both cases.
                        if (TextUtils.isEmpty(payInfo.limitTip)) {
                            if (resultEventId != 0) {
                                dispatchLocalEvent(resultEventId, count);
                            } else {
                                // SpmAplus.appendSpm adds trackSpm to the success URL before it is
                                // opened.
                                String url = SpmAplus.appendSpm("alibwapp://page.bw/coupon/buysucceed?count=" + count, trackSpm);
                                UrlHelper.openUrl(context, url);
                            }
                            ToastUtil.showToast(context, info.message);
                        } else {
                            // With a limit tip, the event route toasts the tip before dispatching.
                            // The page route instead passes the tip as the limit query parameter
                            // and shows no toast here.
                            if (resultEventId != 0) {
                                ToastUtil.showToast(context, payInfo.limitTip);
                                dispatchLocalEvent(resultEventId, count);
                            } else {
                                String url = SpmAplus.appendSpm("alibwapp://page.bw/coupon/buysucceed?count=" + count + "&limit=" + payInfo.limitTip, trackSpm);
                                UrlHelper.openUrl(context, url);
                            }

                        }
                    }

                    @Override
                    public void onFailure(PayResultInfo info) {
                        // Failures toast the payment result message, while onCancel does nothing.
                        ToastUtil.showToast(context, info.message);
                    }

                    @Override
                    public void onCancel(PayResultInfo info) {
                    }
                });
            }
        });
    }
}
