package com.taobao.android.address.core.request;

import android.view.View;

import com.taobao.android.address.core.activity.AddressDecorActivity;
import com.taobao.android.address.core.utils.AddressEditorConstants;
import com.taobao.android.address.core.utils.AddressUtils;
import com.taobao.android.trade.boost.request.mtop.MtopRequestListener;
import com.taobao.android.trade.ui.dialog.TradeAlertDialog;

import mtopsdk.mtop.domain.MtopResponse;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Takes the street the server picked into the form, then saves the address.
 */
@EBean
public class CompleteTownListener implements MtopRequestListener<CompleteTownResult> {
    /**
     * Injected by AndroidAnnotations; it is the activity only when the bean is built in an
     * AddressDecorActivity.
     */
    @RootContext
    protected AddressDecorActivity activity;

    @Override
    public void onSuccess(CompleteTownResult result) {
        // Without a street from the server the address is saved without one.
        if (result == null || result.townDivisionCode == null) {
            activity.decorParams.streetDivisionCode = AddressEditorConstants.V_DIVISION_CODE_UNKNOWN;
        } else {
            activity.decorParams.streetDivisionCode = result.townDivisionCode;
        }
        // Runs after the street code is set, so the save carries it.
        activity.executeSaveRequest();
    }

    @Override
    public void onFailure(MtopResponse response) {
        // Failure ends this save attempt: saving is enabled again and the loader hidden before the
        // alert.
        activity.enableSave = true;
        activity.pvLoading.setVisibility(View.GONE);
        showAlertDialog(response.getRetMsg());
    }

    @Override
    public void onSystemFailure(MtopResponse response) {
        activity.enableSave = true;
        activity.pvLoading.setVisibility(View.GONE);
        showAlertDialog(AddressUtils.getErrorMsgForSystemError(response, activity.getResources()));
    }

    protected void showAlertDialog(String errorDescription) {
        TradeAlertDialog alertDialog = new TradeAlertDialog();
        alertDialog.setCancelableOption(false);
        alertDialog.setMessage(errorDescription);
        alertDialog.show(activity.getFragmentManager(), "");
    }
}
