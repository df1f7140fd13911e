// Stand-in for the login SDK's register RPC: the register page's address.
package com.ali.user.mobile.register.service.impl;

import com.ali.user.mobile.rpc.RpcRequest;
import com.ali.user.mobile.rpc.register.model.MtopRegisterH5ResponseData;
import com.ali.user.mobile.service.RpcService;
import com.ali.user.mobile.service.ServiceFactory;

public class UserRegisterServiceImpl {
    private static final UserRegisterServiceImpl instance = new UserRegisterServiceImpl();

    public static UserRegisterServiceImpl getInstance() {
        return instance;
    }

    public MtopRegisterH5ResponseData getRegisterH5Url(String regFrom) {
        RpcRequest request = new RpcRequest();
        request.API_NAME = "com.taobao.mtop.mloginService.getRegisterH5Url";
        request.VERSION = "1.0";
        request.addParam("regFrom", regFrom);
        return ServiceFactory.getService(RpcService.class).post(request, MtopRegisterH5ResponseData.class);
    }
}
