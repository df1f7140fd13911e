/*
 * Shows the address-list result on AddressBookActivity. Each callback hides the loading view, and
 * success fills the list. Both failure kinds show a non-cancelable alert whose confirm button
 * closes the activity.
 */
package com.taobao.android.address.core.request;

import android.view.View;

import com.taobao.android.address.core.activity.AddressBookActivity;
import com.taobao.android.address.core.utils.AddressUtils;
import com.taobao.android.trade.boost.request.mtop.MtopRequestListener;
import com.taobao.android.trade.ui.dialog.TradeAlertDialog;

import mtopsdk.mtop.domain.MtopResponse;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class QueryBookAddressListListener implements MtopRequestListener<QueryAddressListResult>{
	@RootContext
    protected AddressBookActivity activity;
	
	@Override
	public void onSuccess(QueryAddressListResult result) {
	    activity.pvLoading.setVisibility(View.GONE);
		// A null result from the client shows an empty list.
		activity.updateListView(result == null ? null : result.addressList);
	}

	@Override
	public void onFailure(MtopResponse mtopResponse) {
	    activity.pvLoading.setVisibility(View.GONE);
		// Business failures show getRetMsg unchanged, while onSystemFailure asks AddressUtils for
		// text built from the response and the activity's resources.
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
        // Confirming finishes the book screen, so a failed load ends there rather than leaving the
        // list open.
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }
}
