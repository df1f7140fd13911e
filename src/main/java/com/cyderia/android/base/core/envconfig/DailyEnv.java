/*
 * Supplies the daily test environment by overriding PreReleaseEnv: test-mode MTop, dev login,
 * daily WindVane, debug on, HTTPS off, and the app key at index 2 of the security store. Channel,
 * ttid, version and H5 url handling are inherited from ReleaseEnv. EnvConfig picks this class when
 * the stored env index is 2.
 */
package com.cyderia.android.base.core.envconfig;

import android.content.ContextWrapper;
import android.taobao.windvane.config.EnvEnum;

import com.cyderia.android.base.core.GlobalService;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.securityjni.StaticDataStore;

import mtopsdk.mtop.domain.EnvModeEnum;

public class DailyEnv extends PreReleaseEnv implements IEnvProperties {

    @Override
    public EnvModeEnum getMTopEnv() {
        return EnvModeEnum.TEST;
    }

    @Override
    public LoginEnvType getLoginEnvType() {
        return LoginEnvType.DEV;
    }

    @Override
    public String getAppKey() {
        // A new store is built on each call, and the cast needs the app context to be a
        // ContextWrapper.
        StaticDataStore staticDataStore = new StaticDataStore((ContextWrapper)GlobalService.getAppContext());
        return staticDataStore.getAppKeyByIndex(2);
    }

    @Override
    public EnvConfig.LocalEnv getLocalEnv() {
        return EnvConfig.LocalEnv.Daily;
    }

    @Override
    public int getAnyNetworkEnv() {
        return 2;
    }

    @Override
    public EnvEnum getWindVaneEnv() {
        return EnvEnum.DAILY;
    }

    @Override
    public boolean isDebug() {
        return true;
    }

    @Override
    public int getAgooEnv() {
        return 1;
    }

    @Override
    public boolean isSupportHttps() {
        return false;
    }
}
