// Stand-in for the login SDK's controller: turns a login answer into the session, the saved account and the broadcasts.
package com.taobao.login4android.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.login.OnLoginCaller;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.security.SecurityGuardManagerWraper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.session.SessionManager;

public class LoginController {
    private static final String LOGIN_CANCEL = "com.ali.user.sdk.login.CANCEL";
    private static final LoginController instance = new LoginController();
    private BroadcastReceiver cancelReceiver;

    public static LoginController getInstance() {
        return instance;
    }

    /**
     * The answer's returnValue.data is the session: sid, ecode, nick, userId, expires (seconds), and
     * optionally headPicLink, tokenKey, loginType for the saved account, saved under returnValue's
     * showLoginId (else the nick).
     */
    public void onLoginSuccess(RpcResponse<LoginReturnData> response) {
        Context context = DataProviderFactory.getApplicationContext();
        JSONObject data = JSON.parseObject(response.returnValue.data);
        String userId = data.getString("userId");
        SessionManager.getInstance(context).setSessionInfo(data.getString("sid"), data.getString("ecode"),
                data.getString("nick"), userId, data.getLong("expires"));
        HistoryAccount account = new HistoryAccount();
        account.userId = Long.parseLong(userId);
        account.nick = data.getString("nick");
        account.userInputName = response.returnValue.showLoginId != null ? response.returnValue.showLoginId : account.nick;
        account.headImg = data.getString("headPicLink");
        account.tokenKey = data.getString("tokenKey");
        account.loginType = data.getString("loginType");
        SecurityGuardManagerWraper.putLoginHistory(account);
        BroadCastHelper.sendLocalBroadCast(new Intent(BroadCastHelper.LOGIN_SUCCESS));
        LoginBroadcastHelper.sendBroadcast(context, LoginAction.NOTIFY_LOGIN_SUCCESS, null);
    }

    /** A login screen closed without a login is announced to the app as NOTIFY_LOGIN_CANCEL. */
    public synchronized void listenForCancel(Context context) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        if (cancelReceiver != null) {
            manager.unregisterReceiver(cancelReceiver);
        }
        cancelReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LoginBroadcastHelper.sendBroadcast(context, LoginAction.NOTIFY_LOGIN_CANCEL, null);
            }
        };
        manager.registerReceiver(cancelReceiver, new IntentFilter(LOGIN_CANCEL));
    }

    public void onLoginFail() {
        LoginBroadcastHelper.sendBroadcast(DataProviderFactory.getApplicationContext(), LoginAction.NOTIFY_LOGIN_FAILED, null);
    }

    public class TaobaoLoginCaller implements OnLoginCaller {
        @Override
        public void filterLogin(RpcResponse response) {
            onLoginSuccess(response);
        }

        @Override
        public void failLogin() {
            onLoginFail();
        }
    }
}
