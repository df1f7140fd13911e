/*
 * Area-selection activity that registers providers before the parent sets itself up.
 */
package com.taobao.android.address.wrapper.activity;

import android.os.Bundle;

import com.taobao.android.address.core.activity.AddressAreaActivity;
import com.taobao.android.address.wrapper.provider.ProviderInjector;
import com.taobao.tao.purchase.inject.FieldTraversal;
import com.taobao.tao.purchase.inject.TraversalPolicy;

import org.androidannotations.annotations.EActivity;

/**
 * 选址activity
 *
 */
@EActivity(resName = "addr_area_activity_main")
@FieldTraversal(TraversalPolicy.DECLARED)
public class AddressAreaWrapperActivity extends AddressAreaActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	//注入provider
    	ProviderInjector.registerProviders();
    	// The providers are registered first so that they are in place by the time the parent
    	// onCreate runs.
    	super.onCreate(savedInstanceState);
    }
}
