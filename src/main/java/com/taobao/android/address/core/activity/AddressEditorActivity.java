/*
 * Lets the user edit one existing delivery address. fillAddressInfo reads the address from the
 * "addressInfo" intent extra and copies it into the inherited decorParams and the form views. It
 * also keeps a snapshot of the detail text and the division codes, which isContentEdited compares
 * against the current state. Saving validates the input, then either sends an EditAddressClient
 * request built from decorParams or goes through autoCompleteTown. Deleting sends a
 * DeleteAddressClient request, but only after a confirmation dialog.
 */
package com.taobao.android.address.core.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.address.core.R;
import com.taobao.android.address.core.model.AddressInfo;
import com.taobao.android.address.core.request.DeleteAddressClient;
import com.taobao.android.address.core.request.DeleteAddressListener;
import com.taobao.android.address.core.request.DeleteAddressParams;
import com.taobao.android.address.core.request.EditAddressClient;
import com.taobao.android.address.core.request.EditAddressListener;
import com.taobao.android.address.core.request.EditAddressParams;
import com.taobao.android.address.core.utils.AddressEditorConstants;
import com.taobao.android.trade.ui.dialog.TradeAlertDialog;
import com.taobao.tao.purchase.inject.FieldTraversal;
import com.taobao.tao.purchase.inject.TraversalPolicy;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 编辑地址页面Activity
 */
@FieldTraversal(TraversalPolicy.DECLARED)
@EActivity(resName = "addr_editor_activity_main")
public class AddressEditorActivity extends AddressDecorActivity {
    public static final String TAG = AddressEditorActivity.class.getSimpleName();

    @Bean
    protected DeleteAddressListener deleteAddressListener;
    @Bean
    protected EditAddressListener editAddressListener;

    /**
     * A single edit client belongs to each page instance, so onDestroy can cancel whatever save
     * request is still pending.
     */
    protected EditAddressClient requestClient = new EditAddressClient();

