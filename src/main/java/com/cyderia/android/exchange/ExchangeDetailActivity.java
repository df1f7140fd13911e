/*
 * Detail screen for one exchange record. onCreate builds the view model and binding first, then
 * binds the MyExchangeInfo from the intent and asks the view model for a fresh copy when that
 * record has an id but lacks its item type or show status. Events 113 and 115 show the dashboard
 * or the logistics panel and hide the other one, while 114 and 116 hide both. The permission
 * callbacks and the return from settings pass a phone call through the view model.
 */
package com.cyderia.android.exchange;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.base.permission.EasyPermissions;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.exchange.data.MyExchangeInfo;
import com.cyderia.android.exchange.databinding.ExchangeDetailActivityBinding;
import com.cyderia.android.exchange.viewmodel.ExchangeDetailViewModel;

import java.util.List;

public class ExchangeDetailActivity extends BaseActivity {

    private ExchangeDetailViewModel mExchangeDetailViewModel;
    private ExchangeDetailActivityBinding mExchangeDetailActivityBinding;
    private MyExchangeInfo mMyExchangeInfo;
    private View mDashboardView;
    private View mLogisticView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews has to come first, because init calls into the view model it creates.
        initViews();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        getActionBarDelegate().setLeftBackVisible(true);
        getActionBarDelegate().setTitle("我的兑换");

        mExchangeDetailViewModel = new ExchangeDetailViewModel(this, this);
        mExchangeDetailActivityBinding = DataBindingUtil.setContentView(this, R.layout.exchange_detail_activity);
        mExchangeDetailActivityBinding.setViewModel(mExchangeDetailViewModel);
        // Looked up after the binding has set the content view, so the panels exist to be found.
        mDashboardView = findViewById(R.id.exchange_state_view_dashboard);
        mLogisticView = findViewById(R.id.exchange_state_view_logistic);

    }

    private void init() {
        mMyExchangeInfo = (MyExchangeInfo) getIntent().getSerializableExtra("exchange_detail_info");
        mExchangeDetailViewModel.bindExchangeInfo(mMyExchangeInfo);
        // A missing record or an empty id skips the refresh; the record, even if null, is still
        // bound.
        if (mMyExchangeInfo != null && !TextUtils.isEmpty(mMyExchangeInfo.id)){
            // For example, a record with an id and an item type but an empty showStatus is
            // refreshed, while one with all three set is shown as passed in.
            if (TextUtils.isEmpty(mMyExchangeInfo.itemType) || TextUtils.isEmpty(mMyExchangeInfo.showStatus)){
                mExchangeDetailViewModel.refreshDetail();
            }
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A denial hands over to the view model's requestCallPermission instead of placing the
        // call.
        mExchangeDetailViewModel.requestCallPermission();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        mExchangeDetailViewModel.callPhone();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SETTINGS_REQ_CODE returns from outside the app, for example from settings. The call is placed
        // only if the permission is now granted.
        if (requestCode == EasyPermissions.SETTINGS_REQ_CODE && EasyPermissions.hasPermissions(this, new String[]{"android.permission.CALL_PHONE"})) {
            mExchangeDetailViewModel.callPhone();
        }
    }

    @Override
    public boolean onInterceptEvent(int eventId, Object args) {
        boolean handled = true;
        switch (eventId) {
            case 113:
                showStateDashBoard();
                break;
            case 114:
                invisibleStatus();
                break;
            case 115:
                showLogistic();
                break;
            case 116:
                invisibleStatus();
                break;
            default:
                handled = false;
        }

        // Unhandled ids fall through to the base class.
        return handled ? true: super.onInterceptEvent(eventId, args);
    }

    private void showStateDashBoard(){
        mDashboardView.setVisibility(View.VISIBLE);
        mLogisticView.setVisibility(View.GONE);
    }

    private void showLogistic(){
        mLogisticView.setVisibility(View.VISIBLE);
        mDashboardView.setVisibility(View.GONE);
    }

    /**
     * Used for both 114 and 116, which this screen treats the same way.
     */
    private void invisibleStatus(){
        mLogisticView.setVisibility(View.GONE);
        mDashboardView.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        if (mExchangeDetailViewModel != null) {
            mExchangeDetailViewModel.progressInfo.status.set(ProgressInfo.Status.stop);
            mExchangeDetailViewModel.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected String onGetCurrentSPM() {
        return "a2126.8835983.0.0";
    }

    @Override
    protected String onGetUsertrackPageName() {
        return "page_exchange_mine_detail";
    }
}
