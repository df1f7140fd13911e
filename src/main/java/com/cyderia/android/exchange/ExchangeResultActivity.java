/*
 * Shows the screen after an exchange completes. onCreate builds an ExchangeResultViewModel,
 * inflates exchange_result_activity through data binding and attaches the model. It then sets a
 * back button and title, and fills the model with the exchange record from the launching intent
 * and with the exchange config for its banner. The model is released in onDestroy before the base
 * class tears down.
 */
package com.cyderia.android.exchange;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.base.configservice.ConfigService;
import com.cyderia.android.exchange.data.MyExchangeInfo;
import com.cyderia.android.exchange.databinding.ExchangeResultActivityBinding;
import com.cyderia.android.exchange.viewmodel.ExchangeResultViewModel;

public class ExchangeResultActivity extends BaseActivity {

    private ExchangeResultActivityBinding mExchangeResultActivityBinding;
    private MyExchangeInfo mMyExchangeInfo;
    private ExchangeResultViewModel mExchangeResultViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mExchangeResultViewModel = new ExchangeResultViewModel(this, this);
        mExchangeResultActivityBinding = (ExchangeResultActivityBinding) DataBindingUtil.setContentView(this, R.layout.exchange_result_activity);
        mExchangeResultActivityBinding.setViewModel(mExchangeResultViewModel);
        initViews();
        init();
    }

    private void initViews() {
        getActionBarDelegate().setLeftBackVisible(true);
        getActionBarDelegate().setTitle("完成");
    }

    private void init() {
        // The result responder in Initializer stores this extra under the same key. If the extra
        // is absent, the cast yields null, which is passed on to bindExchangeInfo.
        mMyExchangeInfo = (MyExchangeInfo) getIntent().getSerializableExtra(Initializer.EXCHANGE_DETAIL_INFO);
        mExchangeResultViewModel.bindExchangeInfo(mMyExchangeInfo);
        mExchangeResultViewModel.bindBanner(ConfigService.getInstance().getExchangeConfig());
    }


    @Override
    protected void onDestroy() {
        // Guards against a model that was never created, so teardown only touches a model that
        // exists.
        if (mExchangeResultViewModel != null) {
            mExchangeResultViewModel.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected String onGetCurrentSPM() {
        // Both tracking identifiers are fixed strings. They ignore any spm carried in the intent
        // extras.
        return "a2126.8830598.0.0";
    }

    @Override
    protected String onGetUsertrackPageName() {
        return "page_pay_success";
    }


}
