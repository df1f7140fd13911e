/*
 * Declares the remote calls used by the SSO flow. Each call returns its typed response object
 * directly rather than through a callback, and SSOMtopServiceImpl builds one RpcRequest per call.
 */
package com.taobao.android.sso.v2.service;

import android.content.Context;

import com.taobao.android.sso.v2.model.ApplySsoTokenRequest;
import com.taobao.android.sso.v2.model.ISsoRemoteParam;
import com.taobao.android.sso.v2.model.MtopComTaobaoSsologinAppinfogetResponseData;
import com.taobao.android.sso.v2.model.SSOV2AppImageGetResponseData;
import com.taobao.android.sso.v2.model.SSOV2ApplySsoTokenResponseData;
import com.taobao.android.sso.v2.model.SSOV2SsoLoginResponseData;
import com.taobao.android.sso.v2.model.SsoLoginRequest;

public interface SSOMtopService {

  /**
   * Returns the result of applying for an SSO token described by applySsoTokenRequest.
   */
  public SSOV2ApplySsoTokenResponseData ssoverify(Context activity, ISsoRemoteParam ssoRemoteParam,
      ApplySsoTokenRequest applySsoTokenRequest);

  public SSOV2SsoLoginResponseData ssologin(Context activity, ISsoRemoteParam ssoRemoteParam,
      SsoLoginRequest ssoLoginRequest);

  public SSOV2AppImageGetResponseData appImageGet(String appKey, String userId);

  /**
   * Both app keys are sent as request parameters, and sid is handed to the RPC layer alongside
   * them.
   */
  public MtopComTaobaoSsologinAppinfogetResponseData getAuthAppInfo(
      String masterAppKey, String slaveAppKey, String sid);
}
