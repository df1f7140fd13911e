package com.taobao.android.address.core.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.address.core.R;
import com.taobao.android.address.core.request.AddNewAddressClient;
import com.taobao.android.address.core.request.AddNewAddressListener;
import com.taobao.android.address.core.request.AddNewAddressParams;
import com.taobao.android.address.core.utils.AddressEditorConstants;
import com.taobao.tao.purchase.inject.FieldTraversal;
import com.taobao.tao.purchase.inject.TraversalPolicy;

/**
 * 新建地址页面Activity
 */
@FieldTraversal(TraversalPolicy.DECLARED)
public class AddressAddNewActivity extends AddressDecorActivity {

    protected AddNewAddressListener requestListener;

    protected AddNewAddressClient requestClient = new AddNewAddressClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.addr_editor_title_add_addr_page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestClient.cancel();
    }

    /**
     * A new address has nothing to delete; the caller may ask for it to become the default.
     */
    protected void initViews() {
        llDelete.setVisibility(View.GONE);
        cbSetAsDefaultCheck.setChecked(getIntent().getBooleanExtra(AddressEditorConstants.K_SET_AS_DEFAULT, false));
    }

    @Override
    public boolean isContentEdited() {
        return etFullName.getText().length() > 0
                || etMobilePhone.getText().length() > 0
                || etDetail.getText().length() > 0
                || !TextUtils.isEmpty(decorParams.divisionCode);
    }

    @Override
    public void onSaveButtonClicked() {
        super.onSaveButtonClicked();
        if (validateInput()) {
            setPreActivityRefreshTag(true);
            if (AddressEditorConstants.V_DIVISION_CODE_AUTO_SELECT.equals(decorParams.streetDivisionCode)) {
                autoCompleteTown();
            } else {
                executeSaveRequest();
            }
        }
    }

    @Override
    public void executeSaveRequest() {
        String ttid = miscInfoFetcher.get().ttid();
        AddNewAddressParams params = new AddNewAddressParams(decorParams);
        requestClient.execute(params, requestListener, ttid);
        pvLoading.setVisibility(View.VISIBLE);
    }
}
