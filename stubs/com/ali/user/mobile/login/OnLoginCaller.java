// Stand-in for the login SDK's receiver of a login result.
package com.ali.user.mobile.login;

import com.ali.user.mobile.rpc.RpcResponse;

public interface OnLoginCaller {
    void filterLogin(RpcResponse response);

    void failLogin();
}
