/*
 * Marks itself as a login observer before the base class initialises, inflates the container
 * layout, and adds a login fragment only on a fresh start, since a restored state already holds
 * one. Activity results go to the visible fragment tagged aliuser_taobao_login. The back key and
 * the fragment's back button both end in finishCurrentAndNotify, which sends a local cancel
 * broadcast before finishing. mLoginParam is the shared param that a fragment reads back after an
 * H5 step.
 */
package com.ali.user.mobile.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;

import com.ali.user.mobile.base.BaseFragmentActivity;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.login.ui.helper.FragmentHelper;
import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.WidgetExtension;

/**
 * Hosts the account/password login fragment in R.id.loginContainer, the way UserAccountActivity
 * hosts the saved-account one; closes itself when a login succeeds.
 */
public class UserLoginActivity extends BaseFragmentActivity {
    private static final String TAG = "UserLoginActivity";
    protected FragmentManager mFragmentManager;
    private LoginParam mLoginParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the base activity already sees the flag during its own
        // setup.
        isLoginObserver = true;
        super.onCreate(savedInstanceState);
        mFragmentManager = getSupportFragmentManager();
        setContentView(R.layout.user_login_fragment);
        if (savedInstanceState == null) {
            openFragmentByAppId(getIntent());
        }
    }

    /**
     * Shows the fully customised login fragment when one is registered, the Taobao login fragment
     * otherwise.
     */
    protected void openFragmentByAppId(Intent intent) {
        if (WidgetExtension.widgetExtension != null
                && WidgetExtension.widgetExtension.getFullyCustomizeLoginFragment() != null) {
            FragmentHelper.switchTaobaoCustomFragment(mFragmentManager);
        } else {
            FragmentHelper.switchTaobaoFragment(mFragmentManager);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current for later reads; the fragment on screen is not changed here.
        setIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = mFragmentManager.findFragmentByTag("aliuser_taobao_login");
        // A hidden or missing fragment gets no result.
        if (fragment != null && fragment.isVisible()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        finishCurrentAndNotify();
    }

    public void finishCurrentAndNotify() {
        boolean sendResult = LocalBroadcastManager.getInstance(getApplicationContext())
                .sendBroadcast(new Intent("com.ali.user.sdk.login.CANCEL"));
        dismissProgressDialog();
        TLogAdapter.d(TAG, "notify login cancel, sendResult=" + sendResult);
        finish();
    }

    public LoginParam getLoginParam() {
        return mLoginParam;
    }

    public void setLoginParam(LoginParam loginParam) {
        mLoginParam = loginParam;
    }
}
