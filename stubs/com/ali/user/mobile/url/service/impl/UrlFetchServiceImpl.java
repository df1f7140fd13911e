// Stand-in for the login SDK's page-address RPCs (find password, account centre).
package com.ali.user.mobile.url.service.impl;

import com.ali.user.mobile.rpc.RpcRequest;
import com.ali.user.mobile.rpc.h5.MtopAccountCenterUrlResponseData;
import com.ali.user.mobile.rpc.h5.MtopFoundPasswordResponseData;
import com.ali.user.mobile.service.RpcService;
import com.ali.user.mobile.service.ServiceFactory;

public class UrlFetchServiceImpl {
    private static final UrlFetchServiceImpl instance = new UrlFetchServiceImpl();

    public static UrlFetchServiceImpl getInstance() {
        return instance;
    }

    public MtopFoundPasswordResponseData foundPassword(long havanaId, String deviceTokenKey) {
        RpcRequest request = request("com.taobao.mtop.mloginService.foundPassword");
        request.addParam("havanaId", havanaId);
        request.addParam("deviceTokenKey", deviceTokenKey);
        return ServiceFactory.getService(RpcService.class).post(request, MtopFoundPasswordResponseData.class);
    }

    public MtopAccountCenterUrlResponseData foundH5urls(String scene, String loginId) {
        RpcRequest request = request("com.taobao.mtop.mloginService.foundH5urls");
        request.addParam("scene", scene);
        request.addParam("loginId", loginId);
        return ServiceFactory.getService(RpcService.class).post(request, MtopAccountCenterUrlResponseData.class);
    }

    public MtopAccountCenterUrlResponseData foundHavanaUrls(String scene, String havanaId) {
        RpcRequest request = request("com.taobao.mtop.mloginService.foundHavanaUrls");
        request.addParam("scene", scene);
        request.addParam("havanaId", havanaId);
        return ServiceFactory.getService(RpcService.class).post(request, MtopAccountCenterUrlResponseData.class);
    }

    private static RpcRequest request(String api) {
        RpcRequest request = new RpcRequest();
        request.API_NAME = api;
        request.VERSION = "1.0";
        return request;
    }
}
