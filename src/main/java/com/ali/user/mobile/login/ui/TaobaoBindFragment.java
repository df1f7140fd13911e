/*
 * Adds the bind target to the normal Taobao login. When binding is on and an account id is known,
 * the id goes into the login's extern parameters under bindAccountId, and then the parent login
 * runs.
 */
package com.ali.user.mobile.login.ui;

/**
 * The Taobao login form in the bind flow: it knows the account to bind to.
 */
public class TaobaoBindFragment extends TaobaoUserLoginFragment {
    protected boolean mNeedBind = true;
    protected String mAccountId;
    protected String mTaobaoNick;

    public void setNeedBind(boolean needBind, String accountId, String taobaoNick) {
        mNeedBind = needBind;
        mAccountId = accountId;
        mTaobaoNick = taobaoNick;
    }

    @Override
    protected void loginInCurrentEnv() {
        if (mNeedBind && mAccountId != null) {
            // The map is created only when missing, so entries that other code has already put
            // there are kept.
            if (mLoginParam.externParams == null) {
                mLoginParam.externParams = new java.util.HashMap<String, String>();
            }
            mLoginParam.externParams.put("bindAccountId", mAccountId);
        }
        super.loginInCurrentEnv();
    }
}
