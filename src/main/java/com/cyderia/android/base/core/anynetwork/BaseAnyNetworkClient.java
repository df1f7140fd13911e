/*
 * Adds login recovery to the base client. checkLogin forces a login instead of failing.
 * handleFailure intercepts session-expired and request-expired responses and retries send, passing
 * everything else to the base handler. A retry reuses the params and listener already on the
 * instance. The counters are instance fields, so they limit retries across every send made by the
 * same client.
 */
package com.cyderia.android.base.core.anynetwork;

import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.login.ILoginCallBack;
import com.cyderia.android.base.core.login.LoginCallBack;
import com.cyderia.android.base.core.login.UserLogin;

import java.util.Date;

public abstract class BaseAnyNetworkClient extends AbsAnyNetworkClient {

    private final String tag = "BaseAnyNetworkClient";
    /**
     * Counts request-expired responses; only the first one leads to a resend.
     */
    protected int expiredRetryCount;
    /**
     * Kept in a field so each callback can unregister itself from UserLogin once it fires.
     */
    private ILoginCallBack loginCallBack;
    /**
     * Counts session-expired logins already attempted. Nothing in this class resets it.
     */
    private int retryCount;

    @Override
    protected boolean checkLogin() {
        // Instead of failing, this forces a login and returns false. On success send runs again
        // and repeats this check; on cancel a login error is reported.
        if (isNeedEcode() && !UserLogin.isLoggedIn()) {
            loginCallBack = new LoginCallBack() {
                @Override
                public void onSuccess() {
                    UserLogin.removeCallBack(loginCallBack);
                    send();
                }

                @Override
                public void onCancel() {
                    UserLogin.removeCallBack(loginCallBack);
                    ApiResponse response = new ApiResponse();
                    response.code = "FAIL_USER_LOGIN_ERROR";
                    response.message = "登录失败";
                    handleFailure(response);
                }
            };

            UserLogin.forceLoginWithCallback(loginCallBack);
            return false;
        }
        return true;
    }

    @Override
    protected void handleFailure(final ApiResponse response) {

        // Codes are matched ignoring case.
        if (response.code.equalsIgnoreCase(sessionExpiredCode)) {
            // The first two session-expired failures (retryCount 0→1, then 1→2) use a normal
            // login. The third logs the user out and forces a fresh login.
            if (retryCount < 2) {
                retryCount++;
                loginCallBack = new LoginCallBack() {
                    @Override
                    public void onSuccess() {
                        UserLogin.removeCallBack(loginCallBack);
                        send();
                    }

                    @Override
                    public void onFailed() {
                        UserLogin.removeCallBack(loginCallBack);
                        ApiResponse response = new ApiResponse();
                        response.code = "FAIL_USER_LOGIN_ERROR";
                        response.message = "登录失败";
                        // Calls the base handler directly so the login error is reported to the
                        // listener rather than passing through this override again.
                        BaseAnyNetworkClient.super.handleFailure(response);
                    }

                    @Override
                    public void onCancel() {
                        UserLogin.removeCallBack(loginCallBack);
                        ApiResponse response = new ApiResponse();
                        response.code = "FAIL_USER_LOGIN_ERROR";
                        response.message = "登录失败";
                        BaseAnyNetworkClient.super.handleFailure(response);
                    }
                };
                UserLogin.loginWithCallback(loginCallBack);
            } else {
                UserLogin.logout();
                loginCallBack = new LoginCallBack() {
                    @Override
                    public void onSuccess() {
                        UserLogin.removeCallBack(loginCallBack);
                        send();
                    }

                    @Override
                    public void onCancel() {
                        UserLogin.removeCallBack(loginCallBack);
                        ApiResponse response = new ApiResponse();
                        response.code = "FAIL_USER_LOGIN_ERROR";
                        response.message = "登录失败";
                        BaseAnyNetworkClient.super.handleFailure(response);
                    }
                };
                UserLogin.forceLoginWithCallback(loginCallBack);
            }

        } else if (response.code.equalsIgnoreCase(requestExpiredCode)) {
            // Stores server time minus local time in seconds: a systime of 1000 against a local
            // 990 stores 10 under "time_off_set". A missing systime is read as 0.
            Date date = new Date();
            long seconds = date.getTime() / 1000;
            long serverTime = Long.parseLong(response.data.optString("systime", "0"));
            long timeOffSet = serverTime - seconds;
            BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey("time_off_set", timeOffSet,
                    false);
            // The counter rises after the check, so the first request-expired response (count 0)
            // resends, and later ones reach the listener.
            if (expiredRetryCount < 1) {
                send();
            } else {
                super.handleFailure(response);
            }
            expiredRetryCount++;
        } else {
            super.handleFailure(response);
        }
    }
}
