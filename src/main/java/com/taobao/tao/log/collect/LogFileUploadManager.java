/*
 * Queues log file paths and uploads them one at a time, replying to the server once per file.
 * addFile and addFiles fill a list without duplicates, and the setters store the reply params,
 * extra data, upload type and WiFi rule. upload then either parks the list in default
 * SharedPreferences or starts the chain in uploadNext, where each result callback starts the next
 * file. uploading stays true from the start of a chain until the list runs out or cancelUpload
 * clears it.
 */
package com.taobao.tao.log.collect;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLogResponseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 远程命令要求的日志文件上传：逐个交给 LogFileUploaderImp，每个文件的结果应答给服务端。
 * 要求 WiFi 而当前不是 WiFi 时，文件列表和命令参数存入 SharedPreferences，连上 WiFi 后由
 * TLogInitializer.ConnectionChangeReceiver 继续上传。
 */
public class LogFileUploadManager {

    private static LogFileUploadManager instance;

    private Context context;
    private final List<String> files = new ArrayList<>();
    private Map<String, String> params = new HashMap<>();
    private JSONObject extData;
    private String uploadType = "server";
    /**
     * 只在 WiFi 下上传
     */
    private boolean network;
    /**
     * volatile, so isUploading can read it without taking the lock that the upload methods hold.
     */
    private volatile boolean uploading;
    private boolean uploadEnabled = true;

    private LogFileUploadManager(Context context) {
        this.context = context;
    }

    public static synchronized LogFileUploadManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context of the first caller; the context argument of any later
            // call is ignored.
            instance = new LogFileUploadManager(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setExtData(JSONObject extData) {
        this.extData = extData;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public void setNetwork(boolean network) {
        this.network = network;
    }

    public void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }

    public synchronized void addFiles(List<String> fileList) {
        for (String file : fileList) {
            addFile(file);
        }
    }

    public synchronized void addFile(String file) {
        // A path that is already waiting is not queued twice.
        if (!files.contains(file)) {
            files.add(file);
        }
    }

    public synchronized int getFileCount() {
        return files.size();
    }

    /**
     * 归档的文件加入待上传列表
     */
    public void addArchivedFile(boolean archived, String filePath) {
        if (archived) {
            addFile(filePath);
        }
    }

    public synchronized void upload() {
        // With uploads disabled, the server gets a failure reply with code "5", and the queued
        // files stay in the list for a later call.
        if (!uploadEnabled) {
            TLogResponseUtils.sendResponse(65534, "the log file is not ready", "5", params, false, null);
            return;
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // If uploads are WiFi-only and the device is off WiFi, the list goes to preferences as an
        // unordered set, along with the routing params, upload type and any extra data. The
        // in-memory list is then cleared, so nothing uploads now.
        if (network && !isWifi()) {
            editor.putStringSet("tlog_upload_files", new HashSet<>(files));
            editor.putString("userId", params.get("userId"));
            editor.putString("serviceId", params.get("serviceId"));
            editor.putString("serialNumber", params.get("serialNumber"));
            editor.putString("taskId", params.get("taskId"));
            if (extData != null) {
                editor.putString("tlog_upload_extdata", extData.toJSONString());
            }
            editor.putString("tlog_upload_type", uploadType);
            editor.apply();
            files.clear();
            Log.i("TLog.LogFileUploadManager", "wait for WiFi to upload the log files");
            return;
        }
        // Removes any list parked earlier, so preferences no longer hold it once this chain
        // starts.
        editor.remove("tlog_upload_files").apply();
        uploading = true;
        uploadNext();
    }

    public synchronized void cancelUpload() {
        LogFileUploaderImp.getInstance().cancel();
        files.clear();
        uploading = false;
    }

    private synchronized void uploadNext() {
        if (files.isEmpty()) {
            uploading = false;
            return;
        }
        // The head is removed before uploading, so a file that fails is reported and not retried.
        // Each callback then calls uploadNext for the following file.
        final String file = files.remove(0);
        LogFileUploaderImp.getInstance().setMetaInfo(params).upload(file, new FileUploadListener() {
            @Override
            public void onSucessed(String filePath, String fileUrl) {
                JSONObject data = new JSONObject();
                data.put("fileName", filePath);
                data.put("url", fileUrl);
                data.put("uploadType", uploadType);
                if (extData != null) {
                    data.put("extData", extData);
                }
                // The success reply carries code "0", the file path, its URL, the upload type and
                // any extra data.
                TLogResponseUtils.sendResponse(65534, "", "0", params, true, data);
                uploadNext();
            }

            @Override
            public void onError(String errorType, String errorCode, String errorMsg) {
                // A failure reply uses the uploader's error code and "type: message" text, and the
                // remaining files are still uploaded.
                TLogResponseUtils.sendResponse(65534, errorType + ": " + errorMsg, errorCode, params, false, null);
                uploadNext();
            }
        });
    }

    private boolean isWifi() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only a connected WiFi network counts; a missing ConnectivityManager or missing WiFi info
        // means not WiFi.
        return info != null && info.getState() == NetworkInfo.State.CONNECTED;
    }
}
