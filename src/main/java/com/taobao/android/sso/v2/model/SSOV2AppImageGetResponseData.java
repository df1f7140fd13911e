/*
 * Response type for the app image call; its payload type is String.
 */
package com.taobao.android.sso.v2.model;

import com.ali.user.mobile.rpc.RpcResponse;

public class SSOV2AppImageGetResponseData extends RpcResponse<String> {

}
