/*
 * Fills the data-bound fields of an exchange order detail screen from one MyExchangeInfo record,
 * and reloads that record on demand. bindExchangeInfo is the entry point. It derives boolean flags
 * from the itemType code, sets the visibility and text fields, and passes the same record to the
 * nested list-item and address view models. For product orders with a shipping number, it also
 * starts an asynchronous logistics query whose result or failure updates more fields and
 * dispatches local events. refreshDetail re-queries the record by the id stored from an earlier
 * bind and feeds the result back into bindExchangeInfo, while progressInfo shows the loading,
 * error and retry states.
 */
package com.cyderia.android.exchange.viewmodel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.login.UserLogin;
import com.cyderia.android.base.permission.EasyPermissions;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressEmptyData;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.exchange.ExchangeUtils;
import com.cyderia.android.exchange.R;
import com.cyderia.android.exchange.data.LogisticInfo;
import com.cyderia.android.exchange.data.MyExchangeInfo;
import com.cyderia.android.exchange.network.QueryMyExchangeInfoClient;
import com.cyderia.android.exchange.network.QueryProductLogisticClient;
import com.taobao.android.address.core.model.AddressInfo;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的兑换订单
 */

public class ExchangeDetailViewModel extends BaseViewModel {

    /**
     * 物流信息
     */
    public ObservableField<String> logisticsTitle = new ObservableField<>();

    /**
     * Set together with logisticsTitle, only when the logistics query succeeds, from the
     * trackingNumber of its result.
     */
    public ObservableField<String> logisticsDetail = new ObservableField<>();

    /**
     * 创建时间
     */

    public ObservableField<String> orderTimeText = new ObservableField<>();
    /**
     * 订单号
     */
    public ObservableField<String> orderNumberText = new ObservableField<>();

    /**
     * 状态描述
     */
    public ObservableField<String> statusDesc = new ObservableField<>();

    /**
     * 物流公司
     */
    public ObservableField<String> shippingCompanyText = new ObservableField<>();

    /**
     * 物流单号
     */
    public ObservableField<String> shippingNumberText = new ObservableField<>();

    /**
     * 显示物流信息
     */
    public ObservableBoolean showLogistics = new ObservableBoolean(false);

    /**
     * 显示订单编号
     */
    public ObservableBoolean showOrderNumber = new ObservableBoolean();

    /**
     * True for itemType "3" or "5", the two coupon kinds.
     */
    public ObservableBoolean showCoupon = new ObservableBoolean();

    /**
     * For coupon types this is shown only when the record's name equals the logged-in nick. It is
     * hidden for type "4" and otherwise shown for every type except "0".
     */
    public ObservableBoolean showContactButton = new ObservableBoolean();
    /**
     * Shown for every type except a coupon type whose record name differs from the logged-in nick.
     */
    public ObservableBoolean showCustomerService = new ObservableBoolean();
    /**
     * 外卖
     */
    public ObservableBoolean showTakeout = new ObservableBoolean(false);
    /**
     * 天猫优惠券绑定
     */
    public ObservableBoolean isTmallCoupon = new ObservableBoolean();
    /**
     * True only for itemType "4".
     */
    public ObservableBoolean isPhoneType = new ObservableBoolean();
    /**
     * 兑换说明
     */
    public ObservableField<String> guideText = new ObservableField<>();
    /**
     * 其他兑换说明
     */
    public ObservableField<String> otherGuideText = new ObservableField<>();

    /**
     * Nested view model for the item card; bindExchangeInfo passes it the same record that this
     * view model binds.
     */
    public ExchangeMyListItemViewModel listItemViewModel;

    /**
     * Nested address view model, filled by fillAddress with click handling turned off.
     */
    public ExchangeAddressViewModel addressViewModel;

    /**
     * Drives the loading indicator; both its retry button and its empty button call refreshDetail.
     */
    public ProgressInfo progressInfo;

    /**
     * Last bound record. refreshDetail reads its id, and openLogisticDetail and openUsageGuide
     * read its fields.
     */
    private MyExchangeInfo exchangeInfo;

    /**
     * Copied from sellerPhone on each bind and dialled by callPhone.
     */
    private String phoneNumber;

    /**
     * The nested view models are built with this view model as their event-service argument.
     */
    public ExchangeDetailViewModel(Context context, IEventService eventService) {
        super(context, eventService);
        listItemViewModel = new ExchangeMyListItemViewModel(context, this);
        addressViewModel = new ExchangeAddressViewModel(context, this);
        addressViewModel.setClickEnabled(false); //不需要展示点击之类的功能
        progressInfo = new ProgressInfo();
        progressInfo.emptyData = new ProgressEmptyData();
        progressInfo.emptyData.buttonText = "点击刷新";
        progressInfo.retryProgress = new CustomProgress.IRetryProgress() {
            @Override
            public void onRetryProgress() {
                refreshDetail();
            }
        };
        progressInfo.emptyProgress = new CustomProgress.IEmptyProgress() {
            @Override
            public void onEmptyProgress() {
                refreshDetail();
            }
        };
    }

