/*
 * Reports the edit-address outcome on the AddressEditorActivity held in activity. Every callback
 * hides the loading view. Success shows a toast and then either closes the editor or chains a
 * set-as-default request. Both failure kinds re-enable saving and show a non-cancelable alert.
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
public class EditAddressListener implements MtopRequestListener<MtopResponse> {
    @RootContext
    protected AddressEditorActivity activity;

    @Override
    public void onSuccess(MtopResponse mtopResponse) {
        activity.pvLoading.setVisibility(View.GONE);
        ToastUtil.showToastById(activity, R.string.addr_editor_toast_edit_success);
        // When setAsDefault is false, the editor closes at once. Otherwise it stays open, and
        // executeSetAsDefaultRequest receives the deliverId from the same decorParams.
        if (!activity.decorParams.setAsDefault) {
            activity.finish();
            return;
        }

        activity.executeSetAsDefaultRequest(activity.decorParams.deliverId);
    }

    @Override
    public void onFailure(MtopResponse mtopResponse) {
        activity.pvLoading.setVisibility(View.GONE);
        // Only the failure paths set enableSave back to true; onSuccess leaves it as it is.
        activity.enableSave = true;
        showAlertDialog(mtopResponse.getRetMsg());
    }

    @Override
    public void onSystemFailure(MtopResponse mtopResponse) {
        activity.pvLoading.setVisibility(View.GONE);
        activity.enableSave = true;
        // System failures take their text from AddressUtils using the activity's resources, while
        // business failures show getRetMsg unchanged.
        String errorMsg = AddressUtils.getErrorMsgForSystemError(mtopResponse, activity.getResources());
        showAlertDialog(errorMsg);
    }

    protected void showAlertDialog(String message) {
        TradeAlertDialog dialog = new TradeAlertDialog();
        dialog.setCancelableOption(false);
        dialog.setMessage(message);
        dialog.show(activity.getFragmentManager(), "");
    }
}
