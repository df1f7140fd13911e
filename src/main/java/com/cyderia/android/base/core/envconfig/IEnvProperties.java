/*
 * Lists what each environment supplies to the network, login and WindVane setup, plus the identity
 * strings and the H5 and image url lookups. ReleaseEnv implements all of it, and PreReleaseEnv and
 * DailyEnv override only the environment-specific values.
 */
package com.cyderia.android.base.core.envconfig;

import android.taobao.windvane.config.EnvEnum;

import com.taobao.login4android.constants.LoginEnvType;

import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

public interface IEnvProperties {
    int getAnyNetworkEnv();
    EnvEnum getWindVaneEnv();
    LoginEnvType getLoginEnvType();
    EnvModeEnum getMTopEnv();
    String getAppKey();
    String getTtid();
    String getChannel();
    String getVersion();
    EnvConfig.LocalEnv getLocalEnv();
    boolean isDebug();
    int getAgooEnv();
    boolean isSupportHttps();
    //通过key规则从缓存,本地配置中检索url,并返回
    String getH5Url(String path);
    //注册h5url到key value中
    void registerH5Url(Map<String, String> map);
    //获取图片完整url,区别普通完整url,本身图片不需要版本号,区分是否为https即可
    String getImageUrl(String path);
}
