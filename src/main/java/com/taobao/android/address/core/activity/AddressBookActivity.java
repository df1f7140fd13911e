package com.taobao.android.address.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.mvvm.MVVMBaseActivity;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.taobao.android.address.core.R;
import com.taobao.android.address.core.model.AddressInfo;
import com.taobao.android.address.core.protocol.MiscInfoFetcher;
import com.taobao.android.address.core.request.QueryAddressListClient;
import com.taobao.android.address.core.request.QueryAddressListParams;
import com.taobao.android.address.core.request.QueryBookAddressListListener;
import com.taobao.android.address.core.request.RemoveBookAddressListener;
import com.taobao.android.address.core.request.SetAsDefaultListener;
import com.taobao.android.address.core.utils.AddressBookConstants;
import com.taobao.android.address.core.utils.AddressRootConstants;
import com.taobao.android.address.core.view.adapter.AddressBookAdapter;
import com.taobao.tao.purchase.inject.ExternalInject;
import com.taobao.tao.purchase.inject.FieldTraversal;
import com.taobao.tao.purchase.inject.InjectEngine;
import com.taobao.tao.purchase.inject.Lazy;
import com.taobao.tao.purchase.inject.TraversalPolicy;

import java.util.ArrayList;

/**
 * 地址簿：列出收货地址，选中一个后以远程事件 -203 交给调用页
 */
@FieldTraversal(TraversalPolicy.DECLARED)
public class AddressBookActivity extends MVVMBaseActivity {

    @ExternalInject
    protected Lazy<MiscInfoFetcher> miscInfoFetcher;

    protected SetAsDefaultListener setAsDefaultListener;
    protected QueryBookAddressListListener queryAddressListListener;
    protected RemoveBookAddressListener removeAddressListener;

    protected QueryAddressListClient queryAddressListClient = new QueryAddressListClient();

    public CustomProgress pvLoading;
    public LinearLayout llNoAddress;
    protected ListView lvAddress;
    public AddressBookAdapter bookAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectEngine.inject(this);
        setTitle(R.string.addr_book_title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queryAddressListClient.cancel();
    }

    protected void initListView() {
        bookAdapter = new AddressBookAdapter(this);
        bookAdapter.setRemoveAddressListener(removeAddressListener);
        bookAdapter.setSetAsDefaultListener(setAsDefaultListener);
        lvAddress.setAdapter(bookAdapter);
        queryAddressList();
    }

    protected void queryAddressList() {
        pvLoading.setVisibility(View.VISIBLE);
        queryAddressListClient.execute(new QueryAddressListParams(), queryAddressListListener,
                miscInfoFetcher.get().ttid());
    }

    /**
     * A null list counts as empty.
     */
    public void updateListView(ArrayList<AddressInfo> addressInfos) {
        bookAdapter.setAddressInfos(addressInfos == null ? new ArrayList<AddressInfo>() : addressInfos);
        llNoAddress.setVisibility(bookAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Tells the page that opened the book whether its address has to be loaded again.
     */
    public void setPreActivityRefreshTag(boolean refresh) {
        Intent data = new Intent();
        data.putExtra(AddressRootConstants.K_UPDATE, refresh);
        setResult(Activity.RESULT_OK, data);
    }

    protected void onAddButtonClicked() {
        startActivityForResult(new Intent(AddressRootConstants.ACTION_ADD), AddressBookConstants.V_REQUEST_CODE_FOR_ADD);
    }

    /**
     * A changed address (added, edited or deleted in the editor) loads the list again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == AddressBookConstants.V_REQUEST_CODE_FOR_ADD
                || requestCode == AddressBookConstants.V_REQUEST_CODE_FOR_EDITOR)
                && data != null && data.getBooleanExtra(AddressRootConstants.K_UPDATE, false)) {
            setPreActivityRefreshTag(true);
            queryAddressList();
        }
    }

    /**
     * Activity's findViewById is generic; this plain form is the one AndroidAnnotations' HasViews
     * declares, which the generated subclass implements.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }
}
