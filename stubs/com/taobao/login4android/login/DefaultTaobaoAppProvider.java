// Stand-in for the login SDK's default provider that apps extend.
package com.taobao.login4android.login;

import com.ali.user.mobile.app.login.dataprovider.TaobaoAppProvider;

public class DefaultTaobaoAppProvider extends TaobaoAppProvider {
    protected boolean needWindVaneInit = true;
    protected boolean needAlipaySsoGuide = false;
    protected boolean needTaobaoSsoGuide = false;
    protected boolean needPwdGuide = false;
    protected boolean isAlipayLogin = true;

    public void setAlipayLogin(boolean alipayLogin) {
        isAlipayLogin = alipayLogin;
    }

    public void setIsTaobaoApp(boolean taobaoApp) {
        isTaobaoApp = taobaoApp;
    }
}
