/*
 * Asks the server for wap login cookies for the current user. A valid session is required. The
 * request names the getWapLoginCookies API, carries the caller's apiReferer and is posted through
 * the RPC service under the session's user id. The returned string array is handed back as is.
 */
package com.taobao.login4android.biz.getWapCookies;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.rpc.RpcRequest;
import com.ali.user.mobile.service.RpcService;
import com.ali.user.mobile.service.ServiceFactory;
import com.taobao.login4android.biz.getWapCookies.mtop.GetWapLoginCookiesResponseData;
import com.taobao.login4android.session.ISession;
import com.taobao.login4android.session.SessionManager;

public class GetWapLoginCookiesBusiness
{
  public String[] getWapCookies(String apiReferer, boolean traceFailure)
  {
    ISession session = SessionManager.getInstance(DataProviderFactory.getApplicationContext());
    if (!session.checkSessionValid())
      return null;
    RpcRequest request = new RpcRequest();
    request.API_NAME = "com.taobao.mtop.login.getWapLoginCookies";
    request.VERSION = "1.0";
    request.NEED_SESSION = true;
    request.NEED_ECODE = true;
    request.addParam("apiReferer", apiReferer);
    try
    {
      RpcService rpcService = ServiceFactory.getService(RpcService.class);
      String userId = session.getUserId();
      GetWapLoginCookiesResponseData responseData = rpcService.post(request, GetWapLoginCookiesResponseData.class, userId);
      // A missing response and a missing result both return null, the same value callers get for
      // an invalid session.
      if ((responseData == null) || (responseData.result == null))
        return null;
      String[] cookies = responseData.result;
      if ((traceFailure) && (cookies == null))
        SessionManager.getInstance(DataProviderFactory.getApplicationContext()).appendEventTrace(", Event:refreshCookiesFailed");
      return cookies;
    }
    catch (Exception e)
    {
    }
    // Reached only when the service lookup or the post throws, since the catch swallows the
    // exception.
    return null;
  }
}
