/*
 * Login screen fragment for account-and-password sign-in. onCreate reads launch arguments into
 * mLoginParam and a render start time, and onCreateView inflates or reuses a layout, binds the
 * widgets and calls afterViews. It then starts a background read of the stored login history,
 * which ends in setRecentList and updateRecentList filling the account field with a masked recent
 * account. The state these methods share decides what getAccount and getLoginType report and how
 * the find-password flow behaves: isDropdownAccount, mCurrentSelectedAccount, mLoginType and
 * alipayAccountInTaoFragment. A long press on a history row can delete it; the delete runs on a
 * background thread and the list is refreshed on the main thread.
 */
package com.ali.user.mobile.login.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.login.dataprovider.TaobaoAppProvider;
import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.coordinator.CoordinatorWrapper;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.LoginType;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.login.ui.adapter.LoginHistoryAdapter;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.rpc.LoginHistory;
import com.ali.user.mobile.security.SecurityGuardManagerWraper;
import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUAutoCompleteTextView;
import com.ali.user.mobile.ui.widget.AUPwdInputBox;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.ali.user.mobile.utils.AccountUtil;
import com.ali.user.mobile.utils.BackgroundExecutor;
import com.ali.user.mobile.utils.MainThreadExecutor;
import com.ali.user.mobile.utils.ResourceUtil;
import com.ali.user.mobile.utils.StringUtil;
import com.ali.user.mobile.webview.WebViewActivity;
import com.alibaba.fastjson.JSON;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.List;

/**
 * The fragment handles its own clicks and long presses, and setRecentList hands it to
 * LoginHistoryAdapter twice, so history rows can call back into onClick and onLongClick.
 */
public class TaobaoUserLoginFragment extends AliUserLoginFragment implements View.OnLongClickListener {
    protected final String TAG = "login.TaobaoUserLoginFragment";
    /**
     * getLoginType reports this only while isDropdownAccount is true. updateRecentList and
     * onItemClick overwrite it from the chosen history entry's loginType.
     */
    protected LoginType mLoginType = LoginType.TAOBAO_ACCOUNT;
    /**
     * Taken from loginHistory.accountHistory when the history loads, and replaced by a fresh copy
     * from storage after a delete. It stays null when no history was found, and updateRecentList
     * then hides the down arrow.
     */
    protected List<HistoryAccount> loginHistoryList;
    protected LoginHistoryAdapter<HistoryAccount> mLoginHistoryAdapter;
    /**
     * Null until the background read finishes. updateRecentList reads its index to pick which
     * entry to show.
     */
    protected LoginHistory loginHistory;
    /**计时，创建View开始时间*/
    public long mRenderStartTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        TLogAdapter.d(TAG, "TaobaoUserLoginFragment onCreateView: " + System.currentTimeMillis());
        // A layout name saved under key_fragment_taobao overrides the default choice. It is used
        // only when super.onCreateView returns null.
        String layoutFile = null;
        if (savedInstanceState != null) {
            layoutFile = savedInstanceState.getString("key_fragment_taobao");
        }
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        try {
            if (rootView == null) {
                if (StringUtil.isBlank(layoutFile)) {
                    if (DataProviderFactory.getDataProvider().isTaobaoApp()) {
                        rootView = inflater.inflate(R.layout.taobaouser_login_fragment, container, false);
                    } else {
                        rootView = inflater.inflate(R.layout.base_taobaouser_login_fragment, container, false);
                    }
                } else {
                    rootView = inflater.inflate(ResourceUtil.getLayoutId(layoutFile), container, false);
                }
            }
        } catch (Exception e) {
            // Inflation failed here, so rootView is still null. The host activity is finished, any
            // error from finish is ignored, and null is returned before any view lookup.
            if (getActivity() != null) {
                try {
                    this.getActivity().finish();
                } catch (Exception ex) { }
            }
            return rootView;
        }

