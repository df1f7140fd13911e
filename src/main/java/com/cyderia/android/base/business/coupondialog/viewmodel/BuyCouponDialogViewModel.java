/*
 * Drives the coupon purchase dialog: it loads the available coupons, preselects one, handles
 * selection and buy events and runs the payment. At construction it reads the price cached under
 * "last_coupon_price" and starts a list request. The response preselects the coupon with that
 * price, or else the first one, fills totalInfo and broadcasts 1002 so the banner redraws. Event
 * 1001 from an item changes the selection, and event 1004 from the banner calls payOrder. PayOrder
 * fetches order data, asks for user agreement when the server demands it, then hands the order to
 * PayManager. On success payListener stores the unit price, so the next dialog preselects the same
 * coupon.
 */
package com.cyderia.android.base.business.coupondialog.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.business.coupon.QueryPayOrderClient;
import com.cyderia.android.base.business.coupon.UserCaption;
import com.cyderia.android.base.business.coupondialog.GetAvailableCouponListHelper;
import com.cyderia.android.base.business.coupondialog.model.BuyCouponItemData;
import com.cyderia.android.base.business.coupondialog.model.BuyCouponTotalInfo;
import com.cyderia.android.base.business.paybar.PayInfo;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.pay.IPayListener;
import com.cyderia.android.base.core.pay.PayManager;
import com.cyderia.android.base.core.pay.PayResultInfo;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyCouponDialogViewModel extends BaseViewModel {

    public ObservableArrayList<BuyCouponItemData> items = new ObservableArrayList<>();

    /**
     * Set to true after the first list response with status 1005 and never reset, even when that
     * list is empty.
     */
    public ObservableField<Boolean> loaded = new ObservableField<>(false);

    public BuyCouponTotalInfo totalInfo;

    private IPayResultListener payResultListener;

    private IUpdateListListener updateListListener;

    private GetAvailableCouponListHelper couponListHelper = new GetAvailableCouponListHelper();

    public ProgressInfo progressInfo;

    /**
     * Starts white while loading and becomes transparent once a list has arrived.
     */
    public ObservableField<Integer> backgroundColor = new ObservableField<>(android.R.color.white);

    public ObservableField<String> hint = new ObservableField<>("");

    /**
     * Unit price of the last coupon paid for, read from the cache; 0 means there is no history, so
     * the first item is selected.
     */
    private long lastCouponPrice;

    private static int mode = 2;

    /**
     * Holds the limitTip from the latest order; on successful payment it replaces the payment
     * result message in the toast.
     */
    private String payMessage;


    public BuyCouponDialogViewModel(Context context, IPayResultListener resultListener, IUpdateListListener listListener, boolean isFromActivity) {
        // The context must implement IEventService; payOrder also casts it to Activity.
        super(context, (IEventService) context);
        payResultListener = resultListener;
        updateListListener = listListener;
        if (isFromActivity) {
            hint.set("哎呦我去, 豆不足, 买代金券得豆。");
        }
        lastCouponPrice = (long) BwCacheUtil.getInstance(context)
                .objectForKey("last_coupon_price", 0L);
        totalInfo = new BuyCouponTotalInfo();
        initProgress();
        couponListHelper.setListener(new IResponseListener() {
            @Override
            public void onSuccess(int statusCode, Object data) {
                boolean hasMatched = false;
                // Only status 1005 counts as a list; any other success code is shown as an error.
                if (statusCode == 1005) {
                    List<BuyCouponItemData> dataList = (List<BuyCouponItemData>) data;
                    // An empty or missing list becomes an empty ArrayList, so the code below can
                    // add it to items and report size 0.
                    if (dataList == null || dataList.size() == 0) {
                        dataList = new ArrayList<>();
                        progressInfo.status.set(ProgressInfo.Status.empty);
                    }

                    // preselect the coupon bought last time, else the first one
                    if (lastCouponPrice > 0) {
                        // Only reached when lastCouponPrice > 0; dataList is never null here.
                        for (BuyCouponItemData itemData : dataList) {
                            // Matches on the exact price, so when several coupons share that price
                            // the first one in list order wins.
                            if (itemData.price == lastCouponPrice) {
                                itemData.selected = true;

                                totalInfo.reset();
                                totalInfo.totalPrice = itemData.price;
                                totalInfo.currency = itemData.couponKey;
                                totalInfo.totalCaiPoints = itemData.beanCount;

                                // A null value tells the banner to redraw from totalInfo with its
                                // current quantity.
                                dispatchLocalEvent(1002, null);
                                hasMatched = true;
                                break;
                            }
                        }

                    }

                    if (!hasMatched) {
                        if (dataList != null && dataList.size() > 0) {
                            dataList.get(0).selected = true;


                            totalInfo.reset();
                            totalInfo.totalPrice = dataList.get(0).price;
                            totalInfo.currency = dataList.get(0).couponKey;
                            totalInfo.totalCaiPoints = dataList.get(0).beanCount;

                            dispatchLocalEvent(1002, null);
                        }
                    }

                    // Items are replaced only after a coupon has been marked selected, so the item
                    // view models bind with that flag already set.
                    items.clear();
                    items.addAll(dataList);
                    if (updateListListener != null) {
                        updateListListener.onListUpdated(items.size());
                    }
                    loaded.set(true);
                    // This check of the final list decides the end status, so it replaces the
                    // empty status set above when needed.
                    progressInfo.status.set(items.isEmpty() ? ProgressInfo.Status.empty : ProgressInfo.Status.stop);
                    backgroundColor.set(android.R.color.transparent);
                } else {
                    progressInfo.status.set(ProgressInfo.Status.error);
                }
            }

            @Override
            public void onFailure(ApiResponse error) {
                progressInfo.status.set(ProgressInfo.Status.error);
            }

            @Override
            public void onNetError() {
                progressInfo.status.set(ProgressInfo.Status.error);
            }
        });
        loadCoupons();
    }


    /**
     * Also runs from the empty and retry callbacks, and each call sends a new request with the
     * same fixed parameters.
     */
    private void loadCoupons() {
        Map<String, Object> params = new HashMap<>();
        params.put("data", "duck");
        couponListHelper.setParams(params);
        couponListHelper.send();
    }

    private void initProgress() {
        progressInfo = new ProgressInfo();
        progressInfo.emptyProgress = new CustomProgress.IEmptyProgress() {
            @Override
            public void onEmptyProgress() {
                loadCoupons();
                // Switches back to the spinner while the reload is in flight, and the listener in
                // the constructor ends it.
                progressInfo.status.set(ProgressInfo.Status.start);
            }

        };
        progressInfo.retryProgress = new CustomProgress.IRetryProgress() {
            @Override
            public void onRetryProgress() {
                loadCoupons();
                progressInfo.status.set(ProgressInfo.Status.start);
            }
        };
        progressInfo.status.set(ProgressInfo.Status.start);
    }

    @Override
    public boolean onInterceptEvent(int code, Object value) {
        if (code == 1001) {
            String currency = (String) value;
            // Reset happens before the lookup, so a key that matches no item leaves totalInfo
            // cleared; the 1002 broadcast then redraws the banner either way.
            onCouponSelected(currency);
            dispatchLocalEvent(1002, null);
        } else if (code == 1004) {
            int quantity = (int) value;
            // A quantity of 0 or less is rejected with a toast and never reaches the server.
            if (quantity <= 0) {
                ToastUtil.showToast(context, "请选择一张券");
            } else {
                payOrder( false, quantity);
            }


        }

        return super.onInterceptEvent(code, value);
    }

    private void onCouponSelected(String currency) {
        totalInfo.reset();
        for (BuyCouponItemData itemData : items) {
            if (currency.equals(itemData.couponKey)) {
                totalInfo.totalCaiPoints = itemData.beanCount;
                totalInfo.totalPrice = itemData.price;
                totalInfo.currency = currency;
                return;
            }
        }
    }

    /**
     * Sends "agree" only on the retry that follows the user's confirmation, so the first request
     * goes out without it.
     */
    private void payOrder( boolean isAgree, int quantity) {
        progressInfo.status.set(ProgressInfo.Status.start);

        QueryPayOrderClient iClient = new QueryPayOrderClient();
        Map<String, Object> params = new HashMap<>();
        params.put("couponKey", totalInfo.currency);
        params.put("count", quantity);
        if(isAgree){
            params.put("agree", isAgree);
        }
        iClient.requestWithListener(params, new IResponseListener() {
            @Override
            public void onSuccess(int statusCode, Object data) {
                PayInfo payInfo = (PayInfo) data;
                handlePayInfo(statusCode, payInfo);
            }

            // Launches payment through PayManager, which reports back through payListener; the
            // spinner stops once the hand-off is made.
            public void handlePayInfo(int statusCode, PayInfo payInfo) {
                payMessage = payInfo.limitTip;
                PayManager.pay2((Activity) context, payInfo.orderInfo, payListener);
                progressInfo.status.set(ProgressInfo.Status.stop);
            }

            @Override
            public void onFailure(ApiResponse error) {
                // Any error code that starts with "USER_NO_AGREEMENT" opens the agreement prompt,
                // and confirming it re-sends the same quantity with agree set.
                if (error.code.startsWith("USER_NO_AGREEMENT")) {
                    UserCaption.show(context, new UserCaption.IUserCaptionListener() {
                        @Override
                        public void onConfirm() {
                            payOrder( true, quantity);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    ToastUtil.showToast(context, error.message);
                }
                // The spinner stops in both branches, so the prompt is not covered by the progress
                // view.
                progressInfo.status.set(ProgressInfo.Status.stop);
            }

            @Override
            public void onNetError() {
                ToastUtil.showToast(context, "网络连接错误");
                progressInfo.status.set(ProgressInfo.Status.stop);
            }
        });
    }


    private IPayListener payListener = new IPayListener() {
        @Override
        public void onSuccess(PayResultInfo resultInfo) {
            // Stores the unit price, not price times quantity: buying 3 coupons at 500 caches 500,
            // which matches an item price on the next load.
            lastCouponPrice = totalInfo.totalPrice;
            BwCacheUtil.getInstance(context).setObjectForKey("last_coupon_price",
                    lastCouponPrice, true);

            if (payResultListener != null) {
                payResultListener.onPayFinished(true, lastCouponPrice);
            }
            if(!TextUtils.isEmpty(payMessage)){
                ToastUtil.showToast(context, payMessage);
            }else {
                ToastUtil.showToast(context, resultInfo.message);
            }

        }

        @Override
        public void onFailure(PayResultInfo resultInfo) {
            if (payResultListener != null) {
                // Reports the previously stored price, because only a successful payment updates
                // it.
                payResultListener.onPayFinished(false, lastCouponPrice);
            }
            ToastUtil.showToast(context, resultInfo.message);
        }

        @Override
        public void onCancel(PayResultInfo resultInfo) {

        }


    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called after every successful list load with the new item count, which can be 0.
     */
    public interface IUpdateListListener {
        void onListUpdated(int itemCount);
    }

    public interface IPayResultListener {
        /**
         * The price is the stored unit price, which on failure is the one from the last successful
         * purchase.
         */
        public void onPayFinished(boolean success, long price);
    }


}
