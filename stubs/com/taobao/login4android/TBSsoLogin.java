// Stand-in for the login SDK's SSO logins: each is an RPC through the server stand-in whose login answer sets the session.
package com.taobao.login4android;

import android.content.Context;
import android.os.Bundle;

import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.rpc.RpcRequest;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginResponseData;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.service.RpcService;
import com.ali.user.mobile.service.ServiceFactory;
import com.taobao.android.sso.v2.model.ISsoRemoteParam;
import com.taobao.android.sso.v2.model.SsoLoginRequest;
import com.taobao.android.sso.v2.service.impl.SSOMtopServiceImpl;
import com.taobao.login4android.login.LoginController;

public class TBSsoLogin {

    /** Logs in with the SSO token the shop app handed over (extras "ssoToken", "hid"). */
    public static void login(final Context context, final Bundle extras, final ISsoRemoteParam param) {
        run(new Call() {
            @Override
            public RpcResponse<LoginReturnData> call() {
                SsoLoginRequest request = new SsoLoginRequest();
                request.ssoToken = extras.getString("ssoToken");
                request.hid = extras.getString("hid");
                request.appKey = param.getAppKey();
                request.ttid = param.getTtid();
                request.deviceId = param.getDeviceId();
                request.apdid = param.getApdid();
                request.umidToken = param.getUmidToken();
                return SSOMtopServiceImpl.getInstance().ssologin(context, param, request);
            }
        });
    }

    /** Logs in with the wallet app's auth code. */
    public static void loginWithAuthCode(Context context, final String authCode, final String desKey) {
        run(new Call() {
            @Override
            public RpcResponse<LoginReturnData> call() {
                RpcRequest request = new RpcRequest();
                request.API_NAME = "com.taobao.mtop.mloginService.alipayAuthCodeLogin";
                request.VERSION = "1.0";
                request.addParam("authCode", authCode);
                return ServiceFactory.getService(RpcService.class).post(request, LoginResponseData.class);
            }
        });
    }

    /** Continues a login after its H5 step with the step's token. */
    public static void loginAfterH5(Context context, final LoginParam loginParam) {
        run(new Call() {
            @Override
            public RpcResponse<LoginReturnData> call() {
                return UserLoginServiceImpl.getInstance().loginByToken(loginParam);
            }
        });
    }

    private interface Call {
        RpcResponse<LoginReturnData> call();
    }

    private static void run(final Call call) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RpcResponse<LoginReturnData> response = call.call();
                    if (response != null && "SUCCESS".equals(response.actionType)) {
                        LoginController.getInstance().onLoginSuccess(response);
                        return;
                    }
                    BroadCastHelper.sendLoginFailBroadcast(null, response == null ? "-1" : String.valueOf(response.code),
                            response == null ? "response null" : response.message);
                } catch (RuntimeException e) {
                    BroadCastHelper.sendLoginFailBroadcast(null, "-1", e.getMessage());
                }
                LoginController.getInstance().onLoginFail();
            }
        }, "TBSsoLogin").start();
    }
}
