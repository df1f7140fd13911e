// Stand-in for the login SDK's check of a login answer; true means it failed.
package com.ali.user.mobile.login.filter;

import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;

public interface LoginFilter {
    boolean filter(RpcResponse<LoginReturnData> response);
}
