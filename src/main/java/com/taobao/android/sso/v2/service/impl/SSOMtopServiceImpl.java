/*
 * Turns each SSO call into an RpcRequest with a fixed API name and version, and adds the call's
 * parameters, serializing objects to JSON with fastjson. It then posts the request through the
 * RpcService obtained from ServiceFactory and returns the typed response. The token and login
 * calls also attach risk-control data from SecurityGuardManagerWraper and an ext JSON map; the
 * token call fills that map with the event trace read by getApiRefer. getInstance creates a single
 * instance lazily and hands it out.
 */
package com.taobao.android.sso.v2.service.impl;

import android.content.Context;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.rpc.RpcRequest;
import com.ali.user.mobile.security.SecurityGuardManagerWraper;
import com.ali.user.mobile.service.RpcService;
import com.ali.user.mobile.service.ServiceFactory;
import com.alibaba.fastjson.JSON;
import com.taobao.android.sso.v2.model.ApplySsoTokenRequest;
import com.taobao.android.sso.v2.model.ISsoRemoteParam;
import com.taobao.android.sso.v2.model.MtopComTaobaoSsologinAppinfogetResponseData;
import com.taobao.android.sso.v2.model.SSOV2AppImageGetResponseData;
import com.taobao.android.sso.v2.model.SSOV2ApplySsoTokenResponseData;
import com.taobao.android.sso.v2.model.SSOV2SsoLoginResponseData;
import com.taobao.android.sso.v2.model.SsoLoginRequest;
import com.taobao.android.sso.v2.service.SSOMtopService;

import java.util.HashMap;
import java.util.Map;

public class SSOMtopServiceImpl implements SSOMtopService {

  //类的TAG
  private static final String TAG = "Login.SSOMtopServiceImpl";

  /**
   * Created on the first getInstance call and reused afterwards; the private constructor makes
   * getInstance the only way to obtain one.
   */
  private static SSOMtopServiceImpl ssoMtopServiceImpl;

  private SSOMtopServiceImpl() {

  }

  public static SSOMtopServiceImpl getInstance() {
    if (ssoMtopServiceImpl == null) {
      ssoMtopServiceImpl = new SSOMtopServiceImpl();
    }
    return ssoMtopServiceImpl;
  }

  @Override
  public SSOV2ApplySsoTokenResponseData ssoverify(Context activity,
      ISsoRemoteParam ssoRemoteParam, ApplySsoTokenRequest applySsoTokenRequest) {

    // 构造Request请求
    RpcRequest request = new RpcRequest();
    request.API_NAME = "com.taobao.mtop.mLoginTokenService.applySsoTokenV2";
    request.VERSION = "1.0";
    // Of the four calls, this one and appImageGet set NEED_ECODE and NEED_SESSION explicitly.
    request.NEED_ECODE = true;
    request.NEED_SESSION = true;

    // add params
    request.addParam("ssoTokenApplyRequest", JSON.toJSONString(applySsoTokenRequest));
    request.addParam("riskControlInfo",
        JSON.toJSONString(SecurityGuardManagerWraper.buildWSecurityData()));

    Map ext = new HashMap();
    // ext serializes to a JSON object with one apiReferer key, e.g. {"apiReferer":"No Event
    // Trace"} when no trace is stored.
    ext.put("apiReferer", SSOMtopServiceImpl.getApiRefer());

    request.addParam("ext", JSON.toJSONString(ext));

    return com.ali.user.mobile.service.ServiceFactory
        .getService(RpcService.class)
        .post(request, SSOV2ApplySsoTokenResponseData.class);
  }

  @Override
  public SSOV2SsoLoginResponseData ssologin(Context activity,
      ISsoRemoteParam ssoRemoteParam, SsoLoginRequest ssoLoginRequest) {
    // 构造Request请求
    RpcRequest request = new RpcRequest();
    request.API_NAME = "com.taobao.mtop.mloginService.ssoLogin";
    request.VERSION = "2.0";

    // add params
    request.addParam("hid", ssoLoginRequest.hid);
    // hid is sent as its own parameter, is also carried inside the tokenInfo JSON, and is passed
    // as the third argument to post.
    request.addParam("tokenInfo", JSON.toJSONString(ssoLoginRequest));
    request.addParam("riskControlInfo",
        JSON.toJSONString(SecurityGuardManagerWraper.buildWSecurityData()));

    Map ext = new HashMap();
    // The empty map is still sent, serialized as {}.
    request.addParam("ext", JSON.toJSONString(ext));

    return com.ali.user.mobile.service.ServiceFactory
        .getService(RpcService.class)
        .post(request, SSOV2SsoLoginResponseData.class, ssoLoginRequest.hid);
  }

  @Override
  public SSOV2AppImageGetResponseData appImageGet(String appKey, String userId) {
    RpcRequest request = new RpcRequest();
    request.API_NAME = "com.taobao.mtop.ssoLogin.appSsoPicGet";
    request.VERSION = "1.0";
    request.NEED_SESSION = true;
    request.NEED_ECODE = true;

    // The master key is this app's own appkey from the data provider, so only the slave key comes
    // from the caller.
    request.addParam("masterAppKey", DataProviderFactory.getDataProvider().getAppkey());
    request.addParam("slaveAppKey", appKey);

    // userId is passed to post as its extra argument and is not one of the request parameters.
    return com.ali.user.mobile.service.ServiceFactory
        .getService(RpcService.class)
        .post(request, SSOV2AppImageGetResponseData.class, userId);
  }

  @Override
  public MtopComTaobaoSsologinAppinfogetResponseData getAuthAppInfo(
      String masterAppKey, String slaveAppKey, String sid) {
    // 构造Mtop的Request请求
    RpcRequest request = new RpcRequest();
    request.API_NAME = "mtop.com.taobao.ssologin.appinfoget";
    request.VERSION = "1.0";

    // add params
    request.addParam("masterAppKey", masterAppKey);
    request.addParam("slaveAppKey", slaveAppKey);
    // Unlike appImageGet, both app keys come from the caller; sid goes to post as the extra
    // argument.
    return com.ali.user.mobile.service.ServiceFactory
        .getService(RpcService.class)
        .post(request, MtopComTaobaoSsologinAppinfogetResponseData.class, sid);
  }

  /**
   * Reads eventTrace from the multi-process userinfo preferences. It returns "No Event Trace" when
   * no application context is available and also when the key is absent.
   */
  public static String getApiRefer() {
    return DataProviderFactory.getApplicationContext() != null ? DataProviderFactory
        .getApplicationContext().getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS)
        .getString("eventTrace", "No Event Trace") : "No Event Trace";
  }
}
