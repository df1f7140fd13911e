// Stand-in for the mobile RPC client: each interface call goes to the server stand-in as API "<interface>.<method>".
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class DefaultRpcClient {
    private final Context context;

    public DefaultRpcClient(Context context) {
        this.context = context;
    }

    /** The interface's calls, each sent with its arguments as data; a failed answer throws. */
    @SuppressWarnings("unchecked")
    public <T> T a(final Class<T> service, RpcParams params) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                MtopRequest request = new MtopRequest();
                request.setApiName(service.getSimpleName() + "." + method.getName());
                request.setVersion("1.0");
                request.setData(JSON.toJSONString(args));
                MtopResponse response = Mtop.a(context).a(request, null).c();
                if (!response.isApiSuccess()) {
                    throw new IllegalStateException(response.getRetCode() + " " + response.getRetMsg());
                }
                return JSON.parseObject(String.valueOf(response.getDataJsonObject()), method.getReturnType());
            }
        });
    }
}
