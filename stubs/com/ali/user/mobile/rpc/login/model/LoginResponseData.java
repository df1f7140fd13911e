// Stand-in for the login SDK's typed login answer.
package com.ali.user.mobile.rpc.login.model;

import com.ali.user.mobile.rpc.RpcResponse;

public class LoginResponseData extends RpcResponse<LoginReturnData> {
}
