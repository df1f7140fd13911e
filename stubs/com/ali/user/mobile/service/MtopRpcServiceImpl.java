// Stand-in for the login SDK's RPC service over mtop: each request goes to the server stand-in.
package com.ali.user.mobile.service;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.rpc.RpcRequest;
import com.ali.user.mobile.rpc.exception.RpcException;
import com.alibaba.fastjson.JSON;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class MtopRpcServiceImpl implements RpcService {

    @Override
    public <T> T post(RpcRequest request, Class<T> responseType) {
        return post(request, responseType, null);
    }

    /** A gateway failure is thrown as an RpcException; a success answers its data as the given type. */
    @Override
    public <T> T post(RpcRequest request, Class<T> responseType, String userId) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(request.API_NAME);
        mtopRequest.setVersion(request.VERSION);
        mtopRequest.setNeedSession(request.NEED_SESSION);
        mtopRequest.setNeedEcode(request.NEED_ECODE);
        mtopRequest.setData(JSON.toJSONString(request.paramMap));
        MtopResponse response = Mtop.a(DataProviderFactory.getApplicationContext())
                .a(mtopRequest, DataProviderFactory.getDataProvider().getTTID()).c();
        if (!response.isApiSuccess()) {
            throw new RpcException(response.isNetworkError() ? 7 : 6, response.getRetMsg());
        }
        return JSON.parseObject(String.valueOf(response.getDataJsonObject()), responseType);
    }
}
