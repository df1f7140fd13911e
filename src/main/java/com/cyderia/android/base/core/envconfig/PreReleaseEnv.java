/*
 * Supplies pre-release settings by overriding ReleaseEnv: prepare-mode MTop, pre login and
 * WindVane envs, debug on, HTTPS off, and the app key at index 1 of the security store. Because
 * isSupportHttps is false, the inherited getH5Url and getImageUrl pass false to UrlUtils. DailyEnv
 * extends this class, so anything DailyEnv leaves alone comes from here first.
 */
package com.cyderia.android.base.core.envconfig;

import android.content.ContextWrapper;
import android.taobao.windvane.config.EnvEnum;

import com.cyderia.android.base.core.GlobalService;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.securityjni.StaticDataStore;

import mtopsdk.mtop.domain.EnvModeEnum;

public class PreReleaseEnv extends ReleaseEnv implements IEnvProperties {

    @Override
    public EnvModeEnum getMTopEnv() {
        return EnvModeEnum.PREPARE;
    }

    @Override
    public LoginEnvType getLoginEnvType() {
        return LoginEnvType.PRE;
    }

    @Override
    public String getAppKey() {
        StaticDataStore staticDataStore = new StaticDataStore((ContextWrapper)GlobalService.getAppContext());
        return staticDataStore.getAppKeyByIndex(1);
    }

    @Override
    public EnvConfig.LocalEnv getLocalEnv() {
        return EnvConfig.LocalEnv.PreRelease;
    }

    @Override
    public int getAnyNetworkEnv() {
        return 1;
    }

    @Override
    public EnvEnum getWindVaneEnv() {
        return EnvEnum.PRE;
    }

    @Override
    public boolean isDebug() {
        return true;
    }

    @Override
    public int getAgooEnv() {
        return 3;
    }

    @Override
    public boolean isSupportHttps() {
        return false;
    }
}
