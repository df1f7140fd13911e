package com.taobao.android.sso.v2.model;

import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;

/**
 * Typed RPC response of an SSO login: a login answer.
 */
public class SSOV2SsoLoginResponseData extends RpcResponse<LoginReturnData> {

}
