/*
 * Feeds address-list results to AddressPickerActivity. Success passes the list and the
 * firstRequest flag to updateListView and clears requestRunning. Both failure kinds hide the
 * loading view and show a non-cancelable alert whose confirm button closes the picker.
 */
package com.taobao.android.address.core.request;

import android.view.View;

import com.taobao.android.address.core.activity.AddressPickerActivity;
import com.taobao.android.address.core.utils.AddressUtils;
import com.taobao.android.trade.boost.request.mtop.MtopRequestListener;
import com.taobao.android.trade.ui.dialog.TradeAlertDialog;

import mtopsdk.mtop.domain.MtopResponse;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class QueryPickerAddressListListener implements MtopRequestListener<QueryAddressListResult> {
    @RootContext
    protected AddressPickerActivity activity;
    /**
     * This flag is read only in onSuccess, so it must be set before the reply arrives; its default
     * is false.
     */
    public boolean firstRequest;

    @Override
    public void onSuccess(QueryAddressListResult result) {
        // requestRunning is cleared only on success. On failure, the picker closes once the alert
        // is confirmed.
        activity.updateListView(result == null ? null : result.addressList, firstRequest);
        activity.requestRunning = false;
    }

    @Override
    public void onFailure(MtopResponse mtopResponse) {
        activity.pvLoading.setVisibility(View.GONE);
        showAlertDialog(mtopResponse.getRetMsg());
    }

    @Override
    public void onSystemFailure(MtopResponse mtopResponse) {
        activity.pvLoading.setVisibility(View.GONE);
        String errorMsg = AddressUtils.getErrorMsgForSystemError(mtopResponse, activity.getResources());
        showAlertDialog(errorMsg);
    }

    protected void showAlertDialog(String message) {
        TradeAlertDialog dialog = new TradeAlertDialog();
        dialog.setCancelableOption(false);
        dialog.setMessage(message);
        dialog.show(activity.getFragmentManager(), "");
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }
}
