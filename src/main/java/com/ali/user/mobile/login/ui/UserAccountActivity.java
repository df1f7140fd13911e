/*
 * Hosts the account-login screen: on creation and on every new intent it puts a fragment tagged
 * "aliuser_account_login" into loginContainer, either an instance of the fully customized class
 * from the appearance extensions or the default AccountFragment. The login-parameter JSON from the
 * intent goes to that fragment as arguments. The LoginParam the activity holds survives recreation
 * by being written to saved state as JSON and parsed back in onCreate and onRestoreInstanceState.
 * Back press sends a local cancel broadcast and finishes, and destruction sends the reset-status
 * broadcast.
 */
package com.ali.user.mobile.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ali.user.mobile.app.common.init.SDKReport;
import com.ali.user.mobile.base.BaseFragment;
import com.ali.user.mobile.base.BaseFragmentActivity;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.security.ui.R;
import com.alibaba.fastjson.JSON;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;

public class UserAccountActivity extends BaseFragmentActivity {
    private static final String TAG = "UserAccountActivity";
    public static final String RESET_LOGIN_STATUS = "NOTIFY_LOGIN_STATUS_RESET";
    private FragmentManager mFragmentManager;
    private LoginParam mLoginParam;
    private static final String KEY_LOGIN_PARAM = "aliuser_loginparam";
    private long startTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        isLoginObserver = true;
        super.onCreate(savedInstanceState);
        UTAnalytics.a().e().d(this);
        if (savedInstanceState != null){
            String loginString = savedInstanceState.getString(KEY_LOGIN_PARAM);
            if (!TextUtils.isEmpty(loginString)){
                try {
                    // A parse failure is swallowed and leaves mLoginParam null, as if nothing had
                    // been saved.
                    mLoginParam = JSON.parseObject(loginString, LoginParam.class);
                }catch (Exception e){}
            }
        }
        mFragmentManager = getSupportFragmentManager();
        // Fragment transactions are only scheduled by commitAllowingStateLoss here, not run at
        // once, and they come before setContentView below.
        openFragmentByAppId(getIntent());
        SDKReport.getInstance().reportAlipayInfo();
        this.setContentView(R.layout.user_login_fragment);

    }
    /**
     * Picks the fragment class, drops any earlier fragment under the shared tag and adds the new
     * one. In the custom path any exception (instantiation, cast, JSON parse) is printed and no
     * fragment is added at all. In the default path a bad JSON string only costs the arguments,
     * and AccountFragment is still added.
     */
    private void openFragmentByAppId(Intent intent){
        LoginApprearanceExtensions mAppreanceExtentions = AliUserLogin.mAppreanceExtentions;
        if(mAppreanceExtentions != null && mAppreanceExtentions.getFullyCustomizeAccountFragment() != null){
            try {
                BaseFragment fragment = (BaseFragment) mAppreanceExtentions.getFullyCustomizeAccountFragment().newInstance();
                // Removing the earlier fragment keeps one fragment under the tag, so a repeat call
                // from onNewIntent replaces the screen instead of stacking a copy.
                Fragment preFragment = mFragmentManager.findFragmentByTag("aliuser_account_login");
                if (null != preFragment) {
                    mFragmentManager.beginTransaction().remove(preFragment).commitAllowingStateLoss();
                }
                if (intent!=null){
                    String loginParams = intent.getStringExtra("key_loginParam");
                    if (!TextUtils.isEmpty(loginParams)){
                        // Arguments are attached only when the JSON parses to a non-null object;
                        // otherwise the fragment starts with no arguments.
                        LoginParam loginParam = JSON.parseObject(loginParams,LoginParam.class);
                        if (loginParam != null){
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("ut_from_register", intent.getBooleanExtra("ut_from_register", false));
                            bundle.putLong("startTime",startTime);
                            // The raw JSON string is stored, not the parsed LoginParam; the parse
                            // above only checks that it is valid.
                            bundle.putSerializable("key_loginParam", loginParams);
                            fragment.setArguments(bundle);
                        }
                    }
                }
                mFragmentManager.beginTransaction().add(R.id.loginContainer,fragment,"aliuser_account_login").commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            AccountFragment fragment = new AccountFragment();
            Fragment preFragment = mFragmentManager.findFragmentByTag("aliuser_account_login");
            if (null != preFragment) {
                mFragmentManager.beginTransaction().remove(preFragment).commitAllowingStateLoss();
            }
            if (intent!=null){
                String loginParams = intent.getStringExtra("key_loginParam");
                if (!TextUtils.isEmpty(loginParams)){
                    try {
                        LoginParam loginParam = JSON.parseObject(loginParams,LoginParam.class);
                        if (loginParam != null){
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("ut_from_register", intent.getBooleanExtra("ut_from_register", false));
                            // startTime is stamped here, when the default fragment's arguments are
                            // built.
                            startTime = System.currentTimeMillis();
                            bundle.putLong("startTime",startTime);
                            bundle.putString("key_loginParam", loginParams);
                            fragment.setArguments(bundle);
                        }
                    }catch (Exception e){
                    }
                }
            }
            // commitAllowingStateLoss lets this run from onNewIntent after state has been saved
            // without an IllegalStateException.
            mFragmentManager.beginTransaction().add(R.id.loginContainer,fragment,"aliuser_account_login").commitAllowingStateLoss();
        }

    }
    private void sendCancelBroadcast(){
        Intent loginCancelIntent = new Intent(RESET_LOGIN_STATUS);
        // LocalBroadcastManager delivers only inside this process; sendResult is true only if some
        // receiver matched the action.
        boolean sendResult = LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(loginCancelIntent);
        TLogAdapter.i(TAG, "send RESET_LOGIN_STATUS, sendResult=" + sendResult);
    }
    @Override
    protected void onStart() {
        try {
            // A Throwable from the base onStart is logged and the activity is finished rather than
            // left running.
            super.onStart();
        }catch (Throwable e){
            e.printStackTrace();
            finish();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent rebuilds the fragment, so the previous login fragment and its arguments are
        // replaced.
        openFragmentByAppId(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a visible fragment under the shared tag gets the result; a hidden or missing one
        // never sees it.
        Fragment fragment = mFragmentManager.findFragmentByTag("aliuser_account_login");
        if (fragment != null && fragment.isVisible()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mLoginParam != null){
            try {
                // Written only when non-null; if serialization throws, the key is absent and the
                // next onCreate leaves mLoginParam null.
                outState.putString(KEY_LOGIN_PARAM,JSON.toJSONString(mLoginParam));
            }catch (Exception e){}
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null){
            String loginString = savedInstanceState.getString(KEY_LOGIN_PARAM);
            if (!TextUtils.isEmpty(loginString)){
                try {
                    // Parses the same key again after onStart, replacing the value onCreate
                    // already restored with an equal copy.
                    mLoginParam = JSON.parseObject(loginString, LoginParam.class);
                }catch (Exception e){}
            }
        }
    }

    @Override
    protected void onPause() {
        try {
            UTAnalytics.a().e().c(this);
            super.onPause();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        try {
            // Sent before the fields are cleared; any Throwable in these steps, including from
            // super.onDestroy, is logged rather than thrown.
            sendCancelBroadcast();
            mFragmentManager = null;
            mLoginParam = null;
            super.onDestroy();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
    public void onBackPressed()
    {
        // Records the click, then leaves through the same cancel path other callers use.
        TBS.Page.buttonClicked("Button_back");
        finishCurrentAndNotify();
    }

    public void finishCurrentAndNotify()
    {
        // Uses a different action from RESET_LOGIN_STATUS, so a back press yields this cancel
        // broadcast first and the reset broadcast later from onDestroy.
        Intent cancelIntend = new Intent("com.ali.user.sdk.login.CANCEL");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        boolean sendResult = localBroadcastManager.sendBroadcast(cancelIntend);
        this.dismissProgressDialog();
        TLogAdapter.d(TAG, "notify login cancle : LOGIN_NOTIFY_BIZ. sendResult=" + sendResult);
        finish();
    }
    /**
     * Accessors for the parameter that onSaveInstanceState persists and onCreate restores.
     */
    public LoginParam getLoginParam() {
        return mLoginParam;
    }
    public void setLoginParam(LoginParam loginParam) {
        mLoginParam = loginParam;
    }
}
