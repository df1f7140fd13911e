/*
 * Keeps a process-wide configuration client that first reads a namespace index and the
 * per-namespace configs from local storage, then refreshes them over the network: the index first,
 * then each config whose index version is newer than the local one. init must run before getConfig
 * or getConfigs; until then they return the default or null and mark the namespace as failed.
 * Reads always answer from the in-memory cache and start a background refresh. A finished refresh
 * updates the cache, notifies the namespace's listener and persists the config. Failures are
 * counted per key and retried later, for example on entering the foreground.
 */
package com.taobao.orange;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.orange.aidl.ParcelableConfigListener;
import com.taobao.orange.aidl.ParcelableConfigListenerV1;
import com.taobao.orange.cache.ConfigCache;
import com.taobao.orange.cache.IndexCache;
import com.taobao.orange.model.ConfigDO;
import com.taobao.orange.model.IndexDO;
import com.taobao.orange.model.NameSpaceDO;
import com.taobao.orange.request.CdnConfigResourceRequest;
import com.taobao.orange.request.CdnIndexResourceRequest;
import com.taobao.orange.request.ConfigRequest;
import com.taobao.orange.request.IndexRequest;
import com.taobao.orange.request.ORequest;
import com.taobao.orange.statis.TimeMonitor;
import com.taobao.orange.util.OLog;
import com.taobao.orange.util.StringUtil;
import com.taobao.orange.xcmd.ConfigXcmdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.xcommand.XcmdEventMgr;

public class ConfigCenter implements IConfigInterface {
    /**
     * Static and set once by init without locking; every public read checks it before touching the
     * caches.
     */
    public static boolean initialized = false;

    /**
     * Namespaces added from outside this class. They are loaded after the initial local load and
     * again on the first updateIndex that finds high-level namespaces, each time copied to a list
     * first so that concurrent additions don't disturb the pass.
     */
    public static Set<NameSpaceDO> pushNamespaces = Collections.newSetFromMap(new ConcurrentHashMap<NameSpaceDO, Boolean>());
    /**
     * Makes the network high-level load and the failure retry happen once per process. That
     * happens either in the initial load path or in the first updateIndex that finds high-level
     * namespaces.
     */
    private volatile boolean firstIndexLoad = true;

    /**
     * A namespace holds at most one listener across this map and listenersV1, because adding to
     * either map first removes the namespace from both.
     */
    private Map<String, ParcelableConfigListener> listeners = new ConcurrentHashMap<String, ParcelableConfigListener>();
    private Map<String, ParcelableConfigListenerV1> listenersV1 = new ConcurrentHashMap<String, ParcelableConfigListenerV1>();
    /**
     * Keys are the cache key prefix plus the namespace name. A key is present while
     * loadConfigByNameSpace is fetching it, which lets isLoading and the guard inside that method
     * drop duplicate fetches.
     */
    private Set<String> loadingKeys = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /**
     * Keyed by namespace name or by the index store key. The first failure stores 1 and each later
     * failure adds one, while a success removes the entry; retryFailRequests only retries counts
     * from 0 to 3, so a key that has failed four times is no longer retried.
     */
    private Map<String, Integer> failCounts = new ConcurrentHashMap<String, Integer>();
    /**
     * Set under the instance lock in loadIndex and cleared in its finally block, so only one index
     * fetch runs at a time; a concurrent call returns at once instead of waiting.
     */
    private volatile boolean indexLoading = false;
    public IndexCache indexCache = new IndexCache();
    private ConfigCache configCache = new ConfigCache();

    private static ConfigCenter instance = new ConfigCenter();

    public static ConfigCenter getInstance(){
        return instance;
    }

    @Override
    public void init(Context context) {
        // A null context only logs a warning; initialization still proceeds and stores it.
        if(context == null){
            OLog.warn("ConfigCenter", "context null");
        }
        OLog.info("ConfigCenter", null, "init", initialized);
        if (!initialized) {
            GlobalOrange.setContext(context);
            initialized = true;
            initialize();
        }
    }

