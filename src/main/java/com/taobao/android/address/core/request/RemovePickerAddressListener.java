/*
 * Handles the result of deleting an address from the picker screen. It edits the activity's
 * originAddressInfos in place, dropping the entry that matches deliverId. When that entry was a
 * non-agency default, it gives the flag to the first remaining non-agency address. It then passes
 * the list to updateListView with false. Failures hide the progress view and show the error in a
 * title-only dialog.
 */
package com.taobao.android.address.core.request;

import android.view.View;

import com.cyderia.android.utils.ToastUtil;
import com.taobao.android.address.core.R;
import com.taobao.android.address.core.activity.AddressPickerActivity;
import com.taobao.android.address.core.model.AddressInfo;
import com.taobao.android.address.core.utils.AddressRootConstants;
import com.taobao.android.address.core.utils.AddressUtils;
import com.taobao.android.trade.boost.request.mtop.MtopRequestListener;
import com.taobao.android.trade.ui.dialog.TradeAlertDialog;

import java.util.ArrayList;

import mtopsdk.mtop.domain.MtopResponse;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class RemovePickerAddressListener implements MtopRequestListener<MtopResponse> {

    @RootContext
    protected AddressPickerActivity activity;

    /**
     * Must hold the deleted address's id before onSuccess runs; each entry's deliverId is compared
     * against it.
     */
    public String deliverId;

    @Override
    public void onSuccess(MtopResponse response) {
        ToastUtil.showToastById(activity, R.string.addr_editor_toast_delete_success);
        activity.pvLoading.setVisibility(View.GONE);
        ArrayList<AddressInfo> addressInfos = activity.originAddressInfos;
        // 标记是否删除了默认地址
        boolean isDeletedDefaultAddr = false;
        // Example: with [A agency, B home default, C home] and B's deliverId, B is removed and the
        // flag is set; the second loop skips A and marks C default.
        for (AddressInfo addressInfo : addressInfos) {
            if (addressInfo.deliverId.equals(deliverId)) {
                // Breaking straight after remove keeps the enhanced for from throwing
                // ConcurrentModificationException on the next step.
                addressInfos.remove(addressInfo);
                if (addressInfo.isDefault && !AddressRootConstants.TYPE_AGENCY.equals(addressInfo.addressType)) {
                    isDeletedDefaultAddr = true;
                }
                break;
            }
        }

        // With no non-agency address left, the list simply ends up with no non-agency default.
        if (isDeletedDefaultAddr) {
            for (AddressInfo addressInfo : addressInfos) {
                if (!AddressRootConstants.TYPE_AGENCY.equals(addressInfo.addressType)) {
                    addressInfo.isDefault = true;
                    break;
                }
            }
        }
        // The list edited above is handed back to the activity, which redraws from it.
        activity.updateListView(addressInfos, false);
    }

    @Override
    public void onFailure(MtopResponse response) {
        activity.pvLoading.setVisibility(View.GONE);
        showAlertDialog(response.getRetMsg());
    }

    @Override
    public void onSystemFailure(MtopResponse mtopResponse) {
        activity.pvLoading.setVisibility(View.GONE);
        // System failures get their message from AddressUtils, built from the response and the
        // activity's resources.
        showAlertDialog(AddressUtils.getErrorMsgForSystemError(mtopResponse, activity.getResources()));
    }


    protected void showAlertDialog(String title) {

        TradeAlertDialog customDialog = new TradeAlertDialog();
        customDialog.setCancelButtonVisible(false);
        customDialog.setTitle(title);

        customDialog.show(activity.getFragmentManager(), "");
    }

}