    /**
     * The three original* fields are assigned only in the non-finishing branch of fillAddressInfo,
     * and isContentEdited reads them.
     */
    private String originalAddressDetail;
    private String originalStreetDivisionCode;
    private String originalDivisionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.addr_editor_title_edit_addr_page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the outstanding edit request so its listener is not called after the page is
        // gone.
        requestClient.cancel();
    }

    @AfterViews
    protected void fillAddressInfo() {
        AddressInfo addressInfo = getIntent().getParcelableExtra("addressInfo");
        // With no extra, or with an empty deliverId, there is no address to edit, so the page
        // closes without filling any field.
        if (addressInfo == null || TextUtils.isEmpty(addressInfo.deliverId)) {
            finish();
        } else {
            // decorParams is what executeSaveRequest sends, so each value from addressInfo is
            // copied there as well as shown in its view.
            decorParams.deliverId = addressInfo.deliverId;
            decorParams.fullName = addressInfo.fullName;
            etFullName.setText(addressInfo.fullName);
            decorParams.mobilePhone = addressInfo.mobilePhone;
            etMobilePhone.setText(addressInfo.mobilePhone);
            // decorParams keeps the raw addressDetail, while the view and originalAddressDetail
            // both use getRealAddressDetail(), so edit detection compares like with like.
            decorParams.addressDetail = addressInfo.addressDetail;
            etDetail.setText(addressInfo.getRealAddressDetail());
            // Division Code
            decorParams.divisionCode = addressInfo.divisionCode;
            tvAreaDesc.setText(concatAreaInfo(addressInfo));
            // Set As Default
            if (addressInfo.isDefault) {
                // An address that is already the default hides the set-as-default row.
                rlSetAsDefault.setVisibility(View.GONE);
            }
            // Street Division Code
            if (TextUtils.isEmpty(addressInfo.streetDivisionCode) || " ".equals(addressInfo.streetDivisionCode)) {
                decorParams.streetDivisionCode = AddressEditorConstants.V_DIVISION_CODE_UNKNOWN;
                originalStreetDivisionCode = AddressEditorConstants.V_DIVISION_CODE_UNKNOWN;
                tvStreetDesc.setText(R.string.addr_editor_text_no_street_info);
            } else {
                decorParams.streetDivisionCode = addressInfo.streetDivisionCode;
                originalStreetDivisionCode = addressInfo.streetDivisionCode;
                tvStreetDesc.setText(addressInfo.street);
            }
            // 本地缓存数据 以便退出时判断用户是否编辑过数据
            originalAddressDetail = addressInfo.getRealAddressDetail();
            originalDivisionCode = addressInfo.divisionCode;
        }
    }

    @Override
    public boolean isContentEdited() {
        // Reports an edit as soon as one of the six checks differs. Name and phone text are
        // compared with decorParams, and the division codes with their snapshots, since
        // decorParams codes can change after filling. Detail text is compared with its snapshot,
        // and the default flag with the checkbox.
        if (etFullName.getText().toString().equals(decorParams.fullName)
                && etMobilePhone.getText().toString().equals(decorParams.mobilePhone)
                && originalDivisionCode.equals(decorParams.divisionCode)
                && originalStreetDivisionCode.equals(decorParams.streetDivisionCode)
                && etDetail.getText().toString().equals(originalAddressDetail)
                && decorParams.setAsDefault == cbSetAsDefaultCheck.isChecked()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onSaveButtonClicked() {
        super.onSaveButtonClicked();
        if (validateInput()) {
            // Marks the previous page to refresh before the request is sent.
            setPreActivityRefreshTag(true);
            // A street code equal to the auto-select marker routes the save through
            // autoCompleteTown instead of sending it directly.
            if (AddressEditorConstants.V_DIVISION_CODE_AUTO_SELECT.equals(decorParams.streetDivisionCode)) {
                autoCompleteTown();
            } else {
                executeSaveRequest();
            }
        }
    }

    @Override
    public void executeSaveRequest() {
        // The ttid travels with the request, and editAddressListener receives the result. The
        // loading view is shown once the request is started.
        String ttid = miscInfoFetcher.get().ttid();
        EditAddressParams params = new EditAddressParams(decorParams);
        requestClient.execute(params, editAddressListener, ttid);
        pvLoading.setVisibility(View.VISIBLE);
    }

    @Click(resName = "ll_delete")
    protected void handleDeleteEvent() {
        final TradeAlertDialog alertDialog = new TradeAlertDialog();
        alertDialog.setMessage(R.string.addr_editor_text_delete_warning);
        alertDialog.setConfirmText(R.string.addr_editor_text_delete_btn);
        alertDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh tag is set and the request sent only when the user confirms.
                // Cancelling the dialog changes nothing.
                setPreActivityRefreshTag(true);
                String ttid = miscInfoFetcher.get().ttid();
                DeleteAddressClient deleteAddressClient = new DeleteAddressClient();
                DeleteAddressParams params = new DeleteAddressParams(decorParams.deliverId);
                deleteAddressClient.execute(params, deleteAddressListener, ttid);
                alertDialog.dismiss();
                pvLoading.setVisibility(View.VISIBLE);
            }
        });
        alertDialog.show(getFragmentManager(), "");
    }

    /**
     * Joins the non-empty parts with single spaces. For example, province "P", city "C" and an
     * empty area give "P C". With an empty province and city "C", the result is " C".
     */
    protected String concatAreaInfo(AddressInfo addressInfo) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(addressInfo.province)) {
            sb.append(addressInfo.province);
        }
        if (!TextUtils.isEmpty(addressInfo.city)) {
            sb.append(" ").append(addressInfo.city);
        }
        if (!TextUtils.isEmpty(addressInfo.area)) {
            sb.append(" ").append(addressInfo.area);
        }
        return sb.toString();
    }


}