    @Deprecated
    @Override
    public void registerListener(String[] namespaces, ParcelableConfigListener listener) {
        // Each namespace replaces any listener that either map already held for it; a null array
        // or listener registers nothing.
        if (namespaces != null && listener != null) {
            for (String namespace : namespaces) {
                OLog.info("ConfigCenter", "registerListener", "namespace", namespace, "listener", listener);
                addListener(namespace, listener);
            }
        } else {
            OLog.warn("ConfigCenter", "registerListener namespace null or listener null");
        }
    }

    public void registerListenerV1(String[] namespaces, ParcelableConfigListenerV1 listener) {
        if (namespaces != null && listener != null) {
            for (String namespace : namespaces) {
                OLog.info("ConfigCenter", "registerListener", "namespace", namespace, "listener", listener);
                addListenerV1(namespace, listener);
            }
        } else {
            OLog.warn("ConfigCenter", "registerListener namespace null or listener null");
        }
    }

    @Override
    public void unregisterListener(String[] namespaces) {
        if (namespaces != null) {
            for (String namespace : namespaces) {
                OLog.info("ConfigCenter", "unregisterListener", "namespace", namespace);
                removeListeners(namespace);
            }
        }
    }

    @Override
    public String getConfig(String groupName, String key, String defaultStr) {
        String value = defaultStr;
        if (!initialized) {
            OLog.warn("ConfigCenter", "getConfig not init,return default");
            // Marks the namespace so that a later retry pass loads it.
            recordFailure(groupName); 	//not init
        } else {
            // The refresh below is asynchronous, so a newer value only shows up on a later call.
            value = configCache.getConfigItem(groupName, key);
            if (value == null) {
                value = defaultStr;
                if (OLog.isLoggable(OLog.Level.I)) {
                    OLog.info("ConfigCenter", "getConfig value null", "groupName", groupName, "key", key, "default", defaultStr);
                }
            } else if (OLog.isLoggable(OLog.Level.I)) {
                OLog.info("ConfigCenter", "getConfig", "groupName", groupName, "key", key, "value", value);
            }
            // Runs on every read, hit or miss; the loading-key checks drop fetches that are
            // already in flight.
            loadConfig(groupName);
        }
        return value;
    }

    @Override
    public Map<String, String> getConfigs(String groupName) {
        Map<String, String> map = null;
        if (!initialized) {
            OLog.warn("ConfigCenter", "getConfig not init,return null");
            recordFailure(groupName); 	//not init
        } else {
            // Null when nothing is cached for the group, and null is returned as is.
            map = configCache.getConfigContent(groupName);
            if (map == null) {
                if (OLog.isLoggable(OLog.Level.I)) {
                    OLog.info("ConfigCenter", "getConfigs null", "groupName", groupName);
                }
            } else if (OLog.isLoggable(OLog.Level.I)) {
                OLog.info("ConfigCenter", "getConfigs", "groupName", groupName, "config", map.toString());
            }
            loadConfig(groupName);
        }
        return map;
    }

    //进入前台
    @Override
    public void enterForeground() {
        OLog.info("ConfigCenter", "enterForeground");
        // Flag on the shared global object: false while in the foreground and true in the
        // background; failed requests are retried only once init has run.
        GlobalOrange.getInstance().setEnabled(false);
        if (!initialized) {
            OLog.info("ConfigCenter", "enterForeground not init yet");
        } else {
            //重试失败请求
            retryFailRequests();
        }
    }

    //返回后台
    @Override
    public void enterBackground() {
        OLog.info("ConfigCenter", "enterBackground");
        GlobalOrange.getInstance().setEnabled(true);
    }

    public void reload() {
        // Clears the index cache and the config cache; nothing here fetches new data.
        indexCache.clearIndexCache();
        configCache.cleanConfig(GlobalOrange.getContext());
    }

