// Stand-in for the login SDK's Alipay cookies answer.
package com.taobao.login4android.biz.getAlipayCookies.mtop;

public class GetAlipayCookiesResponseData {
    public String[] result;
}
