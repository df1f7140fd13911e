/*
 * Drives login, password recovery and registration for an attached BaseFragmentActivity, and acts
 * as the LoginFilter that interprets each login RPC result. login runs the RPC in a background
 * AsyncTask started through CoordinatorWrapper. It copies scene, token and extra values from the
 * reply into the shared mLoginParam, then passes the response through loginFilter and filter.
 * Those record analytics, pick a web page, alert or toast by actionType, and report to the
 * LoginResultFilter. The password-recovery and registration paths fetch a URL in the background
 * and open it in a web view activity. The toast, progress and alert helpers go through the
 * attached activity, so after release() nulls it they do nothing, and background tasks that call
 * checkCancel cancel themselves.
 */
package com.ali.user.mobile.login.biz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.init.Debuggable;
import com.ali.user.mobile.app.login.dataprovider.TaobaoAppProvider;
import com.ali.user.mobile.base.BaseFragmentActivity;
import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.base.helper.SDKExceptionHelper;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.coordinator.CoordinatorWrapper;
import com.ali.user.mobile.log.AppMonitorAdapter;
import com.ali.user.mobile.log.LongLifeCycleUserTrack;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.LoginType;
import com.ali.user.mobile.login.filter.LoginFilter;
import com.ali.user.mobile.login.filter.LoginResultFilter;
import com.ali.user.mobile.login.model.UTLoginFromEnum;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.login.ui.UserAccountActivity;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.register.model.RegistParam;
import com.ali.user.mobile.register.service.impl.UserRegisterServiceImpl;
import com.ali.user.mobile.register.ui.AliUserRegisterActivity;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.exception.RpcException;
import com.ali.user.mobile.rpc.h5.MtopAccountCenterUrlResponseData;
import com.ali.user.mobile.rpc.h5.MtopFoundPasswordResponseData;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.rpc.register.model.MtopRegisterH5ResponseData;
import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.url.service.impl.UrlFetchServiceImpl;
import com.ali.user.mobile.webview.AliUserRegisterWebview;
import com.ali.user.mobile.webview.WebViewActivity;
import com.alibaba.analytics.utils.MapUtils;
import com.taobao.login4android.session.SessionManager;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 登陆相关业务处理
 */
public class LoginBusiness implements ILoginBusiness, LoginFilter {

    /**
     * TAG
     */
    protected static final String TAG = "login.LoginBusiness";

    /**
     * 注册入口过来的，默认为false，true代表来自于注册入口
     */
    public boolean isFromRegist;

    /**
     * 注册账号
     */
    public String registAccount;

    /**
     * 启动登录的类型
     */
    public boolean utFromRegist;

    /**
     * 点击登录的时间
     */
    public long mClickStartTime;

    /**
     * 所依附的{Activity}
     */
    BaseFragmentActivity mAttachedActivity;

    /**
     * 登录初始化传入的参数
     */
    LoginParam mLoginParam = new LoginParam();
    /**
     * 登录产生的结果filter
     */
    LoginResultFilter mLoginResultFilter;

    /**
     * 构造方法
     * 
     * @param attachedActivity 所依附的{FragmentActivity}，可用于跳转到登录注册界面
     * @param resultFilter 登录或注册成功后的回调
     */
    public LoginBusiness(BaseFragmentActivity attachedActivity, LoginResultFilter resultFilter) {
        // The activity is used for dialogs, toasts and progress, and as the launch context for web
        // pages; the result filter receives success, error and password-error callbacks.
        mAttachedActivity = attachedActivity;
        mLoginResultFilter = resultFilter;
    }

    /**
     * 释放，不得再次调用本类api
     */
    public void release() {
        // Only the activity reference is dropped. Every UI helper below checks it for null, and
        // checkCancel treats null as a signal to cancel running tasks, so later UI calls become
        // no-ops.
        mAttachedActivity = null;
    }

    /**
     * TBS统计的登录来源
     * @return
     */
    public String getTBSFrom() {
        // Defaults to the plain login source. Only when utFromRegist is set is the registered
        // account inspected.
        String from = UTLoginFromEnum.login.name();
        if (utFromRegist) {
            if (!TextUtils.isEmpty(registAccount) && TextUtils.indexOf(registAccount, "@") > 0) {
                from = UTLoginFromEnum.emailReg.name(); //邮箱账号注册
            } else {
                from = UTLoginFromEnum.mobileReg.name(); //手机账号注册
            }
        }
        return from;
    }

