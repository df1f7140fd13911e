/*
 * Hosts a web page in a BaseWebViewFragment and ties its action bar title to bridge events from
 * that page. onCreate reads the URL and an optional title from the intent extras, or falls back to
 * the intent's data URI. It builds the fragment through the createWebViewFragment hook or
 * HybridHelper, then registers remote events. onInterceptEvent handles title changes, swallows
 * -1002 events from its own web view and passes the rest to BaseActivity. Back presses go to the
 * page first.
 */
package com.cyderia.android.base.core.windvane;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.text.TextUtils;

import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.base.BaseWebViewFragment;
import com.cyderia.android.base.R;
import com.cyderia.android.base.widget.webview.WebViewEx;

public class HybridActivity extends BaseActivity {
    protected BaseWebViewFragment mWvFragment;

    /**
     * Starts the activity with only the URL extra, so the action bar, when present, shows the app
     * name.
     */
    public static void openHybrid(String url, Context context) {
        Intent intent = new Intent(context, HybridActivity.class);
        intent.putExtra(WVWebViewFragment.URL, url);
        context.startActivity(intent);
    }

    protected void onRegisterJsBridgeRemoteEvents() {
        registerRemoteEvent(WVAppInterfaceEvents.TITLE_CHANGE_EVENT,-1002);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_windvane_container);
        Bundle bundle = getIntent().getExtras();
        String url = null;
        String title = null;
        if (null != bundle) {
            url = bundle.getString(WVWebViewFragment.URL);
            title = bundle.getString("title");
        }
        // A missing or empty URL extra falls back to the intent data, so the activity can open a
        // link delivered as a data URI.
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getDataString(); // 相当于打开浏览器
        }
        if (getActionBarDelegate() != null) {
            if (!TextUtils.isEmpty(title)) {
                getActionBarDelegate().setTitle(title);
            } else {
                getActionBarDelegate().setTitleResId(R.string.app_name);
            }
        }
        // Subclasses may supply their own fragment; the default hook returns null, so HybridHelper
        // builds one from the URL and the same extras bundle.
        mWvFragment = createWebViewFragment(this);
        if(mWvFragment==null){
            mWvFragment = HybridHelper.createHybridFragment(this, url, bundle);
        }

        // commitAllowingStateLoss lets the fragment be added even if the activity state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.browser_fragment_layout, mWvFragment).commitAllowingStateLoss();
        onRegisterJsBridgeRemoteEvents();
    }

    protected BaseWebViewFragment createWebViewFragment(Activity activity){
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void onUnRegisterJsBridgeRemoteEvents() {
        unregisterRemoteEvent(WVAppInterfaceEvents.TITLE_CHANGE_EVENT,-1002);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops bridge events from reaching this activity while its fragment
        // is torn down.
        onUnRegisterJsBridgeRemoteEvents();
        if (mWvFragment != null) {
            mWvFragment.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Only when the fragment reports it did not handle back does backPressed run the default
        // activity behaviour.
        if (!mWvFragment.onBackPressed()) {
            backPressed();
        }
    }

    /**
     * Public so that other code can skip the fragment and run the plain activity back behaviour.
     */
    public void backPressed(){
        super.onBackPressed();
    }

    public WebViewEx getWebView(){
        return mWvFragment.getWebView();
    }


    @Override
    public boolean onInterceptEvent(int eventType, Object event) {
        boolean processed=false;
        // Only events whose WVJsBridgeEvent names this activity's web view change the title, and
        // null data resets it to the app name. A TITLE_CHANGE_EVENT from another web view falls
        // through to the -1002 check, fails it and reaches super.
        if(eventType== WVAppInterfaceEvents.TITLE_CHANGE_EVENT &&((WVJsBridgeEvent)event).isMatch(getWebView())){
            if(((WVJsBridgeEvent)event).getData()==null){
                if (getActionBarDelegate() != null) {
                    getActionBarDelegate().setTitleResId(R.string.app_name);
                }
            }else{
                if (getActionBarDelegate() != null) {
                    getActionBarDelegate().setTitle( (String)((WVJsBridgeEvent)event).getData());
                }
            }
            processed=true;
        }else{
            // -1002 events from the matching web view, such as those from the "toUT" bridge
            // action, are marked handled with no further work.
            if(eventType==-1002 &&((WVJsBridgeEvent)event).isMatch(getWebView())){
                processed=true;
            }else {
                processed = super.onInterceptEvent(eventType, event);
            }
        }
        return processed;
    }
}
