/*
 * Provides production settings and the shared behavior the other environments inherit. The ttid
 * combines the channel string resource with the app version name, which is read once from the
 * package manager and then kept. H5 urls are registered under the current env name plus the path,
 * both in a local map and through BwCacheUtil as non-clearable entries. getH5Url tries the cache,
 * then the map, and UrlUtils builds the full url with or without HTTPS.
 */
package com.cyderia.android.base.core.envconfig;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.taobao.windvane.config.EnvEnum;
import android.text.TextUtils;

import com.cyderia.android.base.R;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.utils.UrlUtils;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.securityjni.StaticDataStore;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

public class ReleaseEnv implements IEnvProperties {
    /**
     * Lives only as long as this env object and acts as the fallback when the BwCacheUtil lookup
     * is empty.
     */
    private Map<String, String> h5Urls = new HashMap<>();
    /**
     * volatile publishes the computed name to other threads; a race only computes it twice.
     */
    private volatile String version = null;
    @Override
    public int getAnyNetworkEnv() {
        return 4;
    }

    @Override
    public EnvEnum getWindVaneEnv() {
        return EnvEnum.ONLINE;
    }

    @Override
    public LoginEnvType getLoginEnvType() {
        return LoginEnvType.ONLINE;
    }

    @Override
    public EnvModeEnum getMTopEnv() {
        return EnvModeEnum.ONLINE;
    }

    @Override
    public String getAppKey() {
        StaticDataStore staticDataStore = new StaticDataStore((ContextWrapper)GlobalService.getAppContext());
        return staticDataStore.getAppKeyByIndex(0);
    }

    @Override
    public String getChannel() {
        return GlobalService.getAppContext().getString(R.string.ttid);
    }

    @Override
    public String getVersion() {
        if (version != null) {
            return version;
        }
        // Kept when the package is not found or its versionName is empty.
        String versionName = "0.0.0";
        try {
            Application application = GlobalService.getApplication();
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            if (!TextUtils.isEmpty(packageInfo.versionName)) {
                versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = versionName;
        return version;
    }

    @Override
    public String getTtid() {
        return String.format("%s@%s_android_%s", getChannel(), "bwapp", getVersion());
    }

    @Override
    public EnvConfig.LocalEnv getLocalEnv() {
        return EnvConfig.LocalEnv.Release;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public int getAgooEnv() {
        return 2;
    }

    @Override
    public boolean isSupportHttps() {
        return true;
    }

    @Override
    public String getH5Url(String path) {
        // The env name and path form the key, so "pre" and "/home" look up "pre/home". If neither
        // store has it, null is passed to toFullUrl as is.
        String envName = EnvConfig.getEnvName();
        BwCacheUtil cacheUtil = BwCacheUtil.getInstance(GlobalService.getAppContext());
        String url = (String) cacheUtil.objectForKey(envName + path);
        if (TextUtils.isEmpty(url)){
            url = h5Urls.get(envName + path);
        }
        return UrlUtils.toFullUrl(url, isSupportHttps());
    }

    @Override
    public void registerH5Url(Map<String, String> map) {
        if (map == null) {
            return;
        }
        String envName = EnvConfig.getEnvName();
        BwCacheUtil cacheUtil = BwCacheUtil.getInstance(GlobalService.getAppContext());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String url = entry.getValue();
            // Empty urls are skipped so they never overwrite an earlier entry. Because entries are
            // stored with clearable set to false, clearCache leaves them in place.
            if (!TextUtils.isEmpty(url)) {
                h5Urls.put(envName + entry.getKey(), url);
                cacheUtil.setObjectForKey(envName + entry.getKey(), url, false);
            }
        }
    }

    @Override
    public String getImageUrl(String path) {
        return UrlUtils.toFullUrl(path, isSupportHttps());
    }
}
