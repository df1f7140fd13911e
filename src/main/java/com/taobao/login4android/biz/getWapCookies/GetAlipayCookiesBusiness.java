/*
 * Fetches Alipay cookies for the logged-in user with an RPC call. It reads the session from the
 * application context. Only when that session is valid does it build a getAlipayCookies request
 * carrying the device's umid token and post it through the RPC service under the session's user
 * id. An invalid session or any exception yields null.
 */
package com.taobao.login4android.biz.getWapCookies;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.rpc.RpcRequest;
import com.ali.user.mobile.service.RpcService;
import com.ali.user.mobile.service.ServiceFactory;
import com.taobao.login4android.biz.getAlipayCookies.mtop.GetAlipayCookiesResponseData;
import com.taobao.login4android.session.ISession;
import com.taobao.login4android.session.SessionManager;

public class GetAlipayCookiesBusiness
{
  public GetAlipayCookiesResponseData getAlipayCookies()
  {
    ISession session = SessionManager.getInstance(DataProviderFactory.getApplicationContext());
    GetAlipayCookiesResponseData responseData = null;
    // Without braces the whole try/catch is the if body, so an invalid session skips straight to
    // returning the initial null.
    if (session.checkSessionValid())
      try
      {
        RpcRequest request = new RpcRequest();
        request.API_NAME = "com.taobao.mtop.login.getAlipayCookies";
        request.VERSION = "1.0";
        request.NEED_SESSION = true;
        request.NEED_ECODE = true;
        request.addParam("umidToken", AppInfo.getInstance().getUmidToken());
        RpcService rpcService = ServiceFactory.getService(RpcService.class);
        String userId = session.getUserId();
        responseData = rpcService.post(request, GetAlipayCookiesResponseData.class, userId);
      }
      catch (Exception e)
      {
        return null;
      }
    return responseData;
  }
}
