/*
 * Loads a list of coupons, preselects one, and buys the chosen coupon through a pay order request
 * followed by a payment call. The constructor builds the progress state, registers the list
 * listener and then starts the first load. The listener fills the observable coupons list and
 * copies the chosen coupon into totalInfo, which onInterceptEvent and buyCoupons then read. Events
 * 1001 and 1004 from the page change the selection and start a purchase. A successful payment
 * caches the coupon's price under last_coupon_price, and the next construction reads it back to
 * preselect a coupon with the same price.
 */
package com.cyderia.android.coupon.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.text.TextUtils;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.business.beansbanner.BeansBannerView;
import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.base.business.coupon.QueryPayOrderClient;
import com.cyderia.android.base.business.coupon.UserCaption;
import com.cyderia.android.base.business.coupondialog.model.BuyCouponTotalInfo;
import com.cyderia.android.base.business.paybar.PayInfo;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.pay.IPayListener;
import com.cyderia.android.base.core.pay.PayManager;
import com.cyderia.android.base.core.pay.PayResultInfo;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.coupon.GetQuickCouponListHelper;
import com.cyderia.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponCenterListViewModel extends BaseViewModel {
    public ObservableArrayList<CouponInfo> coupons;
    public ObservableField<Boolean> listReady;
    public ProgressInfo progressInfo;
    public ObservableField<Integer> backgroundColor;
    /**
     * Mirrors the chosen coupon: its price, its couponID (in currency), its points and its gift
     * amount. buyCoupons sends currency as couponKey, and onInterceptEvent reads totalPrice to
     * decide whether anything is chosen.
     */
    public BuyCouponTotalInfo totalInfo;
    public BeansBannerView.SelectListener bannerListener = new BeansBannerView.SelectListener() {
        public void onSelectItem(int position) {
            UrlHelper.openUrl(CouponCenterListViewModel.this.context, "alibwapp://page.bw/coupon/mine");
        }
    };
    private IPayResultListener payResultListener;
    private IUpdateListListener updateListListener;
    private String payKey;
    private GetQuickCouponListHelper couponListHelper;
    /**
     * Price of the last bought coupon, read once in the constructor with 0 as the default; a value
     * of 0 or less turns off the price match when the list loads.
     */
    private long lastCouponPrice;

    public CouponCenterListViewModel(Context context, IPayResultListener _payResultListener, IUpdateListListener _updateListListener) {
        super(context, (IEventService)context);
        this.coupons = new ObservableArrayList<>();
        this.listReady = new ObservableField<>(false);
        this.couponListHelper = new GetQuickCouponListHelper();
        this.backgroundColor = new ObservableField<>(android.R.color.white);

        payResultListener = _payResultListener;
        updateListListener = _updateListListener;
        lastCouponPrice = (long)BwCacheUtil.getInstance(context).objectForKey("last_coupon_price", (long)0);
        totalInfo = new BuyCouponTotalInfo();
        // Must run before the listener below is registered and the load starts, because every
        // callback writes progressInfo.status.
        this.initProgress();

        couponListHelper.setListener(new IResponseListener() {
            @Override
            public void onSuccess(int start_index, Object info) {
                // Only a start index of 1005 is handled as a list; any other value is shown as an
                // error, the same way as a failed request.
                if (start_index == 1005) {
                    List<CouponInfo> couponList = (List<CouponInfo>)info;
                    if (couponList == null) {
                        couponList = new ArrayList<>();
                    }

                    // An empty or null list sets the empty state, which is kept when the status
                    // is set further down.
                    if (couponList == null || couponList.size() == 0) {
                        progressInfo.status.set(ProgressInfo.Status.empty);
                    }

                    // Set once a coupon matches the cached price, so the first-coupon fallback
                    // below is skipped.
                    boolean selectPriceMatched = false;
                    // 如果上次购买过优惠卷，则默认选中上次购买的优惠卷
                    if (lastCouponPrice > 0) {
                        // A null list has already been replaced by an empty one above.
                        for (CouponInfo coupon : couponList) {
                            // The first coupon whose price equals the cached one wins. For
                            // example, with a cached price of 600 and coupons priced 300, 600 and
                            // 600, the second coupon is chosen and the loop stops. Coupons passed
                            // over keep the isChosen value they arrived with.
                            if (coupon.price == lastCouponPrice) {
                                coupon.isChosen = true;
                                totalInfo.reset();
                                totalInfo.totalPrice = coupon.price;
                                totalInfo.currency = coupon.couponID;
                                totalInfo.totalCaiPoints = coupon.caiPoints;
                                totalInfo.couponCount = coupon.giftAmount;
                                // Dispatches the same 1002 event that follows a selection in
                                // onInterceptEvent.
                                dispatchLocalEvent(1002, 1);

                                selectPriceMatched = true;
                                break;
                            }
                        }
                    }

                    // Fallback: the first coupon is chosen and copied into totalInfo, and every
                    // other coupon is marked as not chosen.
                    if (!selectPriceMatched && couponList != null && couponList.size() > 0){
                        int index = 0;
                        for(CouponInfo coupon: couponList){
                            if(index == 0){
                                coupon.isChosen = true;
                                totalInfo.reset();
                                totalInfo.totalPrice = coupon.price;
                                totalInfo.currency = coupon.couponID;
                                totalInfo.totalCaiPoints = coupon.caiPoints;
                                totalInfo.couponCount = coupon.giftAmount;
                                dispatchLocalEvent(1002, 1);
                            }else{
                                coupon.isChosen = false;
                            }

                            index++;
                        }
                    }

                    // The observable list is cleared and refilled in place, so views bound to
                    // coupons see the new contents without getting a new list object.
                    coupons.clear();
                    coupons.addAll(couponList);

                    if (updateListListener != null) {
                        updateListListener.onListUpdated(coupons.size());
                    }

                    listReady.set(true);
                    // Recomputed from the final list, so an empty result ends in the empty state
                    // and a filled one stops the progress view.
                    progressInfo.status.set(coupons.isEmpty() ? ProgressInfo.Status.empty : ProgressInfo.Status.stop);
                    // The white background set in the constructor shows only until the first
                    // successful load.
                    backgroundColor.set(android.R.color.transparent);
                    dispatchLocalEvent(15, ErrorInfoUtil.getNetworkErrorMessage());
                } else {
                    CouponCenterListViewModel.this.progressInfo.status.set(ProgressInfo.Status.error);
                    dispatchLocalEvent(16, ErrorInfoUtil.getNetworkErrorMessage());
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                progressInfo.status.set(ProgressInfo.Status.error);
                dispatchLocalEvent(16, ErrorInfoUtil.getNetworkErrorMessage());
            }

            @Override
            public void onNetError() {
                progressInfo.status.set(ProgressInfo.Status.error);
                dispatchLocalEvent(16, ErrorInfoUtil.getNetworkErrorMessage());
            }
        });

        // The listener is set before this first send, so the response to this request reaches
        // onSuccess above.
        loadCoupons();
    }

    /**
     * Sends the same fixed params on every call. The reply goes to the listener set in the
     * constructor, which replaces the whole list and the selection.
     */
    private void loadCoupons() {
        Map params = new HashMap();
        params.put("data", "duck");
        couponListHelper.setParams(params);
        couponListHelper.send();
    }

    /**
     * Builds progressInfo with empty and retry callbacks that both reload the list and show
     * progress again. The initial status is start, so progress is shown during the first load.
     */
    private void initProgress() {
        this.progressInfo = new ProgressInfo();
        this.progressInfo.emptyProgress = new CustomProgress.IEmptyProgress() {
            public void onEmptyProgress() {
                loadCoupons();
                progressInfo.status.set(ProgressInfo.Status.start);
            }
        };
        this.progressInfo.retryProgress = new CustomProgress.IRetryProgress() {
            public void onRetryProgress() {
                loadCoupons();
                progressInfo.status.set(ProgressInfo.Status.start);
            }
        };
        this.progressInfo.status.set(ProgressInfo.Status.start);
    }

    // 1001: a coupon was chosen by its id, 1004: buy with the given count
    public boolean onInterceptEvent(int eventID, Object params) {
        // Here params must be a coupon id String; selectCoupon looks it up in coupons.
        if (eventID == 1001) {
            String currencyID = (String)params;
            selectCoupon(currencyID);
            dispatchLocalEvent(1002, 1);
        } else if (eventID == 1004) {
            final Integer count = (Integer)params;
            // A total price of zero or less means no coupon is chosen, so the purchase is refused
            // with a toast.
            if (totalInfo.totalPrice <= 0) {
                ToastUtil.showToast(context, "请选择一张券");
            } else {
                buyCoupons(false, count);
            }
        }
        // Both handled events still go on to the base class, and its result is returned.
        return super.onInterceptEvent(eventID, params);
    }

    /**
     * Resets totalInfo and then copies the first coupon whose couponID equals currencyID. When no
     * coupon matches, totalInfo stays as reset leaves it.
     */
    private void selectCoupon(String currencyID) {
        totalInfo.reset();
        for (CouponInfo couponInfo : coupons) {
            if (currencyID.equals(couponInfo.couponID)) {
                totalInfo.totalCaiPoints = couponInfo.caiPoints;
                totalInfo.totalPrice = couponInfo.price;
                totalInfo.currency = currencyID;
                totalInfo.couponCount = couponInfo.giftAmount;
                break;
            }
        }
    }

    /**
     * Requests a pay order for totalInfo.currency and count, then hands the order to PayManager.
     * agree is false on the first try, and true only on the retry after the user confirms the
     * agreement dialog.
     */
    private void buyCoupons(final boolean agree, final int count) {
        progressInfo.status.set(ProgressInfo.Status.start);

        QueryPayOrderClient queryPayOrderClient = new QueryPayOrderClient();
        Map queryParams = new HashMap();
        queryParams.put("couponKey", totalInfo.currency);
        queryParams.put("count", count);
        // When agree is false, the agree key is left out of the request entirely.
        if(agree){
            queryParams.put("agree",agree);
        }
        queryPayOrderClient.requestWithListener(queryParams, new IResponseListener() {
            public void onSuccess(int startIndex, Object info) {
                PayInfo payInfo = (PayInfo) info;
                this.handlePayInfo(startIndex, payInfo);
            }

            private void handlePayInfo(int startIndex, final PayInfo payInfo) {
                payKey = payInfo.limitTip;
                // context is cast to Activity here, so a purchase can start only when this view
                // model was built with an Activity.
                PayManager.pay2((Activity)context, payInfo.orderInfo, new IPayListener() {
                    public void onSuccess(PayResultInfo _result) {
                        // The beans got: (caiPoints + couponCount)
                        // × count. For example, 5 points with 1 bonus coupon bought twice gives 12.
                        // The coupon's price is cached, so the next list preselects it.
                        long gotBeans = (totalInfo.totalCaiPoints + totalInfo.couponCount) * count;
                        BwCacheUtil.getInstance(context).setObjectForKey("last_coupon_price", totalInfo.totalPrice, true);
                        
                        if (payResultListener != null) {
                            payResultListener.onPayFinished(true, gotBeans);
                        }
                        
                        // A non-empty limitTip replaces the payment message in the toast and is
                        // added to the success page URL as limit.
                        if(!TextUtils.isEmpty(payInfo.limitTip)) {
                            ToastUtil.showToast(context, payInfo.limitTip);

                            // For example, 12 beans with a limitTip of X gives
                            // buysucceed?count=12&limit=X before the tracking parts are appended.
                            String url = "alibwapp://page.bw/coupon/buysucceed?count=" + gotBeans + "&limit="+payInfo.limitTip;
                            url = SpmAplus.appendSpmParts(url, "a2126.8830491", "0.0");

                            UrlHelper.openUrl(context, url);
                        } 
                        else {
                            ToastUtil.showToast(context, _result.message);

                            String url = "alibwapp://page.bw/coupon/buysucceed?count=" + gotBeans;
                            url = SpmAplus.appendSpmParts(url, "a2126.8830491", "0.0");

                            UrlHelper.openUrl(context, url);
                        }

                    }

                    public void onFailure(PayResultInfo _error) {
                        if (payResultListener != null) {
                            payResultListener.onPayFinished(false, lastCouponPrice);
                        }
                        ToastUtil.showToast(context, _error.message);
                    }

                    public void onCancel(PayResultInfo result) {
                        // Nothing to do here.
                    }
                });

                // Runs as soon as PayManager.pay2 returns, which can be before the payment result
                // arrives.
                progressInfo.status.set(ProgressInfo.Status.stop);
            }

            public void onFailure(ApiResponse response) {
                // A code starting with USER_NO_AGREEMENT opens the agreement dialog: confirming
                // calls buyCoupons again with agree set and the same count, and cancelling does
                // nothing. Any other code shows the server message.
                if(response.code.startsWith("USER_NO_AGREEMENT")){
                    UserCaption.show(context,new UserCaption.IUserCaptionListener() {
                        @Override
                        public void onConfirm() {
                            buyCoupons(true, count);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                else {
                    ToastUtil.showToast(context, response.message);
                }
                // Stop is set right after the dialog is shown, before the user answers; a
                // confirmed retry sets start again in buyCoupons.
                progressInfo.status.set(ProgressInfo.Status.stop);
            }

            public void onNetError() {
                ToastUtil.showToast(context, "网络连接错误");
                progressInfo.status.set(ProgressInfo.Status.stop);
            }
        });
    }

    /**
     * Called after each successful list load with the number of coupons now in the list, which can
     * be 0.
     */
    public interface IUpdateListListener {
        void onListUpdated(int count);
    }

    public interface IPayResultListener {
        /**
         * On success, gotBeans is computed from the bought coupon's points and gift amount times
         * the count.
         */
        void onPayFinished(boolean success, long gotBeans);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reloads without setting the progress status to start, unlike the empty and retry callbacks.
     */
    public void refresh() {
        this.loadCoupons();
    }
}
