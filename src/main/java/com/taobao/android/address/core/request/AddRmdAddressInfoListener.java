/*
 * Handles the sign-agreement outcome for AddressPickerActivity. Every callback first hides the
 * loading view. Success calls agencyFinish with deliverId, and either failure shows a
 * non-cancelable alert.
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
public class AddRmdAddressInfoListener implements MtopRequestListener<MtopResponse> {

    @RootContext
    protected AddressPickerActivity activity;

    /**
     * Set by the caller before the request returns. onSuccess passes it to agencyFinish unchanged,
     * so it is still null there if it was never set.
     */
    public String deliverId;

    @Override
    public void onSuccess(MtopResponse objResult) {
        activity.pvLoading.setVisibility(View.GONE);
        activity.agencyFinish(deliverId);
    }

    @Override
    public void onFailure(MtopResponse response) {
        activity.pvLoading.setVisibility(View.GONE);
        // The alert shows the message text from the server response.
        showAlertDialog(response.getRetMsg());
    }

    @Override
    public void onSystemFailure(MtopResponse response) {
        activity.pvLoading.setVisibility(View.GONE);
        // AddressUtils derives the text for system errors from the response and the app resources.
        showAlertDialog(AddressUtils.getErrorMsgForSystemError(response, activity.getResources()));
    }

    protected void showAlertDialog(String errorDescription) {
        TradeAlertDialog alertDialog = new TradeAlertDialog();
        alertDialog.setCancelableOption(false);
        alertDialog.setMessage(errorDescription);
        alertDialog.show(activity.getFragmentManager(), "");
    }
}