    /**
     * Null input is ignored and leaves every field as it was. The flags are recomputed on each
     * call, but text fields such as orderTimeText and orderNumberText are only overwritten when
     * the new record has a usable value, so a rebind can keep earlier text.
     */
    public void bindExchangeInfo(MyExchangeInfo info) {
        if (info == null) {
            return;
        }
        exchangeInfo = info;
        phoneNumber = info.sellerPhone;
        // Each flag is a plain string comparison on itemType. "3" counts as both the bar-code type
        // and a coupon type, and "5" as both a coupon type and the binding type.
        boolean isProductType = TextUtils.equals(exchangeInfo.itemType, "0");
        boolean isBarCodeType = TextUtils.equals(exchangeInfo.itemType, "3");

        boolean isCouponType = TextUtils.equals(exchangeInfo.itemType, "3") || TextUtils.equals(exchangeInfo.itemType, "5");
        boolean isTmallBalanceType = TextUtils.equals(exchangeInfo.itemType, "4");
        boolean isTmallCouponType = TextUtils.equals(exchangeInfo.itemType, "5");
        boolean isTakeoutType = TextUtils.equals(exchangeInfo.itemType, "6");

        isTmallCoupon.set(isTmallCouponType);
        isPhoneType.set(isTmallBalanceType);
        showOrderNumber.set(isProductType);
        // This must run before bindItem below, which turns status visibility off again when
        // showStatus is empty.
        listItemViewModel.setStatusVisible(true);
        // Coupon types are never itemType "0", so here the contact button depends only on whether
        // the record's name equals the logged-in nick.
        if (isCouponType) {
            boolean isExchanger = TextUtils.equals(exchangeInfo.name, UserLogin.getNick());
            showContactButton.set(!isProductType && isExchanger);
            showCustomerService.set(isExchanger);
        } else {
            if (isTmallBalanceType) {
                showContactButton.set(false);
                showCustomerService.set(true);
            } else {
                showContactButton.set(!isProductType);
                showCustomerService.set(true);
            }
        }

        showCoupon.set(isCouponType);
        showTakeout.set(isTakeoutType);
        // Types other than "3", "5" and "6" leave guideText and otherGuideText untouched, and the
        // takeout type sets no other guide.
        String couponGuide = context.getString(R.string.exchange_tmall_coupon_guide);
        String barCodeGuide = context.getString(R.string.exchange_tmall_card_guide);
        if (isBarCodeType) {
            guideText.set(barCodeGuide);
            otherGuideText.set(context.getString(R.string.exchange_tmail_card_other_guide));
        } else if (isTmallCouponType) {
            guideText.set(couponGuide);
            otherGuideText.set(context.getString(R.string.exchange_tmall_coupon_other_guide));
        } else if (isTakeoutType) {
            guideText.set(context.getString(R.string.exchange_takeout_coupon_guide));
        }
        listItemViewModel.bindItem(info);
        fillAddress(info);
        // orderTime is read as epoch milliseconds; a missing or non-numeric value keeps the
        // previous text.
        if (!TextUtils.isEmpty(info.orderTime) && TextUtils.isDigitsOnly(info.orderTime)) {
            orderTimeText.set("成交时间:" + formatDate("yyyy.MM.dd HH:mm:ss", Long.valueOf(info.orderTime)));
        }
        if (isProductType && !TextUtils.isEmpty(info.tcId)) {
            orderNumberText.set("订单编号:" + info.tcId);
        }
        // The logistics rows need showStatus "1" plus both a shipping number and a company; any
        // other combination hides them.
        if (TextUtils.equals("1", info.showStatus)) {
            if (!TextUtils.isEmpty(info.shippingNo) && !TextUtils.isEmpty(info.shippingCompany)) {
                shippingCompanyText.set("物流公司:" + info.shippingCompany);
                shippingNumberText.set("物流单号:" + info.shippingNo);
                showLogistics.set(true);
            } else {
                showLogistics.set(false);
            }
        } else {
            showLogistics.set(false);
        }
        // Only product orders with a shipping number query logistics. The callbacks run later,
        // after this method has returned.
        if (isProductType) {
            if (!TextUtils.isEmpty(exchangeInfo.shippingNo)) {
                QueryProductLogisticClient logisticClient = new QueryProductLogisticClient();
                Map<String, String> params = new HashMap<String, String>();
                params.put("mailNo", exchangeInfo.shippingNo);
                logisticClient.requestWithListener(params, new IResponseListener<LogisticInfo>() {
                    @Override
                    public void onSuccess(int code, LogisticInfo info) {
                        onLogisticsLoaded(code, info);
                    }

                    // Failure and network error both fall back to updateStatus with the record
                    // bound in this call, so the status text then comes from the order itself.
                    @Override
                    public void onFailure(ApiResponse response) {
                        //加载物流失败，取状态
                        updateStatus(info);
                    }

                    @Override
                    public void onNetError() {
                        updateStatus(info);
                    }

                    private void onLogisticsLoaded(int code, LogisticInfo logisticInfo) {
                        logisticsTitle.set(logisticInfo.statusText);
                        logisticsDetail.set(logisticInfo.trackingNumber);
                        dispatchLocalEvent(115, null);
                    }
                });
            }
        }
    }