    private void initialize() {
        OLog.info("ConfigCenter", "initialize");
        // The command listener is registered and the background initial load scheduled before the
        // monitors are registered.
        registerXcmdListener();
        loadInitialConfigs();
        TimeMonitor.registerMonitors();
    }

    @Deprecated
    private void addListener(String namespace, ParcelableConfigListener listener) {
        if (TextUtils.isEmpty(namespace) || listener == null) {
            OLog.warn("ConfigCenter", "registerListener namespace null or listener null");
            return;
        }
        removeListeners(namespace);
        listeners.put(namespace, listener);
    }

    private void addListenerV1(String namespace, ParcelableConfigListenerV1 listener) {
        if (TextUtils.isEmpty(namespace) || listener == null) {
            OLog.warn("ConfigCenter", "registerListener namespace null or listener null");
            return;
        }
        removeListeners(namespace);
        listenersV1.put(namespace, listener);
    }

    private void removeListeners(String namespace) {
        listeners.remove(namespace);
        listenersV1.remove(namespace);
    }

    //初始加载配置
    private void loadInitialConfigs() {
        // Runs on a background executor so that init returns at once.
        OThreadPoolExecutorFactory.execute2(new Runnable() {
            @Override
            public void run() {
                //load from local
                //indexCache:从本地读取；configCache:从本地读取到内存
                indexCache.loadLocalIndex();
                // The local index must be loaded first because loadLocalConfigs is given that
                // index.
                configCache.loadLocalConfigs(indexCache.getIndex());
                //only load once when process init
                // 第一次且非淘宝
                if (firstIndexLoad && !"com.taobao.taobao".equals(GlobalOrange.getContext().getPackageName())) {
                    firstIndexLoad = false;
                    //load index
                    OLog.info("ConfigCenter", "not taobao, load index from mtop");
                    loadDefaultIndex();
                    //load highLevel config
                    OLog.info("ConfigCenter", "not taobao,, load highlevel configs");
                    loadConfigs(indexCache.getHighLevelNameSpaces());
                    //重试失败请求
                    OLog.info("ConfigCenter", "not taobao, load fail configs");
                    retryFailRequests();
                }
                OLog.info("ConfigCenter", "init, try load push configs");
                List<NameSpaceDO> pushConfigs = new ArrayList<>(pushNamespaces);
                loadConfigs(pushConfigs);
            }
        });
    }

    private void loadDefaultIndex() {
        // Null url and md5 make loadIndex use the direct index request on every attempt.
        loadIndex(null, null);
    }

