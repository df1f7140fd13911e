/*
 * Exposes a delivery address to data-bound views as observable fields and opens the address list
 * on tap. bindAddress fills empty fields on the passed AddressInfo in place, then builds the
 * receiver and address labels. Clicks are gated by a flag that setClickEnabled keeps in step with
 * its observable copy, and navigation is also skipped whenever EnvConfig.enabled is true.
 */
package com.cyderia.android.exchange.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.taobao.android.address.core.model.AddressInfo;

public class ExchangeAddressViewModel extends BaseViewModel {
    public ObservableField<String> receiverName = new ObservableField<>();
    public ObservableField<String> addressText = new ObservableField<>();
    public ObservableBoolean hasAddress = new ObservableBoolean(false);
    public ObservableBoolean addressVisible = new ObservableBoolean(false);
    public ObservableField selectedAddress = new ObservableField();
    public ObservableBoolean clickEnabledState = new ObservableBoolean(false);
    private boolean clickEnabled = true;

    public ExchangeAddressViewModel(Context context, IEventService eventService) {
        super(context, eventService);
        initData();
    }

    /**
     * Hook for subclasses; it is called from the constructor, so it runs before any subclass field
     * initialisers.
     */
    protected void initData() {

    }

    /**
     * Mutates the caller's object: an empty detail or name gets placeholder text, and empty region
     * parts become "" so that concatenation never prints null. Because the detail is filled first,
     * hasAddress is set true on every call.
     */
    public void bindAddress(AddressInfo addressInfo) {
        if (TextUtils.isEmpty(addressInfo.addressDetail)) {
            addressInfo.addressDetail = "暂无数据";
        }
        if (TextUtils.isEmpty(addressInfo.province)) {
            addressInfo.province = "";
        }
        if (TextUtils.isEmpty(addressInfo.city)) {
            addressInfo.city = "";
        }
        if (TextUtils.isEmpty(addressInfo.area)) {
            addressInfo.area = "";
        }
        if (TextUtils.isEmpty(addressInfo.street)) {
            addressInfo.street = "";
        }
        if (TextUtils.isEmpty(addressInfo.fullName)) {
            addressInfo.fullName = "暂无数据";
        }
        receiverName.set("收货人: " + addressInfo.fullName);
        if (!TextUtils.isEmpty(addressInfo.addressDetail)) {
            hasAddress.set(true);
            // The label joins province, city, area, street and detail with no separators.
            addressText.set("收货地址: " + addressInfo.province + addressInfo.city + addressInfo.area + addressInfo.street +
                    addressInfo.addressDetail);
        } else {
            hasAddress.set(false);
        }
    }

    /**
     * Tracking and navigation both need clickEnabled; navigation also needs EnvConfig.enabled to
     * be false.
     */
    public void onAddressClick(View view) {
        if (clickEnabled) {
            BWUsertrack.commitButtonEvent("btn_exchange_address", new String[0]);

            if (!EnvConfig.enabled) {
                UrlHelper.openUrl(context, "alibwapp://page.bw/address/list");
            }
        }
    }

    /**
     * Keeps the private flag read by onAddressClick equal to the observable copy that bindings
     * read.
     */
    public void setClickEnabled(boolean enabled) {
        clickEnabled = enabled;
        clickEnabledState.set(enabled);
    }

    public void setAddressVisible(boolean visible) {
        addressVisible.set(visible);
    }
}
