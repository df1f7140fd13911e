package com.taobao.android.address.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyderia.android.base.widget.progress.CustomProgress;
import com.taobao.android.address.core.R;
import com.taobao.android.address.core.model.AddressInfo;
import com.taobao.android.address.core.protocol.MiscInfoFetcher;
import com.taobao.android.address.core.protocol.NavigateProtocol;
import com.taobao.android.address.core.request.QueryAddressListClient;
import com.taobao.android.address.core.request.QueryAddressListParams;
import com.taobao.android.address.core.request.QueryPickerAddressListListener;
import com.taobao.android.address.core.request.QueryPickerAddressListListener_;
import com.taobao.android.address.core.utils.AddressPickerConstants;
import com.taobao.android.address.core.view.adapter.AddressPickerAdapter;
import com.taobao.android.address.core.view.builder.AgencyAddressBuilder;
import com.taobao.android.address.core.view.builder.AgencyAddressBuilder_;
import com.taobao.android.address.core.view.builder.StoreAddressBuilder;
import com.taobao.android.address.core.view.builder.StoreAddressBuilder_;
import com.taobao.android.address.wrapper.provider.ProviderInjector;
import com.taobao.tao.purchase.inject.ExternalInject;
import com.taobao.tao.purchase.inject.FieldTraversal;
import com.taobao.tao.purchase.inject.InjectEngine;
import com.taobao.tao.purchase.inject.TraversalPolicy;

import java.util.ArrayList;

/**
 * 地址选择页：普通地址、蜂点/驿站（就近配送）与门店自提。
 * The result carries selectedAddressType and, by type, deliveryId or the store's data.
 */
@FieldTraversal(TraversalPolicy.DECLARED)
public class AddressPickerActivity extends Activity {

    @ExternalInject
    public MiscInfoFetcher miscInfoFetcher;
    @ExternalInject
    public NavigateProtocol navigateProtocol;

    public AgencyAddressBuilder agencyAddressBuilder;
    protected StoreAddressBuilder storeAddressBuilder;
    protected QueryPickerAddressListListener queryAddressListListener;
    protected QueryAddressListClient queryAddressListClient = new QueryAddressListClient();

    public CustomProgress pvLoading;
    protected ListView lvAddress;
    public AddressPickerAdapter pickerAdapter;
    /**
     * The list as the server sent it; the adapter's copy loses the station shown in the panel.
     */
    public ArrayList<AddressInfo> originAddressInfos = new ArrayList<>();
    public boolean requestRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ProviderInjector.registerProviders();
        super.onCreate(savedInstanceState);
        InjectEngine.inject(this);
        agencyAddressBuilder = AgencyAddressBuilder_.getInstance_(this);
        storeAddressBuilder = StoreAddressBuilder_.getInstance_(this);
        queryAddressListListener = QueryPickerAddressListListener_.getInstance_(this);
        setContentView(R.layout.addr_picker_activity_main);
        pvLoading = (CustomProgress) findViewById(R.id.pv_loading);
        lvAddress = (ListView) findViewById(R.id.lv_address);

        agencyAddressBuilder.getIntentData();
        storeAddressBuilder.getIntentData();
        storeAddressBuilder.initViews();
        if (storeAddressBuilder.getStoreContainer() != null) {
            lvAddress.addHeaderView(storeAddressBuilder.getStoreContainer());
        }
        pickerAdapter = new AddressPickerAdapter(this);
        lvAddress.setAdapter(pickerAdapter);
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - lvAddress.getHeaderViewsCount();
                if (index >= 0 && index < pickerAdapter.getCount()) {
                    finishWithAddress(AddressPickerConstants.NORMAL_ADDRESS, pickerAdapter.getItem(index).deliverId);
                }
            }
        });
        queryAddressList(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queryAddressListClient.cancel();
    }

    protected void queryAddressList(boolean firstRequest) {
        requestRunning = true;
        queryAddressListListener.firstRequest = firstRequest;
        pvLoading.setVisibility(View.VISIBLE);
        queryAddressListClient.execute(new QueryAddressListParams(), queryAddressListListener, miscInfoFetcher.ttid());
    }

    /**
     * The first answer also asks for the station near the chosen address.
     */
    public void updateListView(ArrayList<AddressInfo> addressInfos, boolean firstRequest) {
        originAddressInfos = addressInfos == null ? new ArrayList<AddressInfo>() : addressInfos;
        pickerAdapter.setAddressInfos(new ArrayList<>(originAddressInfos));
        for (AddressInfo info : originAddressInfos) {
            if (info.deliverId != null && info.deliverId.equals(agencyAddressBuilder.getChooseAddressId())) {
                storeAddressBuilder.setPickerUrlParams(new Pair<>(info.fullName, info.mobilePhone));
            }
        }
        boolean hadPanel = agencyAddressBuilder.getAgencyContainer() != null;
        agencyAddressBuilder.updateRmdAddressInfo(miscInfoFetcher.ttid(), firstRequest, originAddressInfos);
        if (!hadPanel && agencyAddressBuilder.getAgencyContainer() != null) {
            lvAddress.addHeaderView(agencyAddressBuilder.getAgencyContainer());
        }
    }

    public void agencyFinish(String deliverId) {
        finishWithAddress(AddressPickerConstants.AGENCY_ADDRESS, deliverId);
    }

    public void storeFinish(String storeJson) {
        Intent data = new Intent();
        data.putExtra(AddressPickerConstants.K_SELECTED_ADDRESS_TYPE, AddressPickerConstants.STORE_ADDRESS);
        data.putExtra(AddressPickerConstants.K_DATA, storeJson);
        data.putExtra(AddressPickerConstants.K_TEMP_DATA, storeAddressBuilder.tempData);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public void finishResultCanceled() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    protected void finishWithAddress(int addressType, String deliverId) {
        Intent data = new Intent();
        data.putExtra(AddressPickerConstants.K_SELECTED_ADDRESS_TYPE, addressType);
        data.putExtra(AddressPickerConstants.K_DELIVERY_ID, deliverId);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AddressPickerConstants.V_REQUEST_CODE_FOR_AGENCY_H5) {
            agencyAddressBuilder.executeActivityResult(data);
        } else if (requestCode == AddressPickerConstants.V_REQUEST_CODE_FOR_STORE_H5) {
            storeAddressBuilder.executeActivityResult(data);
        }
    }
}