    @Override
    public boolean filter(RpcResponse<LoginReturnData> response) {
        // The source label is computed before the cost event is closed, so the event records which
        // entry path the login came from.
        String from = getTBSFrom();
        // Analytics errors are caught and printed so they can never block handling of the login
        // result.
        try {
            Properties properties = new Properties();
            // appName is attached only when the data provider returns a non-empty app key. The
            // from property is always set.
            if (!TextUtils.isEmpty(((DataProviderFactory.getDataProvider()).getAppkey()))) {
                properties.setProperty("appName", DataProviderFactory.getDataProvider()
                        .getAppkey());
            }
            properties.setProperty("from", from);
            TBS.Ext.commitEventEnd("Event_LoginCost", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null response skips all of the routing below but still reaches onError and returns
        // true.
        if (response != null) {
            String actionType = response.actionType;
            if (Debuggable.isDebug()) {
                TLogAdapter.d(TAG, "actionType=" + actionType + ", msg=" + response.message);
            }
            // A response that has no actionType is treated as a failure: the message is toasted
            // only if it is non-blank, and the code then falls through to onError.
            if (actionType != null) {
                LoginReturnData returnData = response.returnValue;

                // Success is the only path that returns false (not intercepted), and it is the
                // only path that skips onError. The caller in login relies on this to decide
                // whether to broadcast a failure.
                if ("SUCCESS".equals(actionType)) {
                    AppMonitorAdapter.commitSuccess("Page_Login", "login");
                    if (mLoginResultFilter != null) {
                        mLoginResultFilter.onSuccess(response, isFromRegist);
                    }

                    if (!TextUtils.isEmpty(LongLifeCycleUserTrack.getResultScene())) {
                        LongLifeCycleUserTrack.sendUT(LongLifeCycleUserTrack.getResultScene()
                                + "_SUCEESS");
                    }

                    // Returning false tells loginFilter's caller that the login went through, so
                    // no failure broadcast or failLogin callback follows.
                    return false;
                } else {
                    // Every non-success actionType is reported as a monitor failure first. A null
                    // message becomes an empty string so the monitor call always receives text.
                    AppMonitorAdapter.commitFail("Page_Login", "login",
                            String.valueOf(response.code),
                            response.message == null ? "" : response.message);
                    // H5 sends the user to a server-supplied page. TOAST opens the password-error
                    // alert. ALERT shows a single-button dialog. Any other type falls back to a
                    // short toast of the message.
                    if ("H5".equals(actionType)) {
                        //登录后h5场景
                        handleH5Scene(response, returnData);
                    } else if ("TOAST".equals(actionType)) {
                        //一些特殊的校验错误
                        handlerToastScene(response);
                    } else if ("ALERT".equals(actionType)) {
                        //提示场景
                        failUT();
                        // The alert needs the activity's resources for its button label, so it is
                        // skipped entirely once release() has run.
                        if (null != mAttachedActivity) {
                            alert("", response.message, mAttachedActivity.getResources().getString(
                                    R.string.alimember_alert_agree),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dismissAlertDialog();
                                    }
                                }, null, null);
                        }
                    } else {
                        failUT();
                        //其他的错误toast提示
                        toast(response.message, Toast.LENGTH_SHORT);
                    }
                }
            } else {
                // failUT is also sent on this path, so the long-lifecycle scene records a failure
                // even when no message is shown.
                failUT();
                if (response.message != null && !"".equals(response.message.trim())) {
                    toast(response.message, Toast.LENGTH_SHORT);
                }
            }
        }
        // onError runs for every case except SUCCESS, including a null response. The listener
        // therefore sees each failed attempt exactly once per filter call.
        if (mLoginResultFilter != null) {
            //回调方法，可以把错误的登录信息结构返回
            mLoginResultFilter.onError(response);
        }
        // True means the result was intercepted as a failure. login then dismisses progress, calls
        // failLogin and sends the failure broadcast.
        return true;
    }

