package com.taobao.android.sso.v2.model;

import com.ali.user.mobile.rpc.RpcResponse;

/**
 * Typed RPC response whose payload is the authorising app's information as text.
 */
public class MtopComTaobaoSsologinAppinfogetResponseData extends RpcResponse<String> {

}
