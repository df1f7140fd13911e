// Stand-in for the login SDK's WAP cookies answer.
package com.taobao.login4android.biz.getWapCookies.mtop;

public class GetWapLoginCookiesResponseData {
    public String[] result;
}
