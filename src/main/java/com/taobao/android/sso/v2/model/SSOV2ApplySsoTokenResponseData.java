package com.taobao.android.sso.v2.model;

import com.ali.user.mobile.rpc.RpcResponse;

/**
 * Typed RPC response whose payload is the SSO token.
 */
public class SSOV2ApplySsoTokenResponseData extends RpcResponse<String> {

}
