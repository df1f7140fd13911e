// Stand-in for the login SDK's RPC service: posts a request, answers the typed data.
package com.ali.user.mobile.service;

import com.ali.user.mobile.rpc.RpcRequest;

public interface RpcService {
    <T> T post(RpcRequest request, Class<T> responseType);

    <T> T post(RpcRequest request, Class<T> responseType, String userId);
}
