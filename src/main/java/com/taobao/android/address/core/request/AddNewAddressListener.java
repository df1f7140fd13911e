/*
 * Handles the create-address outcome for AddressAddNewActivity, which is injected as the root
 * context. On success it shows a toast and then either finishes the screen or chains the
 * set-as-default request. Both failure paths re-enable saving, hide the loading view and show a
 * non-cancelable alert with the reason.
 */
package com.taobao.android.address.core.request;

import android.view.View;

import com.cyderia.android.utils.ToastUtil;
import com.taobao.android.address.core.R;
import com.taobao.android.address.core.activity.AddressAddNewActivity;
import com.taobao.android.address.core.utils.AddressUtils;
import com.taobao.android.trade.boost.request.mtop.MtopRequestListener;
import com.taobao.android.trade.ui.dialog.TradeAlertDialog;

import mtopsdk.mtop.domain.MtopResponse;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class AddNewAddressListener implements MtopRequestListener<AddNewAddressResult> {
    @RootContext
    protected AddressAddNewActivity activity;

    @Override
    public void onSuccess(AddNewAddressResult objResult) {
        ToastUtil.showToastById(activity, R.string.addr_editor_toast_create_success);
        // With setAsDefault off, or no result carrying the addressId, the screen closes at once.
        // Otherwise it stays open while the set-as-default request runs with the new addressId.
        if (!activity.decorParams.setAsDefault || objResult == null) {
            activity.finish();

        } else {
            activity.executeSetAsDefaultRequest(objResult.addressId);
        }
    }

    @Override
    public void onFailure(MtopResponse response) {
        // Saving is re-enabled on both failure paths so the user can correct the form and submit
        // again.
        activity.enableSave = true;
        activity.pvLoading.setVisibility(View.GONE);
        // The alert shows the message text the server put in the response.
        showAlertDialog(response.getRetMsg());
    }

    @Override
    public void onSystemFailure(MtopResponse response) {
        activity.enableSave = true;
        activity.pvLoading.setVisibility(View.GONE);
        // AddressUtils builds the text for system-level errors from the response and the app
        // resources.
        showAlertDialog(AddressUtils.getErrorMsgForSystemError(response, activity.getResources()));
    }

    protected void showAlertDialog(String errorDescription) {
        // The dialog cannot be cancelled, and it is shown on the activity's fragment manager with
        // an empty tag.
        TradeAlertDialog alertDialog = new TradeAlertDialog();
        alertDialog.setCancelableOption(false);
        alertDialog.setMessage(errorDescription);
        alertDialog.show(activity.getFragmentManager(), "");
    }
}
