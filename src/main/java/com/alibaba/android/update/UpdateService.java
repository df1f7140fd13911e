/*
 * Runs on IntentService's worker thread, handling one intent at a time. It needs a download url
 * and a file name in the intent's extras. It records the download in the update preferences, then
 * moves the update processor's state through handleUpdate and onStart. After the download, a
 * failure or an MD5 mismatch leads to onStop and clears the downloading flag; success leads to
 * onComplete and, for install actions, the system installer.
 */
package com.alibaba.android.update;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.common.ServiceProxy;
import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.update.state.UpdateProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an update package (the intent's action is an UpdateActionType) into the update
 * folder, through the update states, and records it in the update preferences. With
 * ACTION_DOWNLOAD_INSTALL it then opens the installer through the app's file provider.
 */
public class UpdateService extends IntentService {
    private static final String TAG = "UpdateService";

    public UpdateService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra("extra_update_download_url");
        String fileName = intent == null ? null : intent.getStringExtra("extra_update_download_file_name");
        // With either extra missing, the intent is ignored before any preference is written.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            return;
        }
        // An existing file with this name in the download folder is overwritten.
        File file = new File(UpdateUtils.getDownloadDir(this), fileName);
        SharedPreferences.Editor editor = UpdatePreference.getInstance(this).getPreferences().edit();
        editor.putString("update_preference_url", url);
        editor.putString("update_preference_url_patch", intent.getStringExtra("extra_update_download_url_patch"));
        editor.putString("update_preference_downloaded_file_path", file.getPath());
        editor.putBoolean("update_preference_downloading", true);
        // commit writes synchronously, so the downloading flag is on disk before the download
        // starts.
        editor.commit();

        UpdateProcessor processor = new UpdateProcessor(this);
        processor.getState().handleUpdate(null, null, false, null, null, url, false, true);
        processor.getState().onStart();
        boolean downloaded = download(url, file);
        // The MD5 is checked only when the switch extra is true. A mismatch deletes the file and
        // counts as a failed download.
        if (downloaded && intent.getBooleanExtra("extra_md5_is_switch_on", false)
                && !UpdateUtils.checkMd5(file.getPath(), intent.getStringExtra("extra_update_apk_md5"))) {
            Log.w(TAG, "md5 mismatch: " + file);
            file.delete();
            downloaded = false;
        }
        // On failure only the downloading flag is reset. The url and path keys keep their new
        // values.
        if (!downloaded) {
            processor.getState().onStop();
            editor.putBoolean("update_preference_downloading", false);
            editor.commit();
            return;
        }
        processor.getState().onComplete();
        // The action is compared with the enum's name. Any other action, including
        // ACTION_DOWNLOAD_SILENT, stops after onComplete.
        if (UpdateActionType.ACTION_DOWNLOAD_INSTALL.toString().equals(intent.getAction())) {
            install(file);
        }
    }

    private boolean download(String url, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Only a 200 response counts. Any other code returns before the file is opened.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.w(TAG, "download " + url + ": " + connection.getResponseCode());
                    return false;
                }
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // Both streams are closed before returning true, so the MD5 check reads the
                    // finished file.
                    out.close();
                    in.close();
                }
                return true;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.w(TAG, "download " + url + ": " + e);
            return false;
        }
    }

    /**
     * The file provider's authority is the app's global parameter "global_param_file_provider_service".
     */
    private void install(File file) {
        ServiceProxy proxy = ServiceProxyFactory.getServiceProxy("proxy_global_param");
        // If the "proxy_global_param" service or its authority is missing, the installer is not
        // opened.
        String authority = proxy == null ? null : (String) proxy.getService("global_param_file_provider_service");
        if (authority == null) {
            Log.w(TAG, "no file provider to install " + file);
            return;
        }
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths the
        // provider is set up to share.
        Uri uri = FileProvider.getUriForFile(this, authority, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a service. The read grant lets the
        // installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
