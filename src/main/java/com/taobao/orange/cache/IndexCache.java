/*
 * Holds the current namespace index (IndexDO) under this object's lock and keeps three copies of
 * its version information in step: the file "/orange_config" under getIndexStoreKey(), two version
 * entries saved through ConfigStoreManager, and a request header given to MtopSetting. cacheIndex
 * swaps in a new index and persists it. loadLocalIndex restores the saved index at startup, or
 * resets everything when the saved index is missing or invalid. Lookups such as getNameSpace and
 * getHighLevelNameSpaces scan index.mergedNamespaces while holding the lock.
 */
package com.taobao.orange.cache;

import android.text.TextUtils;

import com.taobao.orange.GlobalOrange;
import com.taobao.orange.model.IndexDO;
import com.taobao.orange.model.NameSpaceDO;
import com.taobao.orange.util.FileUtil;
import com.taobao.orange.util.OLog;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.common.util.ConfigStoreManager;
import mtopsdk.mtop.intf.MtopSetting;

/**
 * index索引缓存类
 */
public class IndexCache {
    private static final String TAG = "IndexCache";

    private IndexDO index = new IndexDO();

    public IndexCache() {
        // Sets the header from the fresh IndexDO right away; any null version is sent as "0".
        updateMtopHeader();
    }

    /**
     * 缓存Index索引
     *
     * @param index 索引数据
     */
    public void cacheIndex(IndexDO index) {
        // The swap and the persistence run under the same lock, so readers never see a new index
        // before its header and file have been written.
        synchronized (this) {
            this.index = index;
            persistIndex();
        }
        OLog.info(TAG, "cacheIndex index");
    }

    /**
     * 根据namespace名得到namespace索引
     */
    public NameSpaceDO getNameSpace(String namespaceName) {
        if (TextUtils.isEmpty(namespaceName))
            return null;
        synchronized (this) {
            // Expects mergedNamespaces to be non-null; the scan is linear, and with duplicate
            // names the first match wins.
            if (!index.mergedNamespaces.isEmpty()) {
                for (NameSpaceDO namespace : index.mergedNamespaces) {
                    if (namespaceName.equals(namespace.name)) {
                        return namespace;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取当前index中优先级是HIGH的命名空间
     */
    public List<NameSpaceDO> getHighLevelNameSpaces() {
        // A new list is returned each time, so callers can change it without touching the index.
        List<NameSpaceDO> nameSpaceDOList = new ArrayList<NameSpaceDO>();
        synchronized (this) {
            if (!index.mergedNamespaces.isEmpty()) {
                for (NameSpaceDO namespace : index.mergedNamespaces) {
                    // The match is exact and case-sensitive, so "high" does not count.
                    if ("HIGH".equals(namespace.loadLevel)) {
                        nameSpaceDOList.add(namespace);
                    }
                }
            }
        }
        OLog.info(TAG, "getHighLevelNameSpaces " + nameSpaceDOList.toString());
        return nameSpaceDOList;
    }

    /**
     * 加载本地保存的索引配置
     */
    public void loadLocalIndex() {
        IndexDO localIndex = null;
        Object obj = FileUtil.restoreObject("/orange_config", getIndexStoreKey());
        if (null != obj) {
            localIndex = (IndexDO) obj;
            if (OLog.isLoggable(OLog.Level.I)) {
                OLog.info(TAG, "loadLocalIndex " + localIndex.toString());
            }
        } else {
            OLog.info(TAG, "loadLocalIndex null");
        }
        // A missing file and an index that fails isValid() are handled the same way.
        if (localIndex != null && localIndex.isValid()) {
            synchronized (this) {
                this.index = localIndex;
            }
            updateMtopHeader();
        } else {
            OLog.info(TAG, "loadLocalIndex invalid");
            clearIndexCache();
            // Dropping the index also wipes every persisted namespace config file.
            ConfigCache.cleanLocalConfig(GlobalOrange.getContext());
        }
    }

    /**
     * 清空index缓存
     */
    public void clearIndexCache() {
        OLog.info(TAG, "clearIndexCache");
        index = new IndexDO();
        // 更新请求头信息
        updateMtopHeader();
        FileUtil.clearDir("/orange_config");
    }

    /**
     * 在orange_config中保存两条索引版本信息：oconfig_app_index_v 与 oconfig_version_index_v，空值不保存
     *
     * @param appIndexVersion     app索引版本
     * @param versionIndexVersion 版本索引版本
     */
    public static void saveVersions(String appIndexVersion, String versionIndexVersion) {
        // Null or empty versions are skipped; through persistIndex the getters have already
        // replaced null with "0", so "0" is what gets saved.
        if (!TextUtils.isEmpty(appIndexVersion)) {
            ConfigStoreManager.getInstance().saveConfigItem(GlobalOrange.getContext(), "orange_config",
                    null, "oconfig_app_index_v", appIndexVersion);
        }
        if (!TextUtils.isEmpty(versionIndexVersion)) {
            ConfigStoreManager.getInstance().saveConfigItem(GlobalOrange.getContext(), "orange_config",
                    null, "oconfig_version_index_v", versionIndexVersion);
        }
    }

    public synchronized String getAppIndexVersion() {
        // A null version is reported as "0" to the header and to saveVersions.
        return index.appIndexVersion == null ? "0" : index.appIndexVersion;
    }

    public synchronized String getVersionIndexVersion() {
        return index.versionIndexVersion == null ? "0" : index.versionIndexVersion;
    }

    public synchronized IndexDO getIndex() {
        return index;
    }

    public synchronized String getCdnUrl() {
        if (index != null && index.isValid()) {
            return "http://" + index.cdn;
        }
        return null;
    }

    public static String getIndexStoreKey() {
        StringBuilder sb = new StringBuilder();
        // Gives "oindex_<appKey>_<env>", with no trailing underscore, unlike
        // ConfigCache.getKeyPrefix.
        sb.append("oindex_").append(GlobalOrange.getInstance().getAppKey()).append("_").append(GlobalOrange.getInstance().getEnv().getDes());
        return sb.toString();
    }

    private void persistIndex() {
        // Called while cacheIndex holds the lock; the synchronized getters re-enter the lock
        // without blocking.
        updateMtopHeader();
        // 保存索引版本信息
        saveVersions(getAppIndexVersion(), getVersionIndexVersion());
        FileUtil.persistObject(index, "/orange_config", getIndexStoreKey());
    }

    private void updateMtopHeader() {
        StringBuilder builder = new StringBuilder();
        // With both versions null this gives
        // "clientAppIndexVersion=0&clientVersionIndexVersion=0".
        builder.append("clientAppIndexVersion=").append(getAppIndexVersion()).append("&")
                .append("clientVersionIndexVersion=").append(getVersionIndexVersion());
        String value = builder.toString();
        OLog.info(TAG, "setXcmdHeader", "value", value);
        MtopSetting.a(value);
    }
}
