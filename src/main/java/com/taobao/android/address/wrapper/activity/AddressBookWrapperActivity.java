/*
 * Address-book activity that only adds provider registration ahead of the inherited onCreate;
 * layout and field traversal come from its annotations.
 */
package com.taobao.android.address.wrapper.activity;

import android.os.Bundle;

import com.taobao.android.address.core.activity.AddressBookActivity;
import com.taobao.android.address.wrapper.provider.ProviderInjector;
import com.taobao.tao.purchase.inject.FieldTraversal;
import com.taobao.tao.purchase.inject.TraversalPolicy;

import org.androidannotations.annotations.EActivity;

/**
 * 地址簿activity
 *
 */
@EActivity(resName = "addr_book_activity_main")
@FieldTraversal(TraversalPolicy.DECLARED)
public class AddressBookWrapperActivity extends AddressBookActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	//注入provider
    	ProviderInjector.registerProviders();
    	// Called after registration, so the providers are in place when the base onCreate runs.
    	super.onCreate(savedInstanceState);
    }
}