    /**
     * Needs an earlier bindExchangeInfo: without a stored id, no request is sent after the
     * progress is set to start. On success the progress stops, and a non-null result replaces
     * exchangeInfo and is rebound, which may start a new logistics query. Failures switch the
     * progress to error, so its retry button can call this method again.
     */
    public void refreshDetail() {
        progressInfo.status.set(ProgressInfo.Status.start);
        if (exchangeInfo != null && !TextUtils.isEmpty(exchangeInfo.id)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("id", exchangeInfo.id);
            QueryMyExchangeInfoClient infoClient = new QueryMyExchangeInfoClient();
            infoClient.requestWithListener(params, new IResponseListener<MyExchangeInfo>() {
                @Override
                public void onSuccess(int code, MyExchangeInfo info) {
                    onExchangeInfoLoaded(code, info);
                }

                @Override
                public void onFailure(ApiResponse response) {
                    progressInfo.status.set(ProgressInfo.Status.error);
                }

                @Override
                public void onNetError() {
                    progressInfo.status.set(ProgressInfo.Status.error);
                }

                private void onExchangeInfoLoaded(int code, MyExchangeInfo result) {
                    progressInfo.status.set(ProgressInfo.Status.stop);
                    if (result != null) {
                        exchangeInfo = result;
                        bindExchangeInfo(exchangeInfo);


                    }
                }
            });


        }

    }

    /**
     * Copies the record's address parts, with its name as the recipient name, into a fresh
     * AddressInfo for the read-only address view.
     */
    private void fillAddress(MyExchangeInfo info) {
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.addressDetail = info.detail;
        addressInfo.province = info.province;
        addressInfo.city = info.city;
        addressInfo.area = info.area;
        addressInfo.street = info.street;
        addressInfo.fullName = info.name;
        addressViewModel.bindAddress(addressInfo);
    }

    /**
     * Only showStatus values 0, 1 and 2 have an effect: each copies a non-empty statusDesc and
     * dispatches local event 113. Other values and non-numeric values change nothing. A
     * digits-only value too long for an int makes parseInt throw.
     */
    private void updateStatus(MyExchangeInfo info) {
        if (!TextUtils.isEmpty(info.showStatus) &&
                TextUtils.isDigitsOnly(info.showStatus)) {
            if (Integer.valueOf(Integer.parseInt(info.showStatus)) == 0) {
                if (!TextUtils.isEmpty(info.statusDesc)) {
                    statusDesc.set(info.statusDesc);
                }
                dispatchLocalEvent(113, null);
            } else if (Integer.valueOf(Integer.parseInt(info.showStatus)) == 1) {
                if (!TextUtils.isEmpty(info.statusDesc)) {
                    statusDesc.set(info.statusDesc);
                }
                dispatchLocalEvent(113, null);
            } else if (Integer.valueOf(Integer.parseInt(info.showStatus)) == 2) {
                if (!TextUtils.isEmpty(info.statusDesc)) {
                    statusDesc.set(info.statusDesc);
                }
                dispatchLocalEvent(113, null);
            }
        }
    }

    public void onLogisticsClick(View view) {
        openLogisticDetail(view);
    }

    /**
     * Does nothing unless a bound record has a shipping number. Otherwise it opens a fixed web
     * page with the shipping number appended as the mailNo parameter.
     */
    public void openLogisticDetail(View view) {
        if (exchangeInfo!=null && !TextUtils.isEmpty(exchangeInfo.shippingNo)) {
            //打开详情
            String likeUrl = "https://h5.m.taobao.com/cyderia/index.html?_wx_tpl=https://h5.m.taobao.com/cyderia/logistic/detail.js&mailNo=";
            UrlHelper.openUrl(context, likeUrl + exchangeInfo.shippingNo);
        }
    }

    /**
     * The address comes from the current environment config under the customService key.
     */
    public void onCustomerServiceClick(View view) {
        //联系客服
        String url = EnvConfig.getEnv().getH5Url("customService");
        UrlHelper.openUrl(context, url);
    }

    /**
     * Starts a direct call with ACTION_CALL, which needs the CALL_PHONE permission. An empty
     * number or a null context does nothing.
     */
    public void callPhone() {
        if (!TextUtils.isEmpty(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone; time is
     * in epoch milliseconds.
     */
    private static String formatDate(String pattern, Long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * Passes the bound record's itemType to ExchangeUtils to open the usage guide, so exchangeInfo
     * must be set before this is called.
     */
    public void openUsageGuide(View view) {
        String itemType = exchangeInfo.itemType;
        ExchangeUtils.openTaobao(context, itemType);

    }

    /**
     * Shows a dialog pointing to the settings page only when CALL_PHONE has been permanently
     * denied. In every other case it returns without requesting anything.
     */
    public void requestCallPermission() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.somePermissionPermanentlyDenied(context, Arrays.asList(perms))) {
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(context, "温馨提示", "请去设置页面打开权限", "取消", null,
                    new String[]{Manifest.permission.CALL_PHONE});
        }

    }
}