    /**
     * 拉取索引表
     */
    public void loadIndex(String indexUrl, String md5) {
        // Test-and-set under the lock so two callers can't both start an index fetch.
        synchronized (this) {
            if (!indexLoading) {
                indexLoading = true;
            } else {
                OLog.info("ConfigCenter", "loadIndex is loading");
                return;
            }
        }
        GlobalOrange.getInstance().prepareRequest();

        int retryTimes = 0;
        ORequest<IndexDO> request = null;
        String msg = "";
        try {
            // Up to three attempts, stopping at the first request that reports success. With a CDN
            // url, attempts 1 and 2 download from the CDN and attempt 3 falls back to the direct
            // index request; without a url, all three use the direct request.
            do {
                retryTimes++;

                OLog.info("ConfigCenter", "loadIndex start", "appIndexVersion", indexCache.getAppIndexVersion(), "versionIndexVersion", indexCache.getVersionIndexVersion(), "retryTimes", retryTimes);
                //if cdnUrl exist,use cdn download
                if (TextUtils.isEmpty(indexUrl)) {
                    request = new IndexRequest(indexCache.getAppIndexVersion(), indexCache.getVersionIndexVersion());  // IndexRequest: mtop
                } else {
                    if (retryTimes == 3) {
                        //第三次retry cdnFail后，重试mtop
                        request = new IndexRequest(indexCache.getAppIndexVersion(), indexCache.getVersionIndexVersion());
                    } else {
                        request = new CdnIndexResourceRequest(indexUrl, md5);  //用cdn Url 去索取file
                    }
                }
                IndexDO indexDo = request.execute();
                String indexKey = IndexCache.getIndexStoreKey();
                if (request.isSuccess()) {
                    // A successful request with a missing or invalid index still counts as
                    // success: nothing is cached, but the failure mark is cleared and the loop
                    // ends.
                    if (indexDo != null && indexDo.isValid()) {
                        indexCache.cacheIndex(indexDo);

                        //commit rate
                        TimeMonitor monitor = new TimeMonitor();
                        // createTime is parsed to a number and committed with the index flag set
                        // to true, while config loads commit false.
                        long effectiveTime = StringUtil.toLong(indexDo.createTime);
                        monitor.commit(true, effectiveTime);
                    } else {
                        OLog.warn("ConfigCenter", "loadIndex index null or invalid,dont cache");
                    }
                    //clear failure
                    clearFailure(indexKey);
                    AppMonitor.Alarm.commitSuccess("OrangeConfig", "index_rate", "retry " + retryTimes);
                    AppMonitor.Alarm.commitSuccess("private_orange", "ORANGE_INDEX_RATE_POINT", "retry " + retryTimes);
                } else {
                    //fail
                    recordFailure(indexKey);
                    StringBuilder sb = new StringBuilder();
                    sb.append(request.getErrorMessage()).append("|").append(msg).append("|").append(SDKConfig.a().f()).append("|").append(SDKConfig.a().m()).append("|").append(SDKConfig.a().j()).append("|").append(SDKConfig.a().i());
                    AppMonitor.Alarm.commitFail("private_orange", "ORANGE_INDEX_RATE_POINT", "request fail", String.valueOf(request.getErrorCode()), sb.toString());
                }
            } while (retryTimes < 3 && !request.isSuccess());
        } catch (Throwable e) {
            msg = e.toString();
            OLog.info("ConfigCenter", "loadIndex", e);
        } finally {
            // Cleared even after an exception, so later calls can load the index again.
            indexLoading = false;
            if (request == null) {
                AppMonitor.Alarm.commitFail("OrangeConfig", "index_rate", "request null", String.valueOf(8001), msg);
            } else if (!request.isSuccess()) {
                // Error code -2 skips the final failure alarm.
                if (request.getErrorCode() == -2) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(request.getErrorMessage()).append("|").append(msg).append("|").append(SDKConfig.a().f()).append("|").append(SDKConfig.a().m()).append("|").append(SDKConfig.a().j()).append("|").append(SDKConfig.a().i());
                AppMonitor.Alarm.commitFail("OrangeConfig", "index_rate", "request fail", String.valueOf(request.getErrorCode()), sb.toString());
            }
        }
    }


    /**
     * 拉取配置文件
     */
    private void loadConfig(final String groupName) {
        //如果已经在加载这个groupName的配置, 则直接返回
        if (isLoading(groupName)) {
            // Checked before scheduling, so repeated reads of a namespace already being fetched
            // don't queue more tasks; loadConfigByNameSpace checks again under the lock.
            OLog.info("ConfigCenter", "loadConfig isloading" + groupName);
            return;
        }
        OThreadPoolExecutorFactory.execute2(new Runnable() {
            @Override
            public void run() {
                NameSpaceDO nameSpaceDO = indexCache.getNameSpace(groupName);
                // A name missing from the index is recorded as failed, so a retry pass tries it
                // again once the index has it.
                if (nameSpaceDO == null) {
                    OLog.error("ConfigCenter", "loadConfig null", "namespace", groupName);
                    recordFailure(groupName);
                    return;
                }
                loadConfigByNameSpace(nameSpaceDO);
            }
        });
    }

