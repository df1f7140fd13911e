/*
 * Shows the province list on AddressAreaActivity. Each callback hides the loading view, and
 * success passes provinceList with true to updateListView. Both failure kinds show a
 * non-cancelable alert that closes the screen when confirmed.
 */
package com.taobao.android.address.core.request;

import android.view.View;

import com.taobao.android.address.core.activity.AddressAreaActivity;
import com.taobao.android.address.core.utils.AddressUtils;
import com.taobao.android.trade.boost.request.mtop.MtopRequestListener;
import com.taobao.android.trade.ui.dialog.TradeAlertDialog;

import mtopsdk.mtop.domain.MtopResponse;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class QueryProvListener implements MtopRequestListener<QueryProvResult> {
    @RootContext
    protected AddressAreaActivity activity;

    @Override
    public void onSuccess(QueryProvResult result) {
        activity.pvLoading.setVisibility(View.GONE);
        // A null result from the client shows an empty list.
        activity.updateListView(result == null ? null : result.provinceList, true);
    }

    @Override
    public void onFailure(MtopResponse mtopResponse) {
        activity.pvLoading.setVisibility(View.GONE);
        // Business failures show getRetMsg unchanged; onSystemFailure gets its text from
        // AddressUtils using the activity's resources.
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
        // Confirming finishes the area screen without setting a result, so a failed province load
        // ends the pick.
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        dialog.show(activity.getFragmentManager(), "");
    }
}
