/*
 * Shows one web page in a HybridActivity, building a WebViewFragment from the url, canRefresh,
 * title and utPageName intent extras. It registers remote event -1002 when the base class asks for
 * JS-bridge events and unregisters it in the matching hook. Event handling goes straight to the
 * base class, and back presses do too after a debug log.
 */
package com.cyderia.android.web.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cyderia.android.base.BaseWebViewFragment;
import com.cyderia.android.base.constants.WebParamsKey;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.windvane.HybridActivity;
import com.cyderia.android.web.fragment.WebViewFragment;

public class PullToRefreshWebViewActivity extends HybridActivity {
    private final String TAG = "PullToRefreshWebViewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug(TAG, "onCreate");
    }

    @Override
    protected void onRegisterJsBridgeRemoteEvents() {
        registerRemoteEvent(-1002);
    }

    @Override
    protected void onUnRegisterJsBridgeRemoteEvents() {
        unregisterRemoteEvent(-1002);
    }

    @Override
    protected BaseWebViewFragment createWebViewFragment(Activity activity) {
        //对webView的各种操作，都是从fragment入手的，所以我们要自己处理，并且构造
        BaseWebViewFragment webViewFragment = new WebViewFragment(activity);
        String url = getIntent().getStringExtra("url");
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString("url", url);
        // Refresh stays on unless the caller passes this extra as false.
        fragmentArgs.putBoolean(WebParamsKey.canRefreshKey,
                getIntent().getBooleanExtra(WebParamsKey.canRefreshKey, true));
        fragmentArgs.putString("title", getIntent().getStringExtra("title"));
        fragmentArgs.putString("utPageName", getIntent().getStringExtra("utPageName"));
        webViewFragment.setArguments(fragmentArgs);
        return webViewFragment;
    }

    @Override
    public boolean onInterceptEvent(int requestCode, Object data) {
        return super.onInterceptEvent(requestCode, data);
    }

    @Override
    public void onBackPressed() {
        Logger.logDebug(TAG, "onBack");
        super.onBackPressed();
    }

}
