/*
 * Base class for the app's bridge plugins. It links each plugin to a BaseViewModel so that native
 * handlers can publish local events to the hosting screen. The view model is created in
 * initialize, and dispatchEvent forwards through it.
 */
package com.cyderia.android.base.core.windvane;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;

public abstract class BaseWVJsBridgeEventService extends WVApiPlugin {

    private BaseViewModel viewModel;

    protected BaseWVJsBridgeEventService() {
        super();
    }

    /**
     * Drops the event silently while viewModel is null, that is, before initialize has run.
     */
    protected void dispatchEvent(int eventCode, Object eventExtra){
        if(viewModel!=null) {
            viewModel.dispatchLocalEvent(eventCode, eventExtra);
        }
    }

    protected BaseWVJsBridgeEventService(Context context, IWVWebView webView) {
        this();
        initialize(context,webView);
    }


    @Override
    public void initialize(Context context, IWVWebView webView) {
        super.initialize(context,webView);
        // When the host context itself implements ILocalEventService, it is also handed to the
        // view model.
        if(mContext instanceof ILocalEventService){
            viewModel =new BaseViewModel(mContext,(ILocalEventService)mContext);
        }else{
            viewModel =new BaseViewModel(mContext);
        }
    }
}
