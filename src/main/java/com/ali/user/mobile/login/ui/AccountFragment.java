/*
 * Shows a login page for accounts remembered on the device: it reads the stored login history on a
 * background task, shows one avatar per past account in a ViewPager, and logs in to the selected
 * account with the typed password. onAttach creates the LoginBusiness, onCreateView binds the
 * widgets, and onActivityCreated loads the history and then runs initParams, initPageViewer and
 * afterViews in that order, or opens UserLoginActivity when the history is empty. mIndex is the
 * selected position, shared by the page listener, the click handlers and getLoginParams, which
 * copies that account into mLoginParam before LoginBusiness.login. Long-pressing an avatar offers
 * to delete it, and results for request code 257 may restart the login with a returned query
 * string.
 */
package com.ali.user.mobile.login.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.login.dataprovider.TaobaoAppProvider;
import com.ali.user.mobile.base.BaseFragment;
import com.ali.user.mobile.base.BaseFragmentActivity;
import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.coordinator.CoordinatorWrapper;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.OnLoginCaller;
import com.ali.user.mobile.login.biz.LoginBusiness;
import com.ali.user.mobile.login.filter.LoginResultFilter;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.login.ui.helper.LoadImageTask;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.rpc.LoginHistory;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.h5.MtopFoundPasswordResponseData;
import com.ali.user.mobile.security.SecurityGuardManagerWraper;
import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUButton;
import com.ali.user.mobile.ui.widget.AUPwdInputBox;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.ali.user.mobile.ui.widget.CircleImageView;
import com.ali.user.mobile.ui.widget.ScalePageTransformer;
import com.ali.user.mobile.ui.widget.ScrollListener;
import com.ali.user.mobile.ui.widget.adapter.RecyclingPagerAdapter;
import com.ali.user.mobile.ui.widget.validator.EditTextHasNullChecker;
import com.ali.user.mobile.url.service.impl.UrlFetchServiceImpl;
import com.ali.user.mobile.utils.AccountUtil;
import com.ali.user.mobile.utils.ImageUtil;
import com.ali.user.mobile.utils.MD5Util;
import com.ali.user.mobile.utils.ReflectionUtil;
import com.ali.user.mobile.utils.ResourceUtil;
import com.ali.user.mobile.utils.StringUtil;
import com.ali.user.mobile.webview.WebViewActivity;
import com.alibaba.fastjson.JSON;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the LoginResultFilter handed to LoginBusiness in onAttach and onResume, so login
 * outcomes come back through onSuccess, onError, onPwdError and onShowFindPwdInAlert.
 */
@SuppressLint("NewApi")
public class AccountFragment extends BaseFragment implements View.OnClickListener, LoginResultFilter {
    public static final String PAGE_NAME = "P_login";

    private AUTitleBar mTitleBar;
    /**
     * May be null when the inflated layout lacks this view; initViewChain checks it before use.
     */
    protected LinearLayout mLoginButtonLayout;
    private TextView mUserName;
    private TextView mFindPwdTextView;
    private TextView mSwitchTextView;
    private AUButton mLoginButton;
    private EditText mPassWordEditText;
    private AUPwdInputBox mPasswordInputBox;
    private TextWatcher mPasswordTextWatcher;

