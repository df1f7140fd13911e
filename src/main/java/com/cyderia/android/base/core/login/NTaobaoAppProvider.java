/*
 * App provider handed to Login.init by UserLogin.init, with its guide and app-type flags set in
 * the constructor and its app key read from the current environment config.
 */
package com.cyderia.android.base.core.login;

import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;

public class NTaobaoAppProvider extends DefaultTaobaoAppProvider {
    public NTaobaoAppProvider() {
        needWindVaneInit = false;
        needAlipaySsoGuide = false;
        needTaobaoSsoGuide = true;
        needPwdGuide = true;
        this.isTaobaoApp = false;
    }

    @Override
    public String getAppkey() {
        return EnvConfig.getEnv().getAppKey();
    }
}
