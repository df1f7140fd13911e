/*
 * Holds the logging library's process-wide state and reacts to network changes. init copies the
 * switch, level, module filter and end time stored in default SharedPreferences into the
 * TLogController singleton, fixes the log folder, and starts a task query carrying the app key,
 * session tag and device id. The identifier getters ask the IEnvironment given to init and cache
 * each answer. The nested receiver reads a stored upload list and its parameters from the same
 * preferences and hands them to LogFileUploadManager on WiFi, or cancels any upload otherwise.
 * Paths and identifiers need init to have run first.
 */
package com.taobao.tao.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.collect.LogFileUploadManager;
import com.taobao.tao.log.file.LogCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static holder for the logging configuration and identifiers. Every field is process-wide; until
 * init runs the getters return null or the defaults. Nothing assigns sessionTag.
 */
public class TLogInitializer {

    /**
     * Reacts to connectivity broadcasts: it starts a stored upload or cancels one, and never
     * throws, because the outer catch swallows every Throwable.
     */
    public static class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetworkInfo = null;
                if (connectivityManager != null) {
                    wifiNetworkInfo = connectivityManager
                            .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                }
                // A missing ConnectivityManager leaves wifiNetworkInfo null, so that case also
                // falls to the cancel branch below.
                if (wifiNetworkInfo != null
                        && wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    // is Wifi
                    NetworkInfo otherNetWorkInfo = (NetworkInfo) intent.getExtras().get(
                            ConnectivityManager.EXTRA_NETWORK_INFO);
                    // connectivityManager cannot be null here, since wifiNetworkInfo was only set
                    // when it existed.
                    NetworkInfo activeNetWorkInfo = connectivityManager.getActiveNetworkInfo();
                    // The upload goes ahead only when the broadcast's network and the active
                    // network both exist and differ in type. Matching types or a null on either
                    // side do nothing at all, not even a cancel.
                    if (activeNetWorkInfo != null
                            && otherNetWorkInfo != null
                            && activeNetWorkInfo.getType() != otherNetWorkInfo.getType()) {
                        SharedPreferences tlogSp = PreferenceManager
                                .getDefaultSharedPreferences(context);
                        // A missing key and an empty set both return quietly, so no upload runs
                        // without a stored file list.
                        if (!tlogSp.contains("tlog_upload_files")) {
                            // files not to upload
                            return;
                        }
                        // retrieve the files from sharedPreference
                        Set<String> fileSet = tlogSp.getStringSet("tlog_upload_files", null);
                        if (fileSet == null || fileSet.size() == 0) {
                            // There is no file to upload!
                            return;
                        }
                        LogFileUploadManager manager = LogFileUploadManager.getInstance(context);
                        // While an upload is running, the stored list is left alone and no second
                        // upload is queued.
                        if (manager.isUploading()) {
                            Log.i("TLog.TLogInitializer", "There is upload task doing now !");
                        } else {
                            // Copies the stored set into a new list, so the manager never gets the
                            // set object that SharedPreferences returned.
                            Iterator<String> iterator = fileSet.iterator();
                            List<String> fileList = new ArrayList<String>();
                            while (iterator.hasNext()) {
                                fileList.add(iterator.next());
                            }
                            manager.addFiles(fileList);
                            HashMap<String, String> commandparams = new HashMap<String, String>();
                            // Any of these four keys that is missing puts a null value into the
                            // params map.
                            String userId = tlogSp.getString("userId", null);
                            String serviceId = tlogSp.getString("serviceId", null);
                            String serialNum = tlogSp.getString("serialNumber", null);
                            String taskId = tlogSp.getString("taskId", null);
                            JSONObject extParams = null;
                            if (tlogSp.contains("tlog_upload_extdata")) {
                                String ext = tlogSp.getString("tlog_upload_extdata", null);
                                if (ext != null) {
                                    // A malformed stored value makes parseObject throw, and the
                                    // outer catch ends the method before upload is called.
                                    extParams = JSON.parseObject(ext);
                                }
                            }
                            // Falls back to "server" when no upload type was stored.
                            String uploadType = tlogSp.getString("tlog_upload_type", "server");
                            commandparams.put("userId", userId);
                            commandparams.put("serviceId", serviceId);
                            commandparams.put("serialNumber", serialNum);
                            commandparams.put("taskId", taskId);
                            // Params, extra data and type are all set before upload(), so the
                            // upload is built from this stored command.
                            manager.setParams(commandparams);
                            manager.setExtData(extParams);
                            manager.setUploadType(uploadType);
                            manager.upload();
                            Log.i("TLog.TLogInitializer", "upload the log files!");
                        }
                    }
                } else {
                    // Other type
                    Log.i("TLog.TLogInitializer",
                            "The network is not WiFi and cancel the upload Task!");
                    // Reached whenever WiFi is not connected; cancels through the same singleton
                    // manager.
                    LogFileUploadManager.getInstance(context).cancelUpload();
                }
            } catch (Throwable e) {
                //ignore
            }
        }
    }

    /**
     * Assigned only by init, so it is null until then.
     */
    private static ITLogController logController;
    /**
     * Context passed to every IEnvironment lookup; null before init.
     */
    private static Context appContext;
    private static IEnvironment environment;
    /**
     * Nothing in this class changes it, so getSaveStrategy always returns ONEFILE here.
     */
    private static TLogFileSaveStrategy saveStrategy = TLogFileSaveStrategy.ONEFILE;
    /**
     * Together with logSubDir it forms every log path. A null root makes the path getters return
     * null and makes clearLogFiles delete nothing.
     */
    private static String logRootDir;
    private static String logSubDir;
    // key -> listener
    private static Map<String, CommandListener> commandListeners = new Hashtable<String, CommandListener>();
    private static boolean initialized = false;
    /**
     * These four caches stay null until the matching getter gets a non-null value from the
     * environment.
     */
    private static String appKey;
    private static String utdid;
    private static String ttid;
    private static String appVersion;
    private static String sessionTag;
    /**
     * A negative value means not yet measured; getStorageSize fills it on first use.
     */
    private static long storageSize = -1;
    /**
     * When the ONEFILE strategy moves on to the next day's file.
     */
    private static long nextRotateTime;

    /**
     * Starts logging: the files go under the app's files folder, and the controller takes the
     * switch, level and modules that the last remote command stored. Then asks the server once
     * for a pending remote debug task.
     */
    public static void init(Context context, IEnvironment environment) {
        // Storing the application context, not the caller's, keeps this static field from holding
        // on to a short-lived component.
        TLogInitializer.appContext = context.getApplicationContext();
        TLogInitializer.environment = environment;
        TLogInitializer.logRootDir = appContext.getFilesDir().getAbsolutePath();
        TLogInitializer.logSubDir = "tlog";
        TLogController controller = TLogController.getInstance();
        controller.setContext(appContext);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Logging stays off unless a stored switch turned it on.
        controller.openLog(sp.getBoolean("tlog_switch", false));
        controller.setLogLevel(sp.getString("tlog_level", "ERROR"));
        String modules = sp.getString("tlog_module", "");
        // An empty value or "off" leaves the controller's module filter as it was.
        if (!TextUtils.isEmpty(modules) && !"off".equals(modules)) {
            controller.setModuleFilter(TLogUtils.parseModuleFilter(modules));
        }
        // -1 is stored when no end time was saved.
        controller.setEndTime(sp.getLong("tlog_endtime", -1));
        TLogInitializer.logController = controller;
        TLogInitializer.nextRotateTime = TLogUtils.getNextRotateTime();
        // Set before the task query, so code reached from that query sees the class as
        // initialized.
        TLogInitializer.initialized = true;

        JSONObject session = new JSONObject();
        // environment is already set, so getAppKey and getUtdid fetch from it here and cache the
        // values.
        session.put("appKey", getAppKey());
        session.put("user", getSessionTag());
        session.put("deviceId", getUtdid());
        TaskManager.getInstance().new QueryTaskInfo(appContext).execute(session.toString());
    }

    public static boolean isInitialized() {
        return TLogInitializer.initialized;
    }

    public static ITLogController getLogController() {
        return TLogInitializer.logController;
    }

    public static Context getAppContext() {
        return TLogInitializer.appContext;
    }

    /**
     * For a root of "/x/files" this gives "/x/files/tlog"; the two getters below add "ext_data" or
     * "assist_data" to that path.
     */
    public static String getLogPath() {
        if (TLogInitializer.logRootDir != null) {
            return TLogInitializer.logRootDir + File.separator + TLogInitializer.logSubDir;
        } else {
            return null;
        }
    }

    public static String getExtDataPath() {
        if (TLogInitializer.logRootDir != null) {
            return TLogInitializer.logRootDir + File.separator + TLogInitializer.logSubDir
                    + File.separator + "ext_data";
        } else {
            return null;
        }
    }

    public static String getAssistDataPath() {
        if (TLogInitializer.logRootDir != null) {
            return TLogInitializer.logRootDir + File.separator + TLogInitializer.logSubDir
                    + File.separator + "assist_data";
        } else {
            return null;
        }
    }

    public static void clearLogFiles() {
        // LogCache is stopped before any file is deleted.
        LogCache.getInstance().stop();
        if (TLogInitializer.logRootDir != null) {
            // only delete the files in the log directory
            File logDir = new File(TLogInitializer.logRootDir + File.separator
                    + TLogInitializer.logSubDir);
            if (logDir.exists() && logDir.isDirectory()) {
                File[] fs = logDir.listFiles();
                // listFiles can return null, so the loop checks fs. Only direct children are
                // deleted, and File.delete fails quietly on a subfolder that still has files, so
                // such a folder stays.
                for (int i = 0; fs != null && i < fs.length; i++) {
                    fs[i].delete();
                }
            }
        }
    }

    public static TLogFileSaveStrategy getSaveStrategy() {
        return TLogInitializer.saveStrategy;
    }

    /**
     * Any Throwable gives "" without caching, so the next call asks the environment again. A null
     * from the environment is also returned and asked for again.
     */
    public static String getAppKey() {
        try {
            if (TLogInitializer.appKey != null) {
                return TLogInitializer.appKey;
            } else if (TLogInitializer.environment != null) {
                TLogInitializer.appKey = TLogInitializer.environment.getAppkey(appContext);
                return TLogInitializer.appKey;
            } else {
                return "";
            }
        } catch (Throwable e) {
            // ignore
            return "";
        }
        
    }

    /**
     * Unlike getAppKey, an exception from the environment is passed on to the caller.
     */
    public static String getUtdid() {
        if (TLogInitializer.utdid != null) {
            return TLogInitializer.utdid;
        } else if (TLogInitializer.environment != null) {
            TLogInitializer.utdid = TLogInitializer.environment.getUtdid(appContext);
            return TLogInitializer.utdid;
        } else {
            return "";
        }
    }

    public static String getTtid() {
        if (TLogInitializer.ttid != null) {
            return TLogInitializer.ttid;
        } else if (TLogInitializer.environment != null) {
            TLogInitializer.ttid = TLogInitializer.environment.getTTID(appContext);
            return TLogInitializer.ttid;
        } else {
            return "";
        }
    }

    public static String getAppVersion() {
        if (TLogInitializer.appVersion != null) {
            return TLogInitializer.appVersion;
        } else if (TLogInitializer.environment != null) {
            TLogInitializer.appVersion = environment.getAppVersion(appContext);
            return TLogInitializer.appVersion;
        } else {
            return "";
        }
    }

    public static String getSessionTag() {
        return TLogInitializer.sessionTag;
    }

    /**
     * Computed once and then cached. Setting a negative size through setStorageSize makes the next
     * call measure again.
     */
    public static long getStorageSize() {
        if (TLogInitializer.storageSize < 0) {
            TLogInitializer.storageSize = TLogUtils.getStorageSize();
        }
        return TLogInitializer.storageSize;
    }

    public static CommandListener getCommandListener(String logLevel) {
        // The null check matters because a Hashtable lookup with a null key throws.
        return logLevel == null ? null : TLogInitializer.commandListeners.get(logLevel);
    }

    public static void setStorageSize(long size) {
        TLogInitializer.storageSize = size;
    }

    public static long getNextRotateTime() {
        return TLogInitializer.nextRotateTime;
    }

    /**
     * Overwrites the rotation time that init took from TLogUtils.
     */
    public static void setNextRotateTime(long time) {
        TLogInitializer.nextRotateTime = time;
    }

}
