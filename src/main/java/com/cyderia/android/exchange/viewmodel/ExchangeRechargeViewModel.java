/*
 * Adapts the shared pay bar for exchanging items: the constructor relabels it and sets its maximum
 * value to 10. onPayClicked creates an order for the current ProductInfo and, when the server
 * returns order info, starts payment through PayManager. On success, payListener opens the
 * exchange result page with the stored order id and the itemType from setItemType. Bean shortage
 * errors open a dedicated dialog, and other errors show a toast.
 */
package com.cyderia.android.exchange.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.business.beanslackdialog.BeanInsufficientDialogHelper;
import com.cyderia.android.base.business.paybar.PayBarViewModel;
import com.cyderia.android.base.business.paybar.PayInfo;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.pay.IPayListener;
import com.cyderia.android.base.core.pay.PayManager;
import com.cyderia.android.base.core.pay.PayResultInfo;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.exchange.data.MyExchangeInfo;
import com.cyderia.android.exchange.network.QueryProductOrderClient;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 扩展PayBarViewModel，添加兑换所需的信息
 *
 */
public class ExchangeRechargeViewModel extends PayBarViewModel {

    /**
     * Last order response, null until an order succeeds; payListener reads its orderId.
     */
    private PayInfo payInfo;
    /**
     * Copied into the result page data after a successful payment.
     */
    private String itemType;
    public ExchangeRechargeViewModel(Context context, IEventService eventService) {
        super(context, eventService);
        setLabel("消耗");
        buttonText.set("兑换");
        setMaxValue(10);
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    @Override
    public void onPayClicked(View v) {
        if (!Utils.isFastClick(500L)) {
            // Only pay bars backed by a ProductInfo create orders; any other payBarInfo makes the
            // tap do nothing.
            if (payBarInfo instanceof ProductInfo) {

                BWUsertrack.commitButtonEvent("btn_recharge_pay", "price=" + ((ProductInfo) payBarInfo).itemPrice);
                Logger.logDebug("PayBar", "PayBar:" + ((ProductInfo) payBarInfo).exchangeItemId + " " + payBarInfo.price + " " + quantity);
                Map<String, Object> requestParams = new HashMap<>();
                requestParams.put("itemId", ((ProductInfo) payBarInfo).exchangeItemId);
                // Totals are the unit values times quantity: price 500, caiPoints 20 and quantity
                // 3 send totalFee 1500 and totalBean 60.
                requestParams.put("totalFee", payBarInfo.price * quantity);
                requestParams.put("totalBean", payBarInfo.caiPoints * quantity);
                requestParams.put("quantity", quantity);
                requestParams.put("exchangeItemPriceId", ((ProductInfo) payBarInfo).exchangeItemPriceId);
                QueryProductOrderClient queryProductOrderClient = new QueryProductOrderClient();
                queryProductOrderClient.requestWithListener(requestParams, new IResponseListener<PayInfo>() {
                    @Override
                    public void onSuccess(int what, PayInfo data) {
                        handleResult(what, data);
                    }

                    public void handleResult(int what, PayInfo info) {
                        if (info != null) {
                            // Payment starts only with non-empty orderInfo, and context must be an
                            // Activity for the cast; the response is stored either way.
                            if (!TextUtils.isEmpty(info.orderInfo)) {
                                PayManager.pay2((Activity)context, info.orderInfo, payListener);
                            }
                            payInfo = info;
                        }
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        // Either bean-shortage code opens the insufficient-beans dialog with the
                        // server message; other codes show the general error toast.
                        if ("USER_BEAN_NOT_ENOUGH".equals(response.code) || "USER_EXCHANGE_BEAN_NOT_ENOUGH".equals(response.code)) {
                            BeanInsufficientDialogHelper.show(context, response.message);
                        } else {
                            ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(response));
                        }
                    }

                    @Override
                    public void onNetError() {
                        ToastUtil.showToast(context, ErrorInfoUtil.getNetworkErrorMessage());
                    }
                });
            }
        }
    }

    private IPayListener payListener = new IPayListener() {
        @Override
        public void onSuccess(PayResultInfo result) {
            MyExchangeInfo myExchangeInfo = new MyExchangeInfo();
            myExchangeInfo.itemType = itemType;
            // Without a stored order, the result page opens with only the item type.
            if (payInfo != null) {
                myExchangeInfo.id = payInfo.orderId;
            }
            UrlHelper.openUrl(context, "alibwapp://page.bw/exchange/result", myExchangeInfo, false);
            ToastUtil.showToast(context, result.message);
        }

        @Override
        public void onFailure(PayResultInfo result) {
            ToastUtil.showToast(context, result.message);
        }

        // A cancelled payment shows nothing.
        @Override
        public void onCancel(PayResultInfo result) {

        }
    };
}