        mTitleBar = (AUTitleBar) rootView.findViewById(R.id.titlebar);
        mLoginFindPwd = (TextView) rootView.findViewById(R.id.loginFindPwd);
        mLoginButton = (Button) rootView.findViewById(R.id.loginButton);
        mLoginButtonLayout = (LinearLayout) rootView.findViewById(R.id.aliuser_login_button_layout);
        // The layout must contain userAccountInput and userPasswordInput, because both lookups are
        // used right away without a null check.
        mAccountCompleteTextView = (AUAutoCompleteTextView) rootView.findViewById(R.id.userAccountInput);
        // Clicks on the account field's down arrow go to onClick in this fragment.
        mAccountCompleteTextView.getDownArrowView().setOnClickListener(this);
        mRegistNewTV = (TextView) rootView.findViewById(R.id.registNewUser);
        try {
            // If this lookup fails, mViewContainers stays null, and setScrollerHight checks for
            // that before scrolling.
            mViewContainers = rootView.findViewById(R.id.viewContainers);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        mSwitchUserLogin = (TextView) rootView.findViewById(R.id.switchLogin);
        mPasswordInputBox = (AUPwdInputBox) rootView.findViewById(R.id.userPasswordInput);
        mPasswordInputBox.setPasswordVisibleStateChangeListener(new AUPwdInputBox.PasswordVisibleStateChangeListener(){
            @Override
            public void onPasswordVisible(boolean isVisible) {// 点击“显示密码”
                // Tracking is sent only when the password becomes visible. Hiding it again sends
                // nothing.
                if(isVisible)
                UserTrackAdapter.sendControlUT("Page_Login1", "Button-ShowPwd");
            }
        });
        mLogoContainer = (LinearLayout) rootView.findViewById(R.id.logo_container);
        // afterViews must come after every view field above is assigned, because it uses
        // mRegistNewTV and mLoginFindPwd. Only after that does the history load start.
        afterViews();
        setUserAccountFromHistory();
        TLogAdapter.d(TAG, "TaoaboUserLoginFragment onCreateView finished: " + System.currentTimeMillis());
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParams runs before onCreateView. This way mLoginParam and mRenderStartTime are ready
        // when afterViews reports render time and when updateRecentList checks for a token.
        initParams();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking for Page_Login1 runs on every resume, not just the first.
        UTAnalytics.a().e().c(getActivity());
        UTAnalytics.a().e().b(getActivity(), "Page_Login1");
    }