    /**
     * 真实校验失败的情况下处理
     * 
     * @param response
     */
    private void handlerToastScene(RpcResponse<LoginReturnData> response) {
        // The failure track event is sent before the activity check, so it is recorded even when
        // no dialog can be shown.
        failUT();
        if (null != mAttachedActivity) {
            //有找回密码的入口
            boolean hasFindPwdEntrance = true;
            //alert上有找回密码的入口
            boolean hasFindPwdInAlert = true;

            // Both flags default to true. Only when the data provider is that specific provider
            // type are they read from its degrade and show-in-alert settings.
            if (DataProviderFactory.getDataProvider() instanceof TaobaoAppProvider) {
                hasFindPwdEntrance = !((TaobaoAppProvider) DataProviderFactory.getDataProvider())
                        .isFindPWDDegrade();
                hasFindPwdInAlert = ((TaobaoAppProvider) DataProviderFactory.getDataProvider())
                        .showPWDInAlert();
            }
            String findPwdString = null;
            DialogInterface.OnClickListener findPwdListener = null;
            // Because of how && and || group here, the find-password button is added whenever
            // hasFindPwdInAlert is true. Otherwise it needs a pwdError codeGroup, a non-empty
            // login type that is not the excluded account type, and the find-password entrance
            // enabled. When none of these hold, findPwdString and findPwdListener stay null.
            if ((!TextUtils.isEmpty(response.codeGroup) && mLoginParam != null && !TextUtils.isEmpty(mLoginParam.loginType))
                    && (TextUtils.equals("pwdError", response.codeGroup) && !TextUtils.equals(
                            LoginType.ALIPAY_ACCOUNT.getType(), mLoginParam.loginType) && hasFindPwdEntrance)
                    || hasFindPwdInAlert) {
                //密码错误等进行提示
                findPwdString = mAttachedActivity.getResources().getString(
                        R.string.alimember_alert_findpwd);
                //prepare to find password
                findPwdListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The reset-password click is tracked on one of two page names, chosen by
                        // whether the login started from a stored account.
                        if (mLoginParam != null && mLoginParam.isFromAccount) {
                            UserTrackAdapter.sendControlUT("Page_Login3",
                                    "Button-Alert-ResetPwd");
                        } else {
                            UserTrackAdapter.sendControlUT("Page_Login1",
                                    "Button-Alert-ResetPwd");
                        }
                        // A typed-in login either hands off to the result filter, when a global
                        // find-password filter is registered, or fetches a recovery URL for the
                        // typed account. A stored-account login uses the account's havanaId and
                        // device token instead.
                        if (mLoginParam != null && !mLoginParam.isFromAccount) {
                            //账户密码登录，fetch URL，然后跳入Webview
                            if (AliUserLogin.mFindPwdFilter != null) {
                                if (mLoginResultFilter != null) {
                                    mLoginResultFilter.onShowFindPwdInAlert();
                                }
                            } else {
                                fetchUrlAndToWebView(mAttachedActivity, mLoginParam.loginAccount);
                            }
                        } else {
                            //本地账户密码，跳转到账号H5进行忘记密码处理
                            fetchAccountFindPWD(mAttachedActivity);
                        }
                        // The alert is dismissed after the navigation has started, whichever
                        // branch ran.
                        dismissAlertDialog();
                    }
                };
            }
            // The confirm button always appears. Its listener tells the UI the password was wrong,
            // so the UI can, for example, clear the password field.
            String confirmString = mAttachedActivity.getResources().getString(
                    R.string.find_pwd_confirm);
            // The find-password button is passed as the alert's OK slot. When it is null, the
            // alert receives null text and a null listener for that slot.
            alert("", response.message, findPwdString, findPwdListener, confirmString,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissAlertDialog();
                        //通知UI可以清空密码框等处理
                        mLoginResultFilter.onPwdError();
                    }
                });

        }
    }

    /**
     * 处理H5Scene
     * 
     * @param response
     * @param returnData
     */
    private void handleH5Scene(RpcResponse<LoginReturnData> response, LoginReturnData returnData) {
        // The web page opens only when an activity is attached and the server supplied a non-empty
        // h5Url. Otherwise the response message is toasted, which is also a no-op without an
        // activity.
        if (mAttachedActivity != null && returnData != null && !TextUtils.isEmpty(returnData.h5Url)) {
            String h5Url = returnData.h5Url;
            Intent intent = new Intent(mAttachedActivity, WebViewActivity.class);
            intent.putExtra("UrlKey", h5Url);
            intent.putExtra("UrlFromAccount", mLoginParam.isFromAccount);
            // The login id shown on the page prefers the server's showLoginId and falls back to
            // the account the user typed.
            if (returnData.showLoginId != null) {
                intent.putExtra("UrlLoginId", returnData.showLoginId);
            } else {
                intent.putExtra("UrlLoginId", mLoginParam.loginAccount);
            }
            intent.putExtra("UrlLoginType", mLoginParam.loginType);
            if (Debuggable.isDebug()) {
                TLogAdapter.d(TAG, "showLoginId = " + returnData.showLoginId);
            }
            intent.putExtra("scene", returnData.scene);
            intent.putExtra("token", returnData.token);
            intent.putExtra("tokenType", "Login");
            // The activity receives the page's outcome in onActivityResult with request code 257.
            mAttachedActivity.startActivityForResult(intent, 257);
        } else {
            toast(response.message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 登录失败ut
     */
    private void failUT() {
        // Nothing is sent unless a result scene is set. The event name is that scene with
        // "_FAILURE" appended, mirroring the "_SUCEESS" suffix used on success.
        if (!TextUtils.isEmpty(LongLifeCycleUserTrack.getResultScene())) {
            LongLifeCycleUserTrack.sendUT(LongLifeCycleUserTrack.getResultScene() + "_FAILURE");
        }
    }

    @Override
    public void login(final LoginParam loginParam) {
        // A null argument keeps the previous mLoginParam, but the background task below still
        // reads loginParam directly.
        if (loginParam != null) {
            mLoginParam = loginParam;
        }
        // The task returns null when it is cancelled or when the RPC throws. onPostExecute turns
        // that null into a failure broadcast.
        AsyncTask<Object, Void, RpcResponse<LoginReturnData>> asyncTask = new AsyncTask<Object, Void, RpcResponse<LoginReturnData>>() {
            @Override
            protected RpcResponse<LoginReturnData> doInBackground(Object... params) {
                RpcResponse<LoginReturnData> response = null;
                // After release() the task cancels itself. AsyncTask then calls onCancelled
                // instead of onPostExecute, so no result handling follows.
                if (checkCancel(this)) {
                    dismissProgress();
                } else {
                    try {
                        /** 增加APIREFERER，由登录SDK传递APIREFERER入服务端 */
                        if (loginParam.externParams == null) {
                            // The session's event trace is added as apiReferer in the extra
                            // parameters, so the server receives it with the login request.
                            loginParam.externParams = new HashMap<String, String>();
                        }
                        loginParam.externParams.put("apiReferer",
                            SessionManager.getInstance(DataProviderFactory.getApplicationContext())
                                .getEventTrace());

                        /** 调用登录接口 */
                        response = unifyLogin(mLoginParam);
                    } catch (RpcException rpcE) {
                        // An RpcException is tracked with the account and error code before the
                        // shared exception handler shows it. The task still returns null.
                        sendLoginErrorUT(loginParam, rpcE);

                        SDKExceptionHelper.getInstance().rpcExceptionHandler(rpcE);
                    } catch (Exception e) {
                        SDKExceptionHelper.getInstance().rpcExceptionHandler(e);
                    }
                }
                return response;
            }

            @Override
            protected void onPostExecute(RpcResponse<LoginReturnData> response) {
                try {
                    // A null response, whether from an exception or an empty RPC result, is
                    // broadcast as a failure with code "-1" and skips the filter.
                    if (response == null) {
                        BroadCastHelper.sendLoginFailBroadcast(loginParam, "-1", "response null");
                        dismissProgress();
                    } else {
                        LoginReturnData returnData = response.returnValue;
                        // The scene and token from the reply are kept in mLoginParam, so a
                        // follow-up login call with a non-null token goes through loginByToken in
                        // unifyLogin. The register and found-password flags are reset to false.
                        if (returnData != null) {
                            mLoginParam.scene = returnData.scene;
                            mLoginParam.token = returnData.token;
                            mLoginParam.isFromRegister = false;
                            mLoginParam.isFoundPassword = false;
                            mLoginParam.h5QueryString = null;
                            if (returnData.extMap != null) {
                                if (mLoginParam.externParams == null) {
                                    mLoginParam.externParams = returnData.extMap;
                                } else {
                                    mLoginParam.externParams = new HashMap<String, String>();
                                    for (Map.Entry<String, String> item : returnData.extMap.entrySet()) {
                                        mLoginParam.externParams.put(item.getKey(),
                                            item.getValue());
                                    }
                                }
                            }
                        } else {
                            // Without return data, the continuation state is cleared, so the next
                            // login falls back to the gateway login.
                            mLoginParam.scene = null;
                            mLoginParam.token = null;
                            mLoginParam.isFromRegister = false;
                            mLoginParam.h5QueryString = null;
                            mLoginParam.externParams = null;
                        }

                        // The attached login screen receives the parameter object so it can reuse
                        // it on later attempts.
                        if (mAttachedActivity instanceof UserLoginActivity) {
                            ((UserLoginActivity) mAttachedActivity).setLoginParam(loginParam);
                        } else if (mAttachedActivity instanceof UserAccountActivity) {
                            ((UserAccountActivity) mAttachedActivity).setLoginParam(loginParam);
                        }

                        TLogAdapter.d(TAG, response.message);
                        // The failure side effects run only when the filter intercepts the result.
                        // Success is left to the LoginResultFilter callback already fired inside
                        // filter.
                        if (loginFilter(response)) {
                            dismissProgress();

                            // The global login caller, if one is registered, is told that this
                            // attempt failed.
                            if (AliUserLogin.mLoginCaller != null) {
                                AliUserLogin.mLoginCaller.failLogin();
                            }

                            // The broadcast carries the RPC code and message, so listeners outside
                            // this class learn the reason for the failure.
                            BroadCastHelper.sendLoginFailBroadcast(loginParam,
                                String.valueOf(response.code), response.message);
                        }
                    }
                } catch (RpcException e) {
                    // An RpcException raised while the result is being applied gets the same
                    // tracking, progress dismissal and failure broadcast as other failures, using
                    // the exception's code.
                    sendLoginErrorUT(loginParam, e);

                    dismissProgress();
                    BroadCastHelper.sendLoginFailBroadcast(loginParam, String.valueOf(e.getCode()),
                        "Exception");
                    SDKExceptionHelper.getInstance().rpcExceptionHandler(e);
                }
            }
        };

        // The task is started through CoordinatorWrapper rather than AsyncTask.execute directly;
        // the other fetch methods here follow the same pattern.
        new CoordinatorWrapper<Object, Void, RpcResponse<LoginReturnData>>().execute(asyncTask);
    }

    /**
     * Builds an Event_LoginFail analytics event from the account, the RPC error code, the app key
     * when non-empty, and the login source. Any failure while sending is caught and printed.
     */
    private void sendLoginErrorUT(LoginParam loginParam, RpcException rpcException) {
        try {
            Properties properties = new Properties();
            properties.setProperty("username", loginParam.loginAccount);
            properties.setProperty("errorCode", String.valueOf(rpcException.getCode()));
            properties.setProperty("target", "RPCException");

            if (!TextUtils.isEmpty((DataProviderFactory.getDataProvider()).getAppkey())) {
                properties.setProperty("appName", DataProviderFactory.getDataProvider()
                        .getAppkey());
            }
            properties.setProperty("from", getTBSFrom());

            UTHitBuilders.UTCustomHitBuilder customHitBuilder = new UTHitBuilders.UTCustomHitBuilder(
                "Event_LoginFail");
            customHitBuilder.a(MapUtils.a(properties));
            UTAnalytics.a().e().send(customHitBuilder.a());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * AsyncTask.cancel
     * 
     * @param task
     * @return
     */
    private boolean checkCancel(AsyncTask<?, ?, ?> task) {
        // A null activity means release() has run. The task is cancelled so its result is never
        // delivered, and true tells the caller to skip its RPC.
        if (mAttachedActivity == null) {
            try {
                // A task that is already cancelled is not cancelled again. Any Throwable from
                // cancel is printed and ignored, so the method still returns true.
                if (task != null && !task.isCancelled()) {
                    task.cancel(true);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 登录后结果过滤
     * 
     * @param response 登录返回的响应
     * @return 是否拦截 true 拦截 false 不拦截
     */
    protected boolean loginFilter(RpcResponse response) {
        // Defaults to intercepted, so a null response counts as a failure even when no activity is
        // left to show the error.
        boolean isInterpceted = true;

        // A null response is reported through the shared exception handler, using a localized
        // login-exception message built from the activity's resources.
        if (response == null) {
            //提示业务出现异常
            if (mAttachedActivity != null) {
                SDKExceptionHelper.getInstance().rpcExceptionHandler(
                    new RpcException(mAttachedActivity.getResources().getString(
                        R.string.aliuser_login_exception)));
            }
        } else {
            // A non-null response is delegated to filter, which returns false only for SUCCESS.
            isInterpceted = filter(response);
        }

        return isInterpceted;
    }

    /**
     * 忘记密码。获取H5的URL后进行跳转
     */
    @Override
    public void toForgetPassword(final Context context, String loginId) {
        // Progress is shown here and dismissed in gotoH5's finally block once the fetched URL is
        // handled.
        showProgress("");
        fetchUrlAndToWebView(context, loginId);
    }

    @Override
    public void toForgetPassword(Context context) {
        // Passes a null loginId, so the recovery URL is requested without a specific account.
        toForgetPassword(context, null);
    }

    /**
     * Fetches a recovery URL for a stored account using mLoginParam's havanaId and device token.
     * Unlike the other fetches, it does not check for release and does not touch progress.
     */
    public void fetchAccountFindPWD(final Context context) {
        AsyncTask<Object, Void, MtopFoundPasswordResponseData> asyncTask = new AsyncTask<Object, Void, MtopFoundPasswordResponseData>() {
            @Override
            protected MtopFoundPasswordResponseData doInBackground(Object... params) {
                MtopFoundPasswordResponseData url = null;
                try {
                    // Any exception is printed and the method returns null, which makes
                    // onPostExecute do nothing.
                    url = UrlFetchServiceImpl.getInstance().foundPassword(mLoginParam.havanaId,
                        mLoginParam.deviceTokenKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return url;
            }

            @Override
            protected void onPostExecute(MtopFoundPasswordResponseData responseData) {
                if (responseData != null) {
                    // A reply without a URL is treated as an error, and its message is toasted
                    // instead.
                    if (responseData.passwordFindUrl != null) {

                        Context baseContext = context;
                        // The application context is used when no context was passed in.
                        // FLAG_ACTIVITY_NEW_TASK is always added, so the launch also works from a
                        // non-activity context.
                        if (baseContext == null) {
                            baseContext = DataProviderFactory.getApplicationContext();
                        }
                        if (baseContext != null) {
                            Intent intent = new Intent(baseContext, WebViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("UrlKey", responseData.passwordFindUrl);
                            intent.putExtra("UrlFromAccount", true);
                            intent.putExtra("scene", "1014");
                            intent.putExtra("tokenType", "FindPwd");
                            baseContext.startActivity(intent);
                        }
                    } else {
                        // 返回了错误信息
                        toast(responseData.message, Toast.LENGTH_SHORT);
                    }
                }
            }
        };
        new CoordinatorWrapper<Object, Void, MtopFoundPasswordResponseData>().execute(asyncTask);
    }

    /**
     * @param context
     */
    public void fetchUrlAndToWebView(final Context context, final String loginId) {
        // Fetches the "foundpassword" H5 URL for the given login id, then hands the reply to
        // gotoH5 on the main thread.
        AsyncTask<Object, Void, MtopAccountCenterUrlResponseData> asyncTask = new AsyncTask<Object, Void, MtopAccountCenterUrlResponseData>() {
            @Override
            protected MtopAccountCenterUrlResponseData doInBackground(Object... params) {
                MtopAccountCenterUrlResponseData response = null;
                // After release() the task cancels itself and the fetch is skipped.
                if (!checkCancel(this)) {
                    try {
                        // RpcExceptions go to the shared handler, and other exceptions are
                        // swallowed. Either way the method returns null, and gotoH5 records that
                        // as a monitor failure.
                        response = UrlFetchServiceImpl.getInstance().foundH5urls("foundpassword",
                            loginId);
                    } catch (RpcException rpcE) {
                        SDKExceptionHelper.getInstance().rpcExceptionHandler(rpcE);
                    } catch (Exception e) {
                    }
                }

                return response;
            }

            @Override
            protected void onPostExecute(final MtopAccountCenterUrlResponseData response) {
                // gotoH5 opens the page or toasts the error, and in every case dismisses the
                // progress shown by toForgetPassword.
                gotoH5(response, context);
            }
        };

        new CoordinatorWrapper<Object, Void, MtopAccountCenterUrlResponseData>().execute(asyncTask);
    }

    @Override
    public void toForgetPasswordWithHavanaid(final Context context, String havanaId) {
        // Same flow as toForgetPassword, except that the URL is looked up by havanaId rather than
        // by login id.
        showProgress("");
        fetchUrlWithHavanaId(context, havanaId);
    }

    /**
     * Requests the "h5_password_reset" URL for a havanaId. Errors and release are handled exactly
     * as in fetchUrlAndToWebView.
     */
    public void fetchUrlWithHavanaId(final Context context, final String havanaId) {
        AsyncTask<Object, Void, MtopAccountCenterUrlResponseData> asyncTask = new AsyncTask<Object, Void, MtopAccountCenterUrlResponseData>() {
            @Override
            protected MtopAccountCenterUrlResponseData doInBackground(Object... params) {
                MtopAccountCenterUrlResponseData response = null;
                if (!checkCancel(this)) {
                    try {
                        response = UrlFetchServiceImpl.getInstance().foundHavanaUrls(
                            "h5_password_reset", havanaId);
                    } catch (RpcException rpcE) {
                        SDKExceptionHelper.getInstance().rpcExceptionHandler(rpcE);
                    } catch (Exception e) {
                    }
                }
                return response;
            }

            @Override
            protected void onPostExecute(final MtopAccountCenterUrlResponseData response) {
                gotoH5(response, context);
            }
        };

        new CoordinatorWrapper<Object, Void, MtopAccountCenterUrlResponseData>().execute(asyncTask);
    }

    /**
     * 跳转到H5界面
     * 
     * @param response
     * @param context
     */
    private void gotoH5(final MtopAccountCenterUrlResponseData response, final Context context) {
        // The finally block dismisses progress on every path, including the early return for a
        // null response.
        try {
            // A null response records a monitor failure with code "0" and shows nothing to the
            // user.
            if (response == null) {
                AppMonitorAdapter.commitFail("Page_Member_Account", "Account_FindPwd_URL", "0",
                    "response is null");
                return;
            }

            if (response.h5Url != null) {
                AppMonitorAdapter.commitSuccess("Page_Member_Account", "Account_FindPwd_URL");
                // The application context is used when no context is given. NEW_TASK is then
                // required, because startActivity from a non-activity context needs it.
                Context baseContext = context;
                if (baseContext == null) {
                    baseContext = DataProviderFactory.getApplicationContext();
                }

                Intent intent = new Intent(baseContext, WebViewActivity.class);
                if (!(baseContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // The account flag comes from the shared mLoginParam, so the page knows whether
                // recovery started from a stored account.
                intent.putExtra("UrlFromAccount", mLoginParam.isFromAccount);
                intent.putExtra("UrlKey", response.h5Url);
                intent.putExtra("tokenType", "FindPwd");
                baseContext.startActivity(intent);
            } else {
                AppMonitorAdapter.commitFail("Page_Member_Account", "Account_FindPwd_URL", "0",
                    "url is null");
                // A reply without h5Url is logged as a failure and its errorMesssage is toasted
                // through the attached activity.
                toast(response.errorMesssage, Toast.LENGTH_SHORT);
            }
        } catch (RpcException rpcE) {
            SDKExceptionHelper.getInstance().rpcExceptionHandler(rpcE);
        } catch (Exception e) {
        } finally {
            dismissProgress();
        }
    }

    /**
     * 统一登录入口
     * 
     * @param params
     * @return
     */
    protected RpcResponse unifyLogin(LoginParam params) {
        RpcResponse rpcResponse = null;
        // A token left by a previous response, set in login's onPostExecute, selects token login.
        // Without one, the gateway login is used.
        if (params.token != null) {
            rpcResponse = UserLoginServiceImpl.getInstance().loginByToken(params);
        } else {
            rpcResponse = UserLoginServiceImpl.getInstance().unifyLoginWithTaobaoGW(params);
        }
        return rpcResponse;
    }

    /**
     * 注册
     */
    @Override
    public void toRegist(final Context context, final RegistParam registParam) {
        // The site value decides the flow. Site 6 goes straight to a fetched registration web page
        // with no source. Site 3, when enterprise registration is needed, shows a chooser dialog.
        // Every other case opens the native registration activity.
        if ((DataProviderFactory.getDataProvider()).getSite() == 6) {
            fetchRegisterUrl(context, null);
        } else if ((DataProviderFactory.getDataProvider()).getSite() == 3
                && (DataProviderFactory.getDataProvider()).needEnterPriseRegister()) {
            // The dialog is themed with the platform Holo light dialog style, so its look does not
            // depend on the caller's theme.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context,
                android.R.style.Theme_Holo_Light_Dialog));
            View view = LayoutInflater.from(context).inflate(R.layout.alimember_register_dialog,
                null);
            final AlertDialog ad = builder.setView(view).create();
            Window window = ad.getWindow();
            // A fresh LayoutParams replaces the window's attributes so the dialog spans the full
            // width and wraps its content height.
            WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
            // Gravity is applied after setAttributes; together they pin the full-width sheet to
            // the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            ad.show();
            view.findViewById(R.id.register_e).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The enterprise option shows progress before the fetch; fetchRegisterUrl's
                    // onPostExecute dismisses it.
                    showProgress("");
                    fetchRegisterUrl(context, "CBU_ENTERPRISE");
                    ad.dismiss();
                }
            });
            // The personal option opens the native registration screen, forwarding registParam
            // when one was supplied.
            view.findViewById(R.id.register_p).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AliUserRegisterActivity.class);
                    // A non-activity context needs NEW_TASK to start an activity.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // The extra is put only for a non-null registParam, so the screen can tell
                    // that no parameters were passed.
                    if (registParam != null) {
                        intent.putExtra("registParam", registParam);
                    }
                    context.startActivity(intent);
                    ad.dismiss();
                }
            });
            // Cancel only dismisses the dialog and starts nothing.
            view.findViewById(R.id.register_cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ad.dismiss();
                }
            });
        } else {
            // The default path is the same native registration launch as the personal option in
            // the chooser.
            Intent intent = new Intent(context, AliUserRegisterActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (registParam != null) {
                intent.putExtra("registParam", registParam);
            }
            // Any failure to start the activity is swallowed, so registration silently does
            // nothing in that case.
            try {
                context.startActivity(intent);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Requests a registration H5 URL for the given source, which may be null, and opens it in the
     * registration web view.
     */
    public void fetchRegisterUrl(final Context context, final String regFrom) {
        AsyncTask<Void, Void, MtopRegisterH5ResponseData> asyncTask = new AsyncTask<Void, Void, MtopRegisterH5ResponseData>() {
            @Override
            protected MtopRegisterH5ResponseData doInBackground(Void... params) {
                MtopRegisterH5ResponseData response = null;
                // After release() the task cancels itself. Only RpcException is caught here, and
                // it leaves the response null.
                if (!checkCancel(this)) {
                    try {
                        response = UserRegisterServiceImpl.getInstance().getRegisterH5Url(regFrom);
                    } catch (RpcException rpcE) {
                        SDKExceptionHelper.getInstance().rpcExceptionHandler(rpcE);
                    }
                }

                return response;
            }

            @Override
            protected void onPostExecute(final MtopRegisterH5ResponseData response) {
                // A null reply only dismisses progress. Nothing is shown to the user.
                if (response == null) {
                    dismissProgress();
                } else {
                    try {
                        // A non-empty returnValue is the URL. When it is empty, the message is
                        // toasted for LENGTH_LONG, and only if the message is non-empty.
                        if (!TextUtils.isEmpty(response.returnValue)) {
                            Context baseContext = context;
                            if (baseContext == null) {
                                baseContext = DataProviderFactory.getApplicationContext();
                            }

                            Intent intent = new Intent(baseContext, AliUserRegisterWebview.class);
                            // NEW_TASK is decided from the context that was passed in. A null
                            // context fails the instanceof test, so the application-context
                            // fallback gets the flag too.
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            intent.putExtra("UrlKey", response.returnValue);
                            baseContext.startActivity(intent);
                        } else {
                            if (!TextUtils.isEmpty(response.message)) {
                                toast(response.message, Toast.LENGTH_LONG);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Progress is dismissed whether the page opened, an error was toasted, or
                        // an exception was printed.
                        dismissProgress();
                    }
                }

            }
        };

        new CoordinatorWrapper<Void, Void, MtopRegisterH5ResponseData>().execute(asyncTask);
    }

    /**
     * Each UI helper forwards to the attached activity and does nothing after release(), so tasks
     * that finish late cannot touch a destroyed screen through them.
     */
    protected void toast(String text, int duration) {
        if (mAttachedActivity != null) {
            mAttachedActivity.toast(text, duration);
        }
    }

    /**
     * Progress is shown only while an activity is attached; the fetch callbacks pair it with
     * dismissProgress.
     */
    protected void showProgress(String msg) {
        if (mAttachedActivity != null) {
            mAttachedActivity.showProgress(msg);
        }
    }

    /**
     * Safe to call when no progress is showing, because it only forwards to the activity's own
     * dismiss, and only while an activity is attached.
     */
    protected void dismissProgress() {
        if (mAttachedActivity != null) {
            mAttachedActivity.dismissProgressDialog();
        }
    }

    /**
     * Dismisses whichever alert the attached activity is showing, such as those opened by filter
     * or handlerToastScene.
     */
    protected void dismissAlertDialog() {
        if (mAttachedActivity != null) {
            mAttachedActivity.dismissAlertDialog();
        }
    }

    /**
     * A null button string and listener are passed through unchanged, so the activity decides
     * whether that button appears.
     */
    protected void alert(String title, String msg, String okString, DialogInterface.OnClickListener okListener,
                         String cancelString, DialogInterface.OnClickListener cancelListener) {
        if (mAttachedActivity != null) {
            mAttachedActivity.alert(title, msg, okString, okListener, cancelString, cancelListener);
        }
    }
}