    public void loadConfigByNameSpace(NameSpaceDO nameSpaceDO) {
        if (nameSpaceDO == null) {
            OLog.warn("ConfigCenter", "loadConfig null");
            return;
        }
        // Namespaces of type CUSTOM are never fetched here.
        if ("CUSTOM".equals(nameSpaceDO.type)) {
            OLog.warn("ConfigCenter", "loadConfig type invalid", "nameSpaceDO", nameSpaceDO);
            return;
        }
        final String key = ConfigCache.getKeyPrefix() + nameSpaceDO.name;
        //检查版本
        ConfigDO config = configCache.getConfig(nameSpaceDO.name);
        // A missing local config counts as version 0. Example: local 5 against index 7 fetches,
        // while local 7 against index 7 or 6 returns without a request.
        long localversion = (config == null ? (long) 0 : StringUtil.toLong(config.version));
        long version = StringUtil.toLong(nameSpaceDO.version);
        if (localversion >= version) {
            OLog.info("ConfigCenter", "loadConfig no need update", "key", key, "localversion", localversion, "version", version);
            return;
        }
        // The check and the add happen under the lock so two threads can't both start the same
        // key; the finally block removes it.
        synchronized (this) {
            if (!loadingKeys.contains(key)) {
                loadingKeys.add(key);
            } else {
                OLog.info("ConfigCenter", "loadConfig is loading", "key", key);
                return;
            }
        }

        String msg = "";
        boolean success = false;
        ORequest<ConfigDO> request = null;
        try {
            // The CDN address is the index's CDN base, a slash, then the namespace's resource id.
            String cdnUrl = indexCache.getCdnUrl() + "/" + nameSpaceDO.resourceId;
            int retryTimes = 0;
            do {
                retryTimes++;

                if (OLog.isLoggable(OLog.Level.I)) {
                    OLog.info("ConfigCenter", "loadConfig start", "nameSpaceDO", nameSpaceDO.toString(), "retryTimes", retryTimes);
                }

                // Attempts 1 and 2 download from the CDN with the md5; attempt 3 requests the name
                // and version directly.
                if (retryTimes == 3) {
                    //第三次retry cdnFail后，重试mtop
                    request = new ConfigRequest(nameSpaceDO.name, nameSpaceDO.version);
                } else {
                    request = new CdnConfigResourceRequest(cdnUrl, nameSpaceDO.md5);
                }
                success = handleConfigResponse(request, retryTimes, nameSpaceDO.name);

            } while (!success && retryTimes < 3 && !request.isSuccess());
        } catch (Throwable e) {
            msg = e.toString();
            OLog.info("ConfigCenter", "loadConfig", e);
        } finally {
            // Always released, including after an exception, so the namespace can be loaded again.
            loadingKeys.remove(key);
            if (request == null) {
                AppMonitor.Alarm.commitFail("OrangeConfig", "config_rate", "request null" + nameSpaceDO.name, String.valueOf(8001), msg);
            } else if (!request.isSuccess()) {
                // Error code -2 skips the final failure alarm.
                if (request.getErrorCode() == -2) {
                    return;
                }
                AppMonitor.Alarm.commitFail("OrangeConfig", "config_rate", nameSpaceDO.name, String.valueOf(request.getErrorCode()), "" + request.getErrorMessage() + msg);
            }
        }
    }