    private EditTextHasNullChecker mHasNullChecker;
    private LoginBusiness mLoginBusiness;
    private LoginParam mLoginParam;
    private View contentView;
    /**
     * Stays null when the view with this id cannot be cast to ScrollView; setScrollerHight then
     * skips scrolling.
     */
    private ScrollView mViewContainers;
    private ViewPager mViewPager;
    /**
     * listAccounts is assigned history.accountHistory itself, so removing an entry in the delete
     * dialog also shrinks history.accountHistory.
     */
    private LoginHistory history;
    private List<HistoryAccount> listAccounts;
    private HistoryAccountPagerAdapter mPagerAdapter;
    /**
     * Bound to the main looper so delayed scroll work runs on the UI thread; onDestroy sets it to
     * null, after which scroll requests no longer post anything.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String TAG = "login.AccountFragment";
    /**
     * Last screen Y of the find-password link, reused as the absolute scroll offset of
     * mViewContainers.
     */
    private int scrollerHight = 0;
    /**
     * Position of the selected account in listAccounts and in the pager; starts at 0 and changes
     * only to a validated history index or to a page position.
     */
    private int mIndex = 0;


    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists; initViewChain registers the button and password field on
        // it later, and onDestroy releases it.
        mHasNullChecker = new EditTextHasNullChecker();
    }


    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The history is read in doInBackground off the main thread, and onPostExecute applies it
        // on the main thread, so every view setup that needs the account list waits for this task.
        super.onActivityCreated(savedInstanceState);
        CoordinatorWrapper<Object, Void, LoginHistory> coordinatorWrapper = new CoordinatorWrapper<Object, Void, LoginHistory>();
        coordinatorWrapper.execute(new AsyncTask<Object, Void, LoginHistory>() {
            @Override
            protected LoginHistory doInBackground(Object... params) {
                return SecurityGuardManagerWraper.getLoginHistory();
            }

            protected void onPostExecute(LoginHistory result) {
                // The fragment may be detached before the task finishes; in that case no view is
                // touched and the user is still sent to the full login page.
                if (isAdded()) {
                    history = result;
                    if (history != null) {
                        listAccounts = history.accountHistory;
                        if (listAccounts != null) {
                            // The stored index is taken only when it lies in 0..size-1; for
                            // example index 3 with two accounts leaves mIndex at 0.
                            if (history.index < listAccounts.size() && history.index >= 0) {
                                mIndex = history.index;
                            }
                        }
                    }

                    // Runs whether or not there is a current item, so mLoginParam is non-null from
                    // here on.
                    initParams();
                    if (hasCurrentItem()) {
                        mUserName.setText(AccountUtil.hideAccount(listAccounts.get(mIndex).userInputName));
                        mViewPager.setPageTransformer(true, new ScalePageTransformer());
                        // Touches on the wider page container are forwarded to the pager, so
                        // swipes beside the pager's own bounds still change pages.
                        contentView.findViewById(R.id.page_container).setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent event) {
                                return mViewPager.dispatchTouchEvent(event);
                            }
                        });
                        initPageViewer();
                        afterViews();
                    }


                    // 账号缓存失效
                    if (history == null || listAccounts == null || listAccounts.size() == 0) {
                        // No history, no account list or an empty list means nothing can be shown
                        // here, so control passes to the full login page.
                        gotoLoginActivity();
                    }


                } else {
                    gotoLoginActivity();
                }
            }
        });

    }


    /**
     * True only when mIndex falls inside the list and that entry is non-null; for example two
     * accounts with mIndex 2 gives false.
     */
    private boolean hasCurrentItem() {
        return listAccounts != null && mIndex < listAccounts.size() && listAccounts.get(mIndex) != null;
    }


    /**
     * Starting UserLoginActivity and then finishing the host keeps this page off the back stack;
     * when the fragment is detached nothing happens.
     */
    private void gotoLoginActivity() {
        if (getActivity() != null) {
            // 关闭自己
            getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class));
            getActivity().finish();
        }
    }


    /**
     * 初始化参数
     */
    private void initParams() {
        // The argument key_loginParam holds LoginParam as JSON, parsed with fastjson;
        // mLoginBusiness must already exist, which onAttach ensures.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String loginParam = (String) bundle.get("key_loginParam");
            if (!TextUtils.isEmpty(loginParam)) {
                mLoginParam = JSON.parseObject(loginParam, LoginParam.class);
            }
            if (mLoginParam != null) {
                mLoginBusiness.isFromRegist = mLoginParam.isFromRegister;
            }
            //登录参数里的外部账号
            mLoginBusiness.registAccount = mLoginParam == null ? "" : mLoginParam.loginAccount;
            mLoginBusiness.utFromRegist = bundle.getBoolean("ut_from_register");
        }
        if (mLoginParam == null) {
            mLoginParam = new LoginParam();
        }
        // Marks every login sent from this page as coming from the account page, even when the
        // param was newly created.
        mLoginParam.isFromAccount = true;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout name saved under key_fragment_account takes precedence and is resolved to an id
        // by ResourceUtil.
        String fragmentLayoutName = null;
        if (savedInstanceState != null) {
            fragmentLayoutName = savedInstanceState.getString("key_fragment_account");
        }

        // The base class may already supply a view; only when it returns null is a layout
        // inflated, and a blank saved name chooses between two layouts depending on the data
        // provider.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            if (StringUtil.isBlank(fragmentLayoutName)) {
                if (DataProviderFactory.getDataProvider().isTaobaoApp()) {
                    contentView = inflater.inflate(R.layout.taobaouser_account_fragment, container, false);
                } else {
                    contentView = inflater.inflate(R.layout.base_taobaouser_account_fragment, container, false);
                }
            } else {
                contentView = inflater.inflate(ResourceUtil.getLayoutId(fragmentLayoutName), container, false);
            }
        }

        mTitleBar = (AUTitleBar) contentView.findViewById(R.id.titlebar);

        mFindPwdTextView = (TextView) contentView.findViewById(R.id.loginFindPwd);
        mLoginButton = (AUButton) contentView.findViewById(R.id.loginButton);
        mLoginButtonLayout = (LinearLayout) contentView.findViewById(R.id.aliuser_login_button_layout);
        mSwitchTextView = (TextView) contentView.findViewById(R.id.switchLogin);
        // The cast is guarded because the view with this id may not be a ScrollView in every
        // layout; any failure leaves mViewContainers null.
        try {
            mViewContainers = (ScrollView) contentView.findViewById(R.id.viewContainers);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        mPasswordInputBox = (AUPwdInputBox) contentView.findViewById(R.id.userPasswordInput);
        // Each scroll request waits 200 ms and setScrollerHight waits another 100 ms, so the
        // measurement happens about 300 ms after the password box reports it, once the layout has
        // settled.
        mPasswordInputBox.addScrollListenerTextWatcher(new ScrollListener() {
            @Override
            public void scroll() {
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            setScrollerHight();
                        }

                        ;
                    }, 200);
                }
            }
        });
        mPasswordInputBox.setPasswordVisibleStateChangeListener(new AUPwdInputBox.PasswordVisibleStateChangeListener() {
            @Override
            public void onPasswordVisible(boolean visible) {
                if (visible) {
                    UserTrackAdapter.sendControlUT("Page_Login3", "Button-ShowPwd");
                }
            }
        });
        // The hint changes in initPageViewer and onPageSelected and the watchers in afterViews all
        // act on this inner EditText, not on the wrapper box.
        mPassWordEditText = mPasswordInputBox.getEtContent();

        mViewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        mViewPager.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mViewPager.removeView(v);
                return false;
            }
        });
        mUserName = (TextView) contentView.findViewById(R.id.userLoginName);

        return contentView;
    }

    /**
     * Reads the link's on-screen Y and passes it to scrollTo, which is absolute; for example a
     * link at y=900 scrolls the container to offset 900 however far it was already scrolled.
     */
    private void setScrollerHight() {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (mFindPwdTextView != null) {
                        int[] location = new int[2];
                        mFindPwdTextView.getLocationOnScreen(location);
                        scrollerHight = location[1];

                        if (mViewContainers != null) {
                            mViewContainers.scrollTo(0, scrollerHight);
                        }
                    }
                }
            }, 100);
        }
    }


    /**
     * Builds a new adapter on every call, which the delete dialog relies on after removing an
     * account; initData fills it before the selection is restored.
     */
    private void initPageViewer() {
        mPagerAdapter = new HistoryAccountPagerAdapter(mAttachedActivity);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.account_view_pager_seperate));
        initData();

        // The selection is recomputed from the stored history index rather than kept, so after a
        // deletion that leaves two accounts with a stored index of 2 the page returns to position
        // 0.
        if (history != null && history.accountHistory != null) {
            if (history.index < history.accountHistory.size() && history.index >= 0) {
                mIndex = history.index;
            } else {
                mIndex = 0;
            }
        } else {
            mIndex = 0;
        }

        if (mIndex >= 0) {
            // Any exception here, for example from an empty list, is printed and the name and hint
            // keep their previous values.
            try {
                mUserName.setText(AccountUtil.hideAccount(listAccounts.get(mIndex).userInputName));
                mViewPager.setCurrentItem(mIndex);
                // A nonzero alipayHid selects the alternate password hint; onPageSelected repeats
                // the same test.
                if (listAccounts.get(mIndex).alipayHid != 0) {
                    mPassWordEditText.setHint(mAttachedActivity.getResources().getString(R.string.inputAlipayPwdHint));
                } else {
                    mPassWordEditText.setHint(mAttachedActivity.getResources().getString(R.string.inputPwdHint));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // The listener is installed after setCurrentItem, so it does not fire for the initial
        // page; that is why the name and hint are set by hand just above.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 刷新名字
                UserTrackAdapter.sendControlUT("Page_Login3", "Button-SelectUser");
                // Shows the masked account name from AccountUtil.hideAccount for the page that
                // became selected.
                mUserName.setText(AccountUtil.hideAccount(listAccounts.get(position).userInputName));
                if (mViewPager.getChildAt(position) != null) {
                    mViewPager.getChildAt(position).setAlpha(1);
                } else {
                    TLogAdapter.e(TAG, "getView is null");
                }
                if (listAccounts.get(position).alipayHid != 0) {
                    mPassWordEditText.setHint(mAttachedActivity.getResources().getString(R.string.inputAlipayPwdHint));
                } else {
                    mPassWordEditText.setHint(mAttachedActivity.getResources().getString(R.string.inputPwdHint));
                }
                // Updating mIndex last means getLoginParams and the find-password click use the
                // account on the visible page.
                mIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Avatar entries are collected in list order so adapter position N matches listAccounts index
     * N; accounts without a list give an empty adapter.
     */
    private void initData() {
        List<String> list = new ArrayList<String>();
        if (listAccounts != null && listAccounts.size() > 0) {
            for (HistoryAccount account : listAccounts) {
                list.add(account.headImg);
            }
        }
        // The offscreen limit equals the account count, so every avatar view stays created; for
        // example three accounts give a limit of 3.
        mViewPager.setOffscreenPageLimit(list.size());
        mPagerAdapter.addAll(list);
    }

    /**
     * Pager adapter whose pages are circular avatar images; mList holds each account's headImg
     * value and sets the page count.
     */
    public class HistoryAccountPagerAdapter extends RecyclingPagerAdapter {

        private final Context mContext;
        private final List<String> mList = new ArrayList<String>();

        public HistoryAccountPagerAdapter(Context context) {
            mContext = context;
        }

        /**
         * Replaces the whole content rather than appending, then notifies the pager so its page
         * count is refreshed.
         */
        public void addAll(List<String> list) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * A new image view is made only when no recycled view is offered; a recycled view is
         * returned with the image and tag it already had.
         */
        @Override
        public View getView(final int position, View recycledView, ViewGroup container) {
            CircleImageView imageView;
            if (recycledView == null) {
                imageView = new CircleImageView(mContext);
                imageView.setTag(position);
                // The memory cache is keyed by the MD5 of the headImg value; on a miss the
                // placeholder is shown and LoadImageTask is started with the position so it can
                // pick the account from listAccounts.
                Bitmap bitmap = ImageUtil.getBitmapFromMemoryCache(MD5Util.getMD5(mList.get(position)));
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    LoadImageTask task = new LoadImageTask(imageView, listAccounts);
                    new CoordinatorWrapper<Integer, Void, Bitmap>().execute(task, new Integer[]{position});
                    imageView.setImageResource(R.drawable.aliuser_place_holder);
                }

            } else {
                imageView = (CircleImageView) recycledView;
            }
            // The listener is rebound on every call so it captures the current position, passed as
            // msg.what; returning false leaves the long press unconsumed.
            imageView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    Message msg = new Message();
                    msg.what = position;
                    myHandler.sendMessage(msg);
                    return false;
                }
            });
            // The accessibility description fills the account name into a format string; any
            // failure is ignored and the view simply has no description.
            try {
                imageView
                    .setContentDescription(String.format(getString(R.string.aliuser_avatar_hint),
                        listAccounts.get(position).userInputName));
            } catch (Exception e) {
                // ingore tts exception
            }
            return imageView;
        }

        /**
         * Counts the avatar entries in mList, not listAccounts, so the two must be kept in step
         * through addAll.
         */
        @Override
        public int getCount() {
            return mList.size();
        }
    }

    /**
     * 头像长按事件
     */
    Handler myHandler = new Handler() {
        // Confirms deletion of a remembered account; msg.what is not read, and the account removed
        // is the pager's current item at the moment the delete button is pressed.
        @Override
        public void handleMessage(Message msg) {
            String title = mAttachedActivity.getResources().getString(R.string.aliuser_account_remove_title);
            String info = mAttachedActivity.getResources().getString(R.string.aliuser_account_remove_info);
            String negative = mAttachedActivity.getResources().getString(R.string.aliuser_account_remove_cancel);
            DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mActivityHelper.dismissAlertDialog();
                }
            };
            String positive = mAttachedActivity.getResources().getString(R.string.aliuser_account_remove_delete);
            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UserTrackAdapter.sendControlUT("Page_Login3", "Button-DeleteUser");
                    int index = mViewPager.getCurrentItem();
                    if (listAccounts.size() > 0) {
                        // 从列表里面移除一个之后刷新头像
                        SecurityGuardManagerWraper.removeHistoryAccount(listAccounts.remove(index));
                        // With accounts left, the adapter is detached and rebuilt so positions
                        // match the shorter list; with none left, the host finishes and the full
                        // login page opens without the refresh flag.
                        if (listAccounts.size() > 0) {
                            mViewPager.setAdapter(null);
                            mPagerAdapter = null;
                            initPageViewer();
                        } else {
                            mAttachedActivity.finish();
                            getUserAccountPage(false);
                        }

                    } else {
                        mAttachedActivity.finish();
                        getUserAccountPage(false);
                    }
                }
            };
            mActivityHelper.alert(title, info, negative, negativeListener, positive, positiveListener);
            // The dialog is shown before the base handler runs; the confirm and cancel actions run
            // later from the dialog's buttons.
            super.handleMessage(msg);
        }
    };

    /**
     * Kept empty; views are bound in onCreateView and set up in onActivityCreated once the history
     * has loaded.
     */
    @Override
    protected void initPageViews() {

    }

    /**
     * Runs only after the history has loaded with a valid current item, so the views and the
     * account list are ready.
     */
    @Override
    protected void afterViews() {
        this.mSwitchTextView.setOnClickListener(this);
        if (this.mFindPwdTextView != null) {
            this.mFindPwdTextView.setOnClickListener(this);
        }
        this.mLoginButton.setOnClickListener(this);
        mTitleBar.setBackButtonListener(this);
        mTitleBar.setRightButtonListener(this);
        initViewChain();
        // The watcher is created once and reused; any edit of the password calls cleanDataHolder
        // so a newly typed password replaces a carried token.
        if (mPasswordTextWatcher == null) {
            mPasswordTextWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    cleanDataHolder();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
        }
        mPassWordEditText.addTextChangedListener(mPasswordTextWatcher);

        // 淘宝app安全降级开关
        if (DataProviderFactory.getDataProvider() instanceof TaobaoAppProvider) {
            if (((TaobaoAppProvider) DataProviderFactory.getDataProvider()).isFindPWDDegrade()) {
                this.mFindPwdTextView.setVisibility(View.GONE);
            }
        }
        // 外观定制
        LoginApprearanceExtensions mAppreanceExtentions = AliUserLogin.mAppreanceExtentions;
        if (mAppreanceExtentions != null) {
            // 设置密码框的提示
            if (!TextUtils.isEmpty(mAppreanceExtentions.getPasswordInputHint())) {
                this.mPasswordInputBox.setHint(mAppreanceExtentions.getPasswordInputHint());
            }
            // 设置登录按钮文案
            if (!TextUtils.isEmpty(mAppreanceExtentions.getLoginButtonText())) {
                this.mLoginButton.setText(mAppreanceExtentions.getLoginButtonText());
            }

            // 取消登录标题
            if (!mAppreanceExtentions.needLoginTitle()) {
                mTitleBar.setVisibility(View.GONE);
            }

            // 隐藏通栏问号
            if (!mAppreanceExtentions.needHelp()) {
                mTitleBar.setSwitchContainerVisiable(false);
            }

        }
        super.afterViews();

        // A login param that already carries a token, for example one passed in from registration,
        // starts the login at once without waiting for a button press.
        if (mLoginParam != null && !TextUtils.isEmpty(mLoginParam.token)) {
            loginInCurrentEnv();
        }

        TBS.Ext.commitEvent("Page_Login3", 65178, "load", System.currentTimeMillis());
        BroadCastHelper.sendLocalBroadCast(new Intent("com.ali.user.sdk.login.OPEN"));
    }

    /**
     * Registers the login button and password field on the null checker; the 6 dp padding is
     * converted to pixels, so a density of 3.0 gives 18 px.
     */
    private void initViewChain() {
        mHasNullChecker.addNeedEnabledButton(mLoginButton);
        if (mLoginButtonLayout != null) {
            float px6 = getResources().getDisplayMetrics().density * 6;
            mHasNullChecker
                .addNeedChackPaddingLayout(mLoginButtonLayout, (int) px6, getResources().getDrawable(R.drawable.login_shadow2));
        }
        mHasNullChecker.addNeedCheckView(mPassWordEditText);
        mPassWordEditText.addTextChangedListener(mHasNullChecker);
    }

    /**
     * Unless the param came from registration, the scene, token and _ap_action extra are dropped
     * so the next login uses the typed password instead of a previous token.
     */
    private void cleanDataHolder() {
        if (mLoginParam != null && !mLoginParam.isFromRegister) {
            mLoginParam.scene = null;
            mLoginParam.token = null;
            if (mLoginParam.externParams != null) {
                mLoginParam.externParams.remove("_ap_action");
            }
        }

    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
     */
    @Override
    public void onAttach(Activity activity) {
        // The host must be a BaseFragmentActivity or this cast throws; LoginBusiness is created
        // here once, and onResume creates it again only if it is missing.
        super.onAttach(activity);
        mAttachedActivity = (BaseFragmentActivity) activity;
        if (mLoginBusiness == null) {
            mLoginBusiness = new LoginBusiness(mAttachedActivity, this);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        // Reports the page to UTAnalytics on every resume, then makes sure a LoginBusiness exists
        // before any click can use it.
        super.onResume();

        UTAnalytics.a().e().c(getActivity());

        UTAnalytics.a().e().b(getActivity(), "Page_Login3");

        if (mLoginBusiness == null) {
            mLoginBusiness = new LoginBusiness(mAttachedActivity, this);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        // Listeners are removed from the views before the checker is released and cleared, so no
        // view keeps calling into it afterwards.
        if (mHasNullChecker != null) {
            if (mPassWordEditText != null) {
                mPassWordEditText.removeTextChangedListener(mHasNullChecker);
            }
            if (mLoginButton != null) {
                mLoginButton.removeTextChangedListener(mHasNullChecker);
            }
            if (mPasswordTextWatcher != null) {
                mPassWordEditText.removeTextChangedListener(mPasswordTextWatcher);
                mPasswordTextWatcher = null;
            }
            mHasNullChecker.release();
            mHasNullChecker = null;
        }

        if (mPasswordInputBox != null) {
            mPasswordInputBox.setPasswordVisibleStateChangeListener(null);
            mPasswordInputBox = null;
        }
        dismissProgress();
        // The business object is released and cleared; clearing handler stops the password box's
        // scroll listener from posting further work.
        mLoginBusiness.release();
        mLoginBusiness = null;
        if (handler != null) {
            handler = null;
        }
        super.onDestroy();
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        // Dispatches on view id; the back and help buttons reach here through the title bar
        // listeners set in afterViews.
        int id = view.getId();
        if (id == R.id.loginFindPwd) {
            UserTrackAdapter.sendControlUT("Page_Login3", "Button-ForgetPwd");
            // Find password has three paths: a nonzero alipayHid shows only an information alert,
            // an empty tokenKey starts the plain forget-password flow, and otherwise recovery
            // options are requested on a background task.
            final HistoryAccount historyAccount = listAccounts.get(mIndex);
            if (historyAccount.alipayHid != 0) {
                mActivityHelper.alert("", mAttachedActivity.getResources().getString(R.string.alimember_alipay_findpwd), mAttachedActivity
                    .getResources().getString(R.string.alimember_alert_agree), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivityHelper.dismissAlertDialog();
                    }
                }, null, null);
            } else if (TextUtils.isEmpty(historyAccount.tokenKey)) {
                mLoginBusiness.toForgetPassword(mAttachedActivity);
            } else {
                CoordinatorWrapper<Object, Void, MtopFoundPasswordResponseData> coordinatorWrapper = new CoordinatorWrapper<Object, Void, MtopFoundPasswordResponseData>();
                coordinatorWrapper.execute(new AsyncTask<Object, Void, MtopFoundPasswordResponseData>() {
                    @Override
                    protected MtopFoundPasswordResponseData doInBackground(Object... objects) {
                        MtopFoundPasswordResponseData ret = null;
                        try {
                            // Any exception leaves the result null, which handlePhoneLoginFindPwd
                            // reports as a network error.
                            ret = UrlFetchServiceImpl.getInstance().foundPassword(historyAccount.userId, historyAccount.tokenKey);
                        } catch (Exception e) {

                        }
                        return ret;
                    }

                    @Override
                    protected void onPostExecute(MtopFoundPasswordResponseData result) {
                        handlePhoneLoginFindPwd(result);
                    }
                });
            }
        } else if (id == R.id.loginButton) {
            // Records the click time on LoginBusiness before the keyboard is closed, any alert
            // dismissed and the login started.
            mLoginBusiness.mClickStartTime = System.currentTimeMillis();
            UserTrackAdapter.sendControlUT("Page_Login3", "Button-Login");
            closeInputMethod(mLoginButton);
            dismissAlertDialog();
            loginInCurrentEnv();
            // 返回
        } else if (id == R.id.aliuser_title_bar_back_button) {
            TBS.Adv.ctrlClicked("Page_Login3", CT.Button, "Button_back", mLoginBusiness.getTBSFrom());
            closeInputMethod(mLoginButton);

            // Only a UserAccountActivity host is finished and notified; any other host stays open.
            if (mAttachedActivity != null && mAttachedActivity instanceof UserAccountActivity) {
                ((UserAccountActivity) mAttachedActivity).finishCurrentAndNotify();
            }


            // 使用其他方式登录
        } else if (id == R.id.switchLogin) {
            UserTrackAdapter.sendControlUT("Page_Login3", "Button-ChooseOtherAccountLogin");
            // Opens the full login page with the refresh flag set, leaving this page underneath.
            getUserAccountPage(true);

            // 通栏问号按钮
        } else if (id == R.id.aliuser_title_bar_right_button) {
            UserTrackAdapter.sendControlUT("Page_Login3", "Button-Help");
            String helperUrl = null;
            // Site value 3 selects a fixed help address; otherwise the address carries the
            // selected user id, encrypted with staticSafeEncrypt and URL-encoded, and falls back
            // to the plain address when there is no current item or encryption throws.
            int site = DataProviderFactory.getDataProvider().getSite();
            if (site == 3) {
                helperUrl = "https://support-portal.example/portal.htm?pageId=244585&_param_digest_=DIGEST_PLACEHOLDER";
            } else {
                if (hasCurrentItem()) {
                    long userId = listAccounts.get(mIndex).userId;
                    helperUrl = "https://visitor-help.example/pocket/visitorServicePortal.htm?from=n_signin_history";
                    try {
                        helperUrl = "https://visitor-help.example/pocket/visitorServicePortal.htm?from=n_signin_history&bizUserId="
                            + URLEncoder.encode(SecurityGuardManagerWraper.staticSafeEncrypt(String.valueOf(userId)));
                    } catch (Exception e) {

                    }
                } else {
                    helperUrl = "https://visitor-help.example/pocket/visitorServicePortal.htm?from=n_signin_history";
                }
            }
            Intent helpIntent = new Intent(mAttachedActivity, WebViewActivity.class);
            helpIntent.putExtra("UrlKey", helperUrl);
            startActivity(helpIntent);
        }
    }

    /**
     * When no login caller is registered, one is built by reflection: the named controller's
     * getInstance result is passed as the outer instance to the inner caller class's constructor.
     * Any failure is printed and leaves the caller null, so the response is not passed on.
     */
    @Override
    public void onSuccess(final RpcResponse lastRespense, final boolean is_new) {
        if (AliUserLogin.mLoginCaller == null) {
            try {
                Class<?> LoginController = Class.forName("com.taobao.login4android.login.LoginController");
                Method getInstance = LoginController.getDeclaredMethod("getInstance");
                Object object = ReflectionUtil.invokeMethod(LoginController, getInstance);
                Class<?> TaobaoLoginCaller = Class.forName("com.taobao.login4android.login.LoginController$TaobaoLoginCaller");
                Constructor<?> cons = TaobaoLoginCaller.getDeclaredConstructor(LoginController);
                cons.setAccessible(true);
                AliUserLogin.mLoginCaller = (OnLoginCaller) cons.newInstance(object);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (AliUserLogin.mLoginCaller != null) {
            AliUserLogin.mLoginCaller.filterLogin(lastRespense);
        }
    }

    /**
     * Errors are not handled in this fragment.
     */
    @Override
    public void onError(RpcResponse rpcResponse) {

    }

    /**
     * No extra find-password alert is shown from this fragment.
     */
    @Override
    public void onShowFindPwdInAlert() {

    }


    /** 处理登录找回密码 **/
    private void handlePhoneLoginFindPwd(final MtopFoundPasswordResponseData ret) {
        // Nothing is done once the fragment is detached; a null result shows the network error
        // toast and returns.
        if (isAdded()) {
            // 请求结果为空时提示网络错误
            if (ret == null) {
                mActivityHelper.toast(DataProviderFactory.getApplicationContext().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                return;
            }
            // Labels map to addresses; keyList keeps their order, mobile login first and password
            // reset second, so list positions match the items shown.
            final Map<String, String> url = new HashMap<String, String>();
            final List<String> keyList = new ArrayList<String>();
            if (!TextUtils.isEmpty(ret.mobileLoginUrl)) {
                String key = this.getResources().getString(R.string.find_pwd_phone_hint, AccountUtil.hideAccount(ret.secMobile));
                url.put(key, ret.mobileLoginUrl);
                keyList.add(key);
            }
            if (!TextUtils.isEmpty(ret.passwordFindUrl)) {
                String key = this.getResources().getString(R.string.alimember_alert_findpwd);
                url.put(key, ret.passwordFindUrl);
                keyList.add(key);
            }

            // With both options a cancel entry is added and a list dialog shown; one option opens
            // its page directly, and no option shows the network error toast.
            if (keyList.size() > 1) {
                keyList.add(this.getResources().getString(R.string.confirm_cancel));
                final String[] items = keyList.toArray(new String[keyList.size()]);
                mActivityHelper.alertList(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel is recognised by comparing the item's label text with the cancel
                        // string, not by its position.
                        if (TextUtils.equals(AccountFragment.this.getResources().getString(R.string.confirm_cancel), items[which])) {
                            UserTrackAdapter.sendControlUT("Page_Login3", "Button-ForgetPwd-Cancel");
                            mActivityHelper.dismissAlertDialog();
                            return;
                        } else {
                            Intent intent = new Intent(mAttachedActivity, WebViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("UrlKey", url.get(items[which]));
                            intent.putExtra("UrlFromAccount", true);
                            intent.putExtra("tokenType", "FindPwd");
                            HistoryAccount historyAccount = listAccounts.get(mIndex);
                            if (historyAccount != null) {
                                intent.putExtra("UrlLoginId", historyAccount.userInputName);
                            }

                            // Position 0 is the mobile login option here, since this branch runs
                            // only when both options exist; the two scene values are passed on
                            // unchanged.
                            if (which == 0) {
                                UserTrackAdapter.sendControlUT("Page_Login3", "Button-LoginByPhone");
                                intent.putExtra("scene", "1016");
                            } else {
                                UserTrackAdapter.sendControlUT("Page_Login3", "Button-ResetPwd");
                                intent.putExtra("scene", "1014");
                            }
                            mAttachedActivity.startActivity(intent);
                        }
                    }
                }, true);
            } else if (keyList.size() == 1) {
                // The single-option page is opened straight away with the recovery extras but
                // without the account's login id.
                Intent intent = new Intent(mAttachedActivity, WebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("UrlKey", url.get(keyList.get(0)));
                intent.putExtra("scene", "1014");
                intent.putExtra("UrlFromAccount", true);
                intent.putExtra("tokenType", "FindPwd");
                mAttachedActivity.startActivity(intent);
            } else {
                mActivityHelper.toast(DataProviderFactory.getApplicationContext().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
            }

        }
    }

    /** 跳转到登录页面 **/
    private void getUserAccountPage(boolean refresh) {
        // A fresh empty LoginParam is passed as JSON; CLEAR_TOP together with SINGLE_TOP reuses a
        // UserLoginActivity already in the task instead of stacking a new one.
        Intent intent = new Intent(mAttachedActivity, UserLoginActivity.class);
        intent.putExtra("key_loginParam", JSON.toJSONString(new LoginParam()));
        intent.putExtra("from_account_page", refresh);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


    /**
     * 使用当前选中的历史账号发起登录
     */
    protected void loginInCurrentEnv() {
        // The param is filled from the selected account first, so the comparison below sees the
        // selected account name.
        getLoginParams(mLoginParam);
        // The register flag is dropped when the selected account differs from the registered one;
        // for example registered a with selected b sets it to false.
        if (mLoginBusiness.isFromRegist && !TextUtils.equals(mLoginBusiness.registAccount, mLoginParam.loginAccount)) {
            mLoginBusiness.isFromRegist = false;
        }
        // A token present at login time is marked with its source, reg when the param came from
        // registration and pwd otherwise.
        if (!TextUtils.isEmpty(mLoginParam.token)) {
            if (mLoginParam.isFromRegister) {
                mLoginParam.localTokenScene = "reg";
            } else {
                mLoginParam.localTokenScene = "pwd";
            }
        }
        mLoginBusiness.login(mLoginParam);
    }


    /**
     * 添加参数
     */
    protected void getLoginParams(LoginParam loginParam) {

        // Shows the progress indicator, ignoring any failure, before copying the selected account
        // into the param.
        try {
            showProgress("");
        } catch (Exception e) {
        }

        HistoryAccount historyAccount = listAccounts.get(mIndex);
        if (historyAccount != null) {
            loginParam.loginAccount = historyAccount.userInputName;
            loginParam.havanaId = historyAccount.userId;
            loginParam.deviceTokenKey = historyAccount.tokenKey;
            loginParam.loginType = historyAccount.loginType;
            // A zero alipayHid is sent as null rather than 0.
            loginParam.alipayHid = historyAccount.alipayHid == 0 ? null : historyAccount.alipayHid;
        }
        // The password is taken exactly as typed, with no trimming; the tid comes from the data
        // provider on every call.
        loginParam.loginPassword = mPassWordEditText.getText().toString();
        // 返回tid填入
        loginParam.tid = DataProviderFactory.getDataProvider().getTID();
        loginParam.isFromAccount = true;
    }


    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 257 with result 258, 0 or 259 is handled. A quit action with data, or
        // result 0 on its own, clears the token state and password and returns early without
        // reaching the base class.
        if (requestCode == 257 && (resultCode == 258 || resultCode == 0 || resultCode == 259)) {
            if (data != null && "quit".equals(data.getStringExtra("action")) || resultCode == 0) {
                cleanDataHolder();
                mPassWordEditText.setText("");
                return;
            } else {
                // 滑动验证
                if (data != null && resultCode == 259) {
                    String h5QueryString = data.getStringExtra("aliusersdk_h5querystring");
                    if (mAttachedActivity != null && ((UserAccountActivity) mAttachedActivity).getLoginParam() != null) {
                        mLoginParam = ((UserAccountActivity) mAttachedActivity).getLoginParam();
                    }
                    mLoginParam.h5QueryString = h5QueryString;
                    loginInCurrentEnv();
                } else if (mLoginParam != null && mLoginParam.externParams != null
                    && "continueLogin".equals(mLoginParam.externParams.get("_ap_action"))) {
                    // data may be null here; this branch runs for code 258 when the
                    // earlier step asked to continue the login.
                    mLoginParam.h5QueryString = data == null ? null : data.getStringExtra("aliusersdk_h5querystring");
                    loginInCurrentEnv();
                } else if (mAttachedActivity != null && mAttachedActivity instanceof UserAccountActivity
                    && ((UserAccountActivity) mAttachedActivity).getLoginParam() != null) {
                    // Otherwise the host's login param, when present, replaces the local one and
                    // the login is retried with any returned query string.
                    mLoginParam = ((UserAccountActivity) mAttachedActivity).getLoginParam();
                    mLoginParam.h5QueryString = data == null ? null : data.getStringExtra("aliusersdk_h5querystring");
                    loginInCurrentEnv();
                }
            }

        }
        // Reached for every request except the early quit or cancel return above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * A password error clears the input box so the user types the password again.
     */
    @Override
    public void onPwdError() {
        if (mPasswordInputBox != null) {
            mPasswordInputBox.setText("");
        }
    }
}
