/*
 * Handles the account/password form. A login click fills mLoginParam from the form and hands it to
 * mLoginBusiness.login, whose answer comes back through onSuccess or onError. An H5 page that
 * returns result 258 for request 257 runs the same login again with that page's query string
 * attached. Register and find-password requests go through mLoginBusiness and the abstract
 * findpwd, which subclasses supply.
 */
package com.ali.user.mobile.login.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.PreHandlerCallback;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.register.model.RegistParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.security.ui.R;

/**
 * The account/password form's actions: log in, register, switch to the saved accounts, back, and
 * the answers of a login.
 */
public abstract class AliUserLoginFragment extends CommonLoginFragment {

    /** Answer of the app's find-password hook: with access the page is found by havana id. */
    protected PreHandlerCallback mPreHandlerCallback = new PreHandlerCallback() {
        @Override
        public void onSuccess(String access) {
            findpwd(access);
        }

        // Both answers end in findpwd, and onFail passes null, so any findpwd implementation must
        // accept a missing access value.
        @Override
        public void onFail() {
            findpwd(null);
        }
    };

    /** The account to log in with. */
    protected String getAccount() {
        return mAccountInputView.getText().toString();
    }

    protected abstract void findpwd(String access);

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.loginButton) {
            // The time is stored on mLoginBusiness before the login starts, so it marks the moment
            // of the click rather than the request.
            mLoginBusiness.mClickStartTime = System.currentTimeMillis();
            UserTrackAdapter.sendControlUT("Page_Login1", "Button-Login");
            closeInputMethod(mLoginButton);
            loginInCurrentEnv();
        } else if (id == R.id.registNewUser) {
            UserTrackAdapter.sendControlUT("Page_Login1", "Button-Reg");
            mLoginBusiness.toRegist(mAttachedActivity, new RegistParam());
        } else if (id == R.id.switchLogin) {
            startActivity(new Intent(mAttachedActivity, UserAccountActivity.class));
            // Finishing this activity after starting the saved-account screen replaces the form
            // instead of stacking the new screen on top of it.
            mAttachedActivity.finish();
        } else if (id == R.id.aliuser_title_bar_back_button) {
            closeInputMethod(mLoginButton);
            // Only a UserLoginActivity host gets the cancel broadcast and is finished; any other
            // host is left open.
            if (mAttachedActivity instanceof UserLoginActivity) {
                ((UserLoginActivity) mAttachedActivity).finishCurrentAndNotify();
            }
        }
    }

    /** Logs in with the account and password of the form. */
    protected void loginInCurrentEnv() {
        String account = getAccount();
        String password = mPasswordInput.getText().toString();
        // Progress is shown before the request; onError dismisses it, and so does onDestroy.
        showProgress("");
        mLoginParam.loginAccount = account;
        mLoginParam.loginPassword = password;
        mLoginParam.loginType = getLoginType().getType();
        mLoginParam.tid = DataProviderFactory.getDataProvider().getTID();
        mLoginParam.isFromAccount = false;
        // The from-register flag survives only while the typed account still equals the one just
        // registered. For example, registering "a" and then typing "b" clears the flag before
        // login.
        if (mLoginBusiness.isFromRegist && !TextUtils.equals(mLoginBusiness.registAccount, account)) {
            mLoginBusiness.isFromRegist = false;
        }
        mLoginBusiness.login(mLoginParam);
    }

    /** A token from registering logs in at once. */
    protected void loginAfterRegister() {
        // All three conditions must hold: a param exists, the register flag is set and the token
        // is non-empty. Otherwise nothing happens.
        if (mLoginParam != null && mLoginParam.isFromRegister && !TextUtils.isEmpty(mLoginParam.token)) {
            mLoginParam.localTokenScene = "reg";
            loginInCurrentEnv();
        }
    }

    @Override
    public void onSuccess(RpcResponse response, boolean isFromRegister) {
        // With no login caller set, a successful response goes nowhere, and progress is not
        // dismissed in this method.
        if (AliUserLogin.mLoginCaller != null) {
            AliUserLogin.mLoginCaller.filterLogin(response);
        }
    }

    @Override
    public void onError(RpcResponse response) {
        dismissProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 257 and 258 pair with UrlTokenLogin, which sets result 258 and puts the page query under
        // aliusersdk_h5querystring.
        if (requestCode == 257 && resultCode == 258 && data != null) {
            // Takes the host activity's login param when it has one, so the retry keeps the
            // earlier login's fields; otherwise the fragment's own param is reused.
            if (mAttachedActivity instanceof UserLoginActivity
                    && ((UserLoginActivity) mAttachedActivity).getLoginParam() != null) {
                mLoginParam = ((UserLoginActivity) mAttachedActivity).getLoginParam();
            }
            mLoginParam.h5QueryString = data.getStringExtra("aliusersdk_h5querystring");
            loginInCurrentEnv();
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses progress and releases the business object before the superclass tears the
        // fragment down.
        dismissProgress();
        if (mLoginBusiness != null) {
            mLoginBusiness.release();
        }
        super.onDestroy();
    }
}