    /**
     * Executes the request synchronously and returns true only when it succeeds and yields a valid
     * config.
     */
    private boolean handleConfigResponse(ORequest<ConfigDO> request, int retryTimes, String name) {
        //同步联网
        ConfigDO configDo = request.execute();
        boolean success = false;

        String exception = "";
        if (request.isSuccess()) {
            if (configDo == null || !configDo.isValid()) {
                exception = configDo == null ? "config null" : configDo.toString();
                OLog.warn("ConfigCenter", "config null or invalid", "config", exception);
                AppMonitor.Alarm.commitFail("private_orange", "ORANGE_GROUP_RATE_POINT", "request succ but config invalid", "config invalid", exception);
                return success;
            }
            // The memory cache is updated before listeners are notified, so a listener that reads
            // through getConfig sees the new value; persisting comes after.
            String key = ConfigCache.getKeyPrefix() + name;
            //缓存内存
            configCache.cacheConfig(key, configDo);
            //更新通知
            notifyListeners(configDo.name, false);
            //store to local
            configCache.persistConfig(key, configDo);
            //success
            success = true;
            //clear failure
            clearFailure(name);

            //commit rate
            TimeMonitor monitor = new TimeMonitor();
            long effectiveTime = StringUtil.toLong(configDo.createTime);
            monitor.configName = configDo.name;
            monitor.commit(false, effectiveTime);

            AppMonitor.Alarm.commitSuccess("OrangeConfig", "config_rate", name);
            AppMonitor.Alarm.commitSuccess("private_orange", "ORANGE_GROUP_RATE_POINT", "retry " + retryTimes);
        } else {
            //fail
            recordFailure(name);
            //commitFail
            AppMonitor.Alarm.commitFail("private_orange", "ORANGE_GROUP_RATE_POINT", "request fail", String.valueOf(request.getErrorCode()), request.getErrorMessage());
        }
        return success;
    }

    private void loadConfigs(List<NameSpaceDO> namespaces) {
        // Loads run one after another on the calling thread, each through its own version and
        // loading checks.
        if (namespaces == null || namespaces.isEmpty()) {
            OLog.warn("ConfigCenter", "loadConfigs null");
            return;
        }
        for (NameSpaceDO namespace : namespaces) {
            loadConfigByNameSpace(namespace);
        }
    }

