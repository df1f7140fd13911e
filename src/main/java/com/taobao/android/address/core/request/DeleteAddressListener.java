/*
 * Handles the delete outcome for AddressEditorActivity. Success shows a toast and finishes the
 * screen. Either failure hides the loading view and shows a non-cancelable alert, with the
 * server's message or a system error text.
 */
package com.taobao.android.address.core.request;

import android.view.View;

import com.cyderia.android.utils.ToastUtil;
import com.taobao.android.address.core.R;
import com.taobao.android.address.core.activity.AddressEditorActivity;
import com.taobao.android.address.core.utils.AddressUtils;
import com.taobao.android.trade.boost.request.mtop.MtopRequestListener;
import com.taobao.android.trade.ui.dialog.TradeAlertDialog;

import mtopsdk.mtop.domain.MtopResponse;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class DeleteAddressListener implements MtopRequestListener<MtopResponse> {
    @RootContext
    protected AddressEditorActivity activity;

    @Override
    public void onSuccess(MtopResponse objResult) {
        ToastUtil.showToastById(activity, R.string.addr_editor_toast_delete_success);
        // Finishing closes the editor, so the loading view is not hidden on this path.
        activity.finish();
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
