// Stand-in for the login SDK's callbacks of a login answer to its screen.
package com.ali.user.mobile.login.filter;

import com.ali.user.mobile.rpc.RpcResponse;

public interface LoginResultFilter {
    void onSuccess(RpcResponse response, boolean isFromRegister);

    void onError(RpcResponse response);

    void onPwdError();

    void onShowFindPwdInAlert();
}