    /**
     * 更新通知
     */
    public void notifyListeners(final String namespace, final boolean fromCache) {
        // Runs as a separate executor task, so callers don't wait on listener code. Each listener
        // call has its own try block, so one listener that throws doesn't stop the rest; an empty
        // namespace notifies nobody. Only V1 listeners receive the fromCache flag.
        OThreadPoolExecutorFactory.executeSingle(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(namespace)) {
                    long start = System.currentTimeMillis();
                    for (Map.Entry<String, ParcelableConfigListener> entry : listeners.entrySet()) {
                        ParcelableConfigListener listener = entry.getValue();
                        try {
                            if (namespace.equals(entry.getKey())) {
                                OLog.info("ConfigCenter", "notifyListener", "namespace", namespace);
                                listener.onConfigUpdate(namespace);
                            }
                        } catch (Exception e) {
                            OLog.info("ConfigCenter", "notifyListeners", e, "namespace", namespace);
                            e.printStackTrace();
                        }
                    }

                    for (Map.Entry<String, ParcelableConfigListenerV1> entry : listenersV1.entrySet()) {
                        ParcelableConfigListenerV1 listener = entry.getValue();
                        try {
                            if (namespace.equals(entry.getKey())) {
                                OLog.info("ConfigCenter", "notifyListener", "namespace", namespace, "fromeCache", fromCache);
                                listener.onConfigUpdate(namespace, fromCache);
                            }
                        } catch (Exception e) {
                            OLog.info("ConfigCenter", "notifyListeners", e, "namespace", namespace);
                            e.printStackTrace();
                        }
                    }
                    if (OLog.isLoggable(OLog.Level.I)) {
                        OLog.info("ConfigCenter", "notifyListeners", "cost", (System.currentTimeMillis() - start));
                    }
                }
            }
        });
    }

    public boolean isLoading(String name) {
        // Uses the same prefixed key that loadConfigByNameSpace adds to loadingKeys.
        String key = ConfigCache.getKeyPrefix() + name;
        return loadingKeys.contains(key);
    }

    /**
     * 主动
     * 更新config，通过cdn下载
     */
    public void updateIndex(String cdnUrl, String md5) {
        if (OLog.isLoggable(OLog.Level.I)) {
            OLog.info("ConfigCenter", "updateIndex", "cdnUrl", cdnUrl, "cdnMd5", md5);
        }
        // Runs synchronously; if another index load is in progress it returns at once and this
        // method goes on with the current index.
        loadIndex(cdnUrl, md5);
        List<NameSpaceDO> updateConfigs = new ArrayList<>();
        Map<String, ConfigDO> allConfigs = configCache.getConfigs();
        // Every cached config that still has an index entry is queued, and loadConfigByNameSpace
        // skips those whose local version is not older.
        for (Map.Entry<String, ConfigDO> config : allConfigs.entrySet()) {
            String nameSpace = config.getValue().name;
            NameSpaceDO nameSpaceDO = indexCache.getNameSpace(nameSpace);
            if (nameSpaceDO != null) {
                updateConfigs.add(nameSpaceDO);
            }
        }
        if (updateConfigs.size() > 0) {
            loadConfigs(updateConfigs);
        }

        // The high-level and push loads and the failure retry happen only the first time the index
        // has high-level namespaces, which then clears firstIndexLoad.
        if (firstIndexLoad) {
            List<NameSpaceDO> highLevels = indexCache.getHighLevelNameSpaces();
            if (highLevels != null && highLevels.size() > 0) {
                firstIndexLoad = false;
                OLog.info("ConfigCenter", "frist update index, load highlevel configs");
                loadConfigs(indexCache.getHighLevelNameSpaces());
                OLog.info("ConfigCenter", "frist update index, load push configs");
                List<NameSpaceDO> pushConfigs = new ArrayList<>(pushNamespaces);
                loadConfigs(pushConfigs);
                OLog.info("ConfigCenter", "frist update index, load fail configs");
                retryFailRequests();
            }
        }
    }

    private void registerXcmdListener() {
        // Registers a ConfigXcmdListener with the command event manager.
        XcmdEventMgr.a().a(new ConfigXcmdListener());
    }

    public void recordFailure(String key) {
        OLog.warn("ConfigCenter", "addFail", "key", key);
        // A null or empty key is only logged. Example: the first failure stores 1, and a second
        // failure for the same key stores 2.
        if (!TextUtils.isEmpty(key)) {
            Integer cnt = failCounts.get(key);
            if (cnt == null) {
                cnt = 0;
            }
            failCounts.put(key, ++cnt);
        }
    }

    private void clearFailure(String key) {
        OLog.info("ConfigCenter", "removeFail", "key", key);
        if (!TextUtils.isEmpty(key)) {
            failCounts.remove(key);
        }
    }

    public void retryFailRequests() {
        // Does nothing when no network is available, so the counts are kept for a later pass.
        if (!isNetworkAvailable(GlobalOrange.getContext())) {
            return;
        }
        if (failCounts != null && failCounts.size() > 0) {
            OLog.info("ConfigCenter", "start retryFailRequests" + failCounts.toString());
            for (final String name : failCounts.keySet()) {
                if (!TextUtils.isEmpty(name)) {
                    Integer cnt = failCounts.get(name);
                    if (cnt == null) {
                        cnt = -1;
                    }
                    // A missing count becomes -1 and is skipped. Example: a key that failed twice
                    // has count 2 and is retried, while one that failed four times has count 4 and
                    // is skipped; entries are not removed here, so a failing retry raises the
                    // count toward that limit.
                    if (cnt >= 0 && cnt <= 3) {
                        OThreadPoolExecutorFactory.execute2(new Runnable() {
                            @Override
                            public void run() {
                                OLog.info("ConfigCenter", "retryFailRequests", "name", name);
                                // The index store key sends the retry to a default index load; any
                                // other key is treated as a namespace name.
                                if (IndexCache.getIndexStoreKey().equals(name)) {
                                    //retry index
                                    loadDefaultIndex();
                                } else {
                                    //retry config
                                    loadConfig(name);
                                }
                            }
                        });
                    }
                }
            }
        } else {
            OLog.info("ConfigCenter", "no need retryFailRequests");
        }
    }

    /**
     * 检查网络是否可用在网的状态
     *
     * @return 返回是否在网的状态（true-在线，false-不在线）
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns false for a null context, for no active network, or when the lookup throws.
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null) {
                    return info.isAvailable();
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }
}
