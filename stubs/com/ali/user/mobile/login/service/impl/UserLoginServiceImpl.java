// Stand-in for the login SDK's login RPCs: account/password login and token login.
package com.ali.user.mobile.login.service.impl;

import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.rpc.RpcRequest;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginResponseData;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.service.RpcService;
import com.ali.user.mobile.service.ServiceFactory;
import com.alibaba.fastjson.JSON;

public class UserLoginServiceImpl {
    public static final String API_LOGIN = "com.taobao.mtop.mloginService.login";
    public static final String API_LOGIN_BY_TOKEN = "com.taobao.mtop.mloginService.loginByToken";
    private static final UserLoginServiceImpl instance = new UserLoginServiceImpl();

    public static UserLoginServiceImpl getInstance() {
        return instance;
    }

    public RpcResponse<LoginReturnData> unifyLoginWithTaobaoGW(LoginParam param) {
        return post(API_LOGIN, param);
    }

    public RpcResponse<LoginReturnData> loginByToken(LoginParam param) {
        return post(API_LOGIN_BY_TOKEN, param);
    }

    private RpcResponse<LoginReturnData> post(String api, LoginParam param) {
        RpcRequest request = new RpcRequest();
        request.API_NAME = api;
        request.VERSION = "1.0";
        request.addParam("loginInfo", JSON.toJSONString(param));
        return ServiceFactory.getService(RpcService.class).post(request, LoginResponseData.class);
    }
}
