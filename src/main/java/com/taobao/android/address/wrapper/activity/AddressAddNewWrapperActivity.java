/*
 * Address-creation activity that only adds provider registration ahead of the inherited onCreate;
 * layout and field traversal come from its annotations.
 */
package com.taobao.android.address.wrapper.activity;

import android.os.Bundle;

import com.taobao.android.address.core.activity.AddressAddNewActivity;
import com.taobao.android.address.wrapper.provider.ProviderInjector;
import com.taobao.tao.purchase.inject.FieldTraversal;
import com.taobao.tao.purchase.inject.TraversalPolicy;

import org.androidannotations.annotations.EActivity;

/**
 * 新建地址activity
 *
 */
@EActivity(resName = "addr_editor_activity_main")
@FieldTraversal(TraversalPolicy.DECLARED)
public class AddressAddNewWrapperActivity extends AddressAddNewActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	//注入provider
    	ProviderInjector.registerProviders();
    	// Called after registration, so the providers are in place when the base onCreate runs.
    	super.onCreate(savedInstanceState);
    }
}
