/*
 * Applies a successful set-as-default result to the address book list held by the activity's
 * adapter, or shows the error. On success it clears the default flag on non-agency addresses, sets
 * it on the entry whose deliverId matches, and notifies the adapter once. Failures hide the
 * progress view and show a title-only dialog.
 */
package com.taobao.android.address.core.request;

import android.view.View;

import com.cyderia.android.utils.ToastUtil;
import com.taobao.android.address.core.R;
import com.taobao.android.address.core.activity.AddressBookActivity;
import com.taobao.android.address.core.model.AddressInfo;
import com.taobao.android.address.core.utils.AddressRootConstants;
import com.taobao.android.address.core.utils.AddressUtils;
import com.taobao.android.trade.boost.request.mtop.MtopRequestListener;
import com.taobao.android.trade.ui.dialog.TradeAlertDialog;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class SetAsDefaultListener implements MtopRequestListener<MtopResponse> {

    @RootContext
    protected AddressBookActivity activity;

    /**
     * Id of the address to mark as default; it must be set before the response arrives, since
     * every entry is compared against it.
     */
    public String deliverId;

    @Override
    public void onSuccess(MtopResponse response) {
        ToastUtil.showToastById(activity, R.string.addr_toast_set_as_default_success);
        activity.pvLoading.setVisibility(View.GONE);
        List<AddressInfo> data = activity.bookAdapter.getAddressInfos();
        // Example: for [A home default, B agency default, C home] with C's deliverId, A loses the
        // flag, B keeps it as an agency address, and C gains it, leaving B and C marked.
        for (AddressInfo info : data) {
            boolean isAgencyAddr = AddressRootConstants.TYPE_AGENCY.equals(info.addressType);
            if (info.isDefault && !isAgencyAddr) {
                info.isDefault = false;
            }
            // Checked after the clearing step, so the matching entry ends up default even if it
            // was just cleared, and even if it is an agency address.
            if (info.deliverId.equals(deliverId)) {
                info.isDefault = true;
            }
        }
        activity.bookAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(MtopResponse response) {
        activity.pvLoading.setVisibility(View.GONE);
        showAlertDialog(response.getRetMsg());
    }

    @Override
    public void onSystemFailure(MtopResponse response) {
        activity.pvLoading.setVisibility(View.GONE);
        // System failures take their text from AddressUtils using the activity's resources.
        showAlertDialog(AddressUtils.getErrorMsgForSystemError(response, activity.getResources()));
    }


    protected void showAlertDialog(String title) {

        TradeAlertDialog customDialog = new TradeAlertDialog();
        customDialog.setCancelButtonVisible(false);
        customDialog.setTitle(title);

        customDialog.show(activity.getFragmentManager(), "");
    }

}
