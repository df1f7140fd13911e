/*
 * Shows the exchange_activity layout under an action bar with a title and a back button, and gives
 * fixed page-name and SPM strings to the base activity for tracking.
 */
package com.cyderia.android.exchange;

import android.os.Bundle;

import com.cyderia.android.base.BaseActivity;

/**
 * 商品列表页
 */
public class ExchangeActivity extends BaseActivity {

    @Override
    protected String onGetUsertrackPageName() {
        return "page_exchange_list";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBarDelegate().setTitle("豆换好货");
        getActionBarDelegate().setLeftBackVisible(true);
        setContentView(R.layout.exchange_activity);
    }

    @Override
    protected String onGetCurrentSPM() {
        return "a2126.8835744.0.0";
    }
}