    private void initParams() {
        Bundle bundle = getArguments();
        // 是否有注册后转登录过来的参数

        if (bundle != null) {

            // login Param
            String loginParamStr = (String) bundle.get("key_loginParam");

            // An empty or missing key_loginParam leaves mLoginParam as it was. Otherwise the JSON
            // string is parsed into a LoginParam.
            if (!TextUtils.isEmpty(loginParamStr)) {
                mLoginParam = JSON.parseObject(loginParamStr, LoginParam.class);

            }

            if (mLoginParam != null)
                mLoginBusiness.isFromRegist = mLoginParam.isFromRegister;
            // With no login param, registAccount is set to an empty string rather than null.
            mLoginBusiness.registAccount = mLoginParam == null ? "" : mLoginParam.loginAccount;

            mLoginBusiness.utFromRegist = bundle.getBoolean("ut_from_register");

            // getLong returns 0 when startTime is absent, and the check below handles that.
            mRenderStartTime = bundle.getLong("startTime");
        }
        
        // A missing, zero or negative start time falls back to now, so render time is then
        // measured from onCreate.
        if (mRenderStartTime <= 0) {
            mRenderStartTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void afterViews() {
        mRegistNewTV.setVisibility(View.VISIBLE);
        // 对不支持的修改密码进行降级
        hideFindPwd();
        // isDropdownAccount is reset before super.afterViews so no earlier dropdown state carries
        // into the fresh views.
        isDropdownAccount = false;
        super.afterViews();

        // Sends the elapsed milliseconds as a string. For example, a start of 5000 and a current
        // time of 5320 send "320".
        UserTrackAdapter.sendOriginalCustom("Page_Login1", 65178, "load", (System.currentTimeMillis()-mRenderStartTime)+"", "", null);        
        //发送广播
        BroadCastHelper.sendLocalBroadCast(new Intent("com.ali.user.sdk.login.OPEN"));
    }

    private void hideFindPwd() {
        //根据后台开关控制是否隐藏找回密码
        if (DataProviderFactory.getDataProvider() instanceof TaobaoAppProvider) {
            // The link is hidden only when the provider is a TaobaoAppProvider and its
            // isFindPWDDegrade returns true. Every other provider keeps it visible.
            if(((TaobaoAppProvider)(DataProviderFactory.getDataProvider())).isFindPWDDegrade()) {
                // 隐藏找回
                mLoginFindPwd.setVisibility(View.GONE);
            }
        }    
    }

    /*
     * 从存储的历史账号中读取
     */
    protected void setUserAccountFromHistory() {
        // History is loaded only when isTaobaoApp is false. Otherwise nothing is loaded here and
        // setRecentList is not called from this path.
        if (!DataProviderFactory.getDataProvider().isTaobaoApp()) {
            new CoordinatorWrapper<Object, Void, LoginHistory>()
            .execute(new AsyncTask<Object, Void, LoginHistory>() {
                @Override
                protected LoginHistory doInBackground(Object... params) {
                    // The storage read runs off the main thread. onPostExecute then updates fields
                    // and views on the main thread.
                    return SecurityGuardManagerWraper.getLoginHistory();
                }
                @Override
                protected void onPostExecute(LoginHistory history) {
                    loginHistory = history;
                    

                    if (loginHistory != null && loginHistory.accountHistory != null && loginHistory.accountHistory.size() > 0) {
                        int index = loginHistory.index;
                        loginHistoryList = loginHistory.accountHistory;
                        // An out-of-range stored index falls back to the last entry. For example,
                        // with 3 accounts and index -1 or 5, entry 2 is used. updateRecentList
                        // falls back to entry 0 instead.
                        if (index < 0 || index >= loginHistory.accountHistory.size()) {
                            index = loginHistory.accountHistory.size() - 1;
                        }

                        // An entry whose alipayHid is 0 is shown masked, and isDropdownAccount is
                        // set so getAccount returns the full stored name. A non-zero alipayHid
                        // leaves the field untouched and only sets the flag that findpwd checks.
                        if (loginHistory.accountHistory.get(index).alipayHid == 0L) {
                            mCurrentSelectedAccount = loginHistory.accountHistory.get(index).userInputName;
                            isDropdownAccount = true;
                            String unHideAccount = mCurrentSelectedAccount;
                            String account2Set = AccountUtil.hideAccount(unHideAccount);
                            if (!TextUtils.isEmpty(account2Set)) {
                                mAccountCompleteTextView.getInputView().setText(account2Set);
                            }
                            alipayAccountInTaoFragment = false;
                        }else {
                            alipayAccountInTaoFragment = true;
                        }
                    }
                    // Runs even when the history is null or empty, so the adapter may be built
                    // over a null list.
                    setRecentList();
                }
            });
        }
    }


    protected void setRecentList() {
        // A new adapter is created on each call and bound to mAccountInputView, replacing any
        // earlier one.
        mLoginHistoryAdapter = new LoginHistoryAdapter<HistoryAccount>(mAttachedActivity, this, this,
                loginHistoryList);

        mAccountInputView.setAdapter(mLoginHistoryAdapter);
        /*
         * 更新下拉箭头和当前显示的账户
         */
        updateRecentList();
    }

    protected void updateRecentList(){
        // All refresh work depends on the arrow view existing. If it is null, neither the field
        // nor the flags change.
        if (mArrowDownView != null) {
            mArrowDownView.setVisibility(loginHistoryList != null && loginHistoryList.size() > 0 ? View.VISIBLE : View.GONE);

            String inputView = mAccountInputView.getText().toString();

            // 带token的登录参数
            if (mLoginParam != null && !TextUtils.isEmpty(mLoginParam.token)) {
                isDropdownAccount = false;
                mCurrentSelectedAccount=mLoginParam.loginAccount;
                initAccount(mCurrentSelectedAccount);
                // 静默登录
                loginInCurrentEnv();
                return;
            }

            // The field is refilled only when its current content came from history or when it is
            // empty, so text the user typed is kept.
            if (isDropdownAccount || TextUtils.isEmpty(inputView)) {
                isDropdownAccount = false;
                if (loginHistory != null) {
                    int index = loginHistory.index;
                    if (loginHistoryList != null && loginHistoryList.size() > 0) {
                        HistoryAccount his = null;
                        // An out-of-range index uses the first entry. For example, if a delete
                        // shrinks the list from 3 entries to 2 while the stored index is 2, entry
                        // 0 is shown.
                        if (index >= 0 && index < loginHistoryList.size()) {
                            his = loginHistoryList.get(index);
                        } else {
                            his = loginHistoryList.get(0);
                        }
                        if (his != null) {
                            mCurrentSelectedAccount = his.userInputName;
                            // 处理history内容
                            String unHideAccount = mCurrentSelectedAccount;
                            // The masked form goes into the field while the full name stays in
                            // mCurrentSelectedAccount. Setting isDropdownAccount afterwards makes
                            // getAccount return the full name.
                            String account2Set = AccountUtil.hideAccount(unHideAccount);
                            initAccount(account2Set);

                            isDropdownAccount = true;
                            // A null or any other loginType value counts as TAOBAO_ACCOUNT.
                            // Calling equals on getType() means a null his.loginType does not
                            // throw.
                            if (LoginType.ALIPAY_ACCOUNT.getType().equals(his.loginType)) {
                                mLoginType = LoginType.ALIPAY_ACCOUNT;
                            }else {
                                mLoginType = LoginType.TAOBAO_ACCOUNT;
                            }
                            alipayAccountInTaoFragment = his.alipayHid != 0L;
                        }
                    } else {
                        // 清空内容
                        mAccountInputView.setText(null);
                    }
                } else {
                    // With no history object loaded, the account is treated as having a zero
                    // alipayHid.
                    alipayAccountInTaoFragment = false;
                }
            }

        }
    }

    /**
     * 默认是当前登录的账户显示
     * 下拉之后显示用户选择的账户
     * */
    @Override
    protected String getAccount() {
        // While the field shows a masked history account, the stored unmasked name is returned.
        // Otherwise whatever the user typed is returned.
        return isDropdownAccount ? mCurrentSelectedAccount : mAccountInputView.getText().toString();
    }

    /**
     * 默认调用初始化账户
     * */
    private void initAccount(String account) {
        try {
            int currentThreshold = mAccountInputView.getThreshold();
            // The threshold is raised to Integer.MAX_VALUE so setting the text does not trigger
            // autocomplete filtering or the dropdown. The original threshold is restored
            // afterwards, and the cursor is moved to the end.
            mAccountInputView.setThreshold(Integer.MAX_VALUE);
            mAccountInputView.requestFocus();
            if (!TextUtils.isEmpty(account)) {
                mAccountInputView.setText(account);
                mAccountInputView.setSelection(account.length());
            }
            mAccountInputView.setThreshold(currentThreshold);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    protected void loginAfterRegister() {
        // The post-registration login runs only when isTaobaoApp is true. Otherwise this does
        // nothing.
        if(DataProviderFactory.getDataProvider().isTaobaoApp()) {
            super.loginAfterRegister();
        }
    }

    @Override
    public void onClick(View source) {
        // The parent handles shared clicks first, and then the ids below are checked.
        super.onClick(source);
        int btnId = source.getId();
        if (btnId == R.id.aliuser_title_bar_right_button) {
            UserTrackAdapter.sendControlUT("Page_Login1", "Button-Help");
            String helpUrl = "https://ihelp.taobao.com/pocket/visitorServicePortal.htm?from=n_signin_taobao";
            // When getSite() returns 3, a fixed help page is used with no account attached.
            // Otherwise a non-empty getAccount() value is appended as-is as the bizUserName
            // parameter.
            if(DataProviderFactory.getDataProvider().getSite() == 3) {
                helpUrl = "https://gcx.1688.com/cbu/aniuwireless/portal.htm?pageId=244585&_param_digest_=c799a11f30d42adb7117001321218160";
            }else {
                String account = getAccount();
                if(!TextUtils.isEmpty(account)) {
                    helpUrl = "https://ihelp.taobao.com/pocket/visitorServicePortal.htm?from=n_signin_taobao&bizUserName="+account; //拼接用户登录时的登录名
                }
            }
            Intent intent = new Intent(mAttachedActivity,WebViewActivity.class);
            intent.putExtra("UrlKey",helpUrl);
            startActivity(intent);
        }else if(btnId == R.id.loginFindPwd) {
            UserTrackAdapter.sendControlUT("Page_Login1", "Button-ResetPwd");
            handleFindPWD();
        }else if(btnId == R.id.accountSwithArrow) {//点击下拉的按钮,
            try {
                // Setting threshold 0 and calling filter(null) lists every history entry, whatever
                // is typed. Any exception, including one from a missing adapter, is only printed.
                this.mAccountInputView.showDropDown();
                this.mAccountInputView.setThreshold(0);
                
                Filter f = mLoginHistoryAdapter.getFilter();
                if(f!=null) {
                    f.filter(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(btnId == R.id.name){
            // History rows use the id name, and onItemClick reads the HistoryAccount from the
            // row's tag.
            onItemClick(source);
        }
    }

    private void handleFindPWD() {
        // When a global find-password filter is set, it receives the activity, the current account
        // and mPreHandlerCallback and takes over the flow. Otherwise findpwd runs directly with no
        // access value.
        if (AliUserLogin.mFindPwdFilter != null) {
            AliUserLogin.mFindPwdFilter.preHandle(getActivity(),
                                                  getAccount(),
                                                  null,
                                                  mPreHandlerCallback);
        } else {
            findpwd(null);
        }
    }
    
    @Override
    public void onShowFindPwdInAlert() {
        handleFindPWD();
    }
    
    @Override
    protected void findpwd(String access) {
        UTHitBuilders.UTControlHitBuilder controlBuilder = new UTHitBuilders.UTControlHitBuilder("Page_Login1", "Button-ResetPwd");
        UTAnalytics.a().e().send(controlBuilder.a());
        // For an entry with non-zero alipayHid, only an informational alert is shown and no reset
        // flow starts. Otherwise a non-empty access value resets by that id, and an empty one
        // resets by getAccount().
        if (alipayAccountInTaoFragment) {
            mActivityHelper.alert(
                    "",
                    mAttachedActivity.getResources().getString(R.string.alimember_alipay_findpwd),

                    mAttachedActivity.getResources().getString(R.string.alimember_alert_agree),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                           mActivityHelper.dismissAlertDialog();
                        }
                    }, null, null);
        }else {
            if (!TextUtils.isEmpty(access)) {
                mLoginBusiness.toForgetPasswordWithHavanaid(mAttachedActivity, access);
            }else {
                mLoginBusiness.toForgetPassword(mAttachedActivity,getAccount());
            }
        }
    }

    @Override
    public LoginType getLoginType() {
        // Typed accounts always report TAOBAO_ACCOUNT. Only history-filled accounts report the
        // entry's type.
        return isDropdownAccount ? mLoginType: LoginType.TAOBAO_ACCOUNT;
    }

    @Override
    public void onDestroy() {
        if (mPasswordInputBox != null) {
            // The listener is cleared and the field set to null before super.onDestroy, and the
            // delayed scroll runnable checks for that null.
            mPasswordInputBox.setPasswordVisibleStateChangeListener(null);
            mPasswordInputBox = null;
        }
        super.onDestroy();
    }
    
    public void onItemClick(View selectedLoginHis){
        // The tag on the row must be a HistoryAccount. Threshold 1 restores normal filtering after
        // the arrow set it to 0.
        mAccountInputView.setThreshold(1);
        HistoryAccount historyAccount = (HistoryAccount) selectedLoginHis.getTag();
        String ackName = historyAccount.userInputName;

        String currentAccount = AccountUtil.hideAccount(ackName);
        if (LoginType.ALIPAY_ACCOUNT.getType().equals(historyAccount.loginType)) {
            mLoginType = LoginType.ALIPAY_ACCOUNT;
        }else {
            mLoginType = LoginType.TAOBAO_ACCOUNT;
        }
        alipayAccountInTaoFragment = historyAccount.alipayHid == 0L ? false: true;

        if (alipayAccountInTaoFragment) {
            mPasswordInput.setHint(mAttachedActivity.getResources().getString(R.string.inputAlipayPwdHint));
        } else {
            mPasswordInput.setHint(mAttachedActivity.getResources().getString(R.string.inputPwdHint));
        }
        // The password is cleared only when a different account is picked. Picking the same
        // account again keeps what was typed.
        if (TextUtils.isEmpty(mCurrentSelectedAccount) || !mCurrentSelectedAccount.equals(ackName)) {

            mCurrentSelectedAccount = ackName;
            mPasswordInput.setText(null);
        }

        // isDropdownAccount is held false while the text is set and focus requested, and set true
        // only afterwards. From then on, getAccount and getLoginType use the history entry.
        isDropdownAccount = false;
        if (!TextUtils.isEmpty(currentAccount)) {
            mAccountInputView.setText(currentAccount);
            mAccountInputView.setSelection(currentAccount.length());
        }
        mAccountInputView.requestFocus();
        isDropdownAccount = true;
        mAccountInputView.dismissDropDown();
    }

    @Override
    public boolean onLongClick(final View view) {
        // The long press is always consumed, even when no activity is attached.
        if (mAttachedActivity == null)
            return true;
        alert(mAttachedActivity.getResources().getString(R.string.aliuser_account_remove_title),
                mAttachedActivity.getResources().getString(R.string.aliuser_account_remove_info),
                mAttachedActivity.getResources().getString(R.string.aliuser_account_remove_delete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tag is read only when delete is confirmed. The delete runs on a
                        // background thread, and the log line is written right after it is
                        // scheduled.
                        final HistoryAccount loginHistory = (HistoryAccount) view.getTag();
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                /*
                                 * 删除历史登录帐号
                                 */
                                UserTrackAdapter.sendControlUT("Page_Login1", "Button-DeleteUser");
                                deleteAccount(loginHistory);
                            }
                        });
                        TLogAdapter.e("delete", "loginAccountSelectView", null);

                    }
                }, mAttachedActivity.getResources().getString(R.string.aliuser_account_remove_cancel), null);

        return true;
    }

    private void deleteAccount(final HistoryAccount loginHistory) {
        // Runs on a background thread. The entry is removed from storage whether or not it was
        // found in the in-memory list. The list is reloaded and the UI refreshed only when the
        // in-memory removal succeeded.
        boolean removed = loginHistoryList.remove(loginHistory);
        SecurityGuardManagerWraper.removeHistoryAccount(loginHistory);
        if (removed) {
            loginHistoryList = SecurityGuardManagerWraper.getHistoryAccounts();
            // 主线程刷新ListView
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    notifyChange(loginHistory);
                }
            });
        }
    }

    private void notifyChange(final HistoryAccount loginHistory) {
        // Runs on the main thread. The adapter gets the reloaded list, and updateRecentList then
        // picks which account to show, for example clearing the field if the list is now empty.
        mLoginHistoryAdapter.afterDeleteHistory(loginHistoryList);
        mLoginHistoryAdapter.notifyDataSetChanged();

        updateRecentList();
    }
    
    @Override
    public void setScrollerHight() {
        // Runs 100 ms later so layout positions are settled. The target is the password box's
        // screen Y plus 40, but the find-password link's Y replaces it whenever that view exists.
        // For example, a box at 600 gives 640, but a link at 700 scrolls to 700.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] locations = new int[2];
                if (mPasswordInputBox != null) {
                    mPasswordInputBox.getLocationOnScreen(locations);
                    int scrollToY  = locations[1] + 40;
                    //有找回密码控件时，滚动到它的Y位置
                    if (mLoginFindPwd != null) {
                        int[] poss = new int[2];
                        mLoginFindPwd.getLocationOnScreen(poss);
                        scrollToY = poss[1];
                    }
                    if (mViewContainers != null) {
                        mViewContainers.scrollTo(0, scrollToY);
                    }
                }
            }
        }, 100);
    }
}
