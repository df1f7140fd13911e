/*
 * Handles the related-station answer for the picker activity. Each of the three outcomes first
 * hides the loading view, then hands the panel builder either the result or, on any failure, null.
 */
package com.taobao.android.address.core.request;

import android.view.View;

import com.taobao.android.address.core.activity.AddressPickerActivity;
import com.taobao.android.trade.boost.request.mtop.MtopRequestListener;

import mtopsdk.mtop.domain.MtopResponse;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Fills the picker's station panel; without an answer the panel shows only the select row.
 */
@EBean
public class QueryRmdAddressInfoListener implements MtopRequestListener<QueryRmdAddressInfoResult> {
    /**
     * Injected by AndroidAnnotations with the activity this bean was built for; every callback
     * depends on it being set.
     */
    @RootContext
    protected AddressPickerActivity activity;

    @Override
    public void onSuccess(QueryRmdAddressInfoResult result) {
        activity.pvLoading.setVisibility(View.GONE);
        activity.agencyAddressBuilder.loadRmdAddressInfo(result);
    }

    @Override
    public void onFailure(MtopResponse response) {
        activity.pvLoading.setVisibility(View.GONE);
        activity.agencyAddressBuilder.loadRmdAddressInfo(null);
    }

    @Override
    public void onSystemFailure(MtopResponse response) {
        activity.pvLoading.setVisibility(View.GONE);
        // A system failure takes the same path as a business failure.
        activity.agencyAddressBuilder.loadRmdAddressInfo(null);
    }
}
