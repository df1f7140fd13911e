/*
 * Handles the result of an update check: onPostExecute turns the response body, or the fallback
 * from f(), into an UpdateInfo, and handleUpdatePriority then acts on its pri string. Depending on
 * the priority and on whether the device is on Wi-Fi, it shows a confirm dialog, starts
 * UpdateService for a silent download, or shows the dialog when a verified package is already on
 * disk. The forceUpdate and updateInfo fields are shared state: each branch sets forceUpdate just
 * before showConfirmDialog reads it. The dialog's observer then clears the cached info and starts
 * a download-and-install with the current updateInfo.
 */
package com.cyderia.android.base.core.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.anynetwork.core.ANResponse;
import com.alibaba.android.resourcelocator.ILogger;
import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.update.IUpdateCallback;
import com.alibaba.android.msgassistant.net.NetWorkUtils;
import com.alibaba.android.update.UpdateActionType;
import com.alibaba.android.update.UpdateManager;
import com.alibaba.android.update.UpdateService;
import com.alibaba.android.update.UpdateUtils;
import com.alibaba.android.update4mtl.UpdatePriority;
import com.alibaba.android.update4mtl.Utils;
import com.alibaba.android.update4mtl.data.ResponseData;
import com.cyderia.android.base.R;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.widget.dialog.ConfirmUpdateDialog;
import com.cyderia.android.widget.dialog.IConfirmUpdateObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultUpdateCallback implements IUpdateCallback {
    /**
     * Key under which handleUpdatePriority caches the current UpdateInfo; onUserSelectUpdateNow
     * clears it by storing null.
     */
    public static String CACHE_KEY = "update_cache_info";
    private static String TAG = "DefaultUpdateCallback";
    /**
     * Passed to the dialog by showConfirmDialog; a branch that does not assign it keeps the value
     * left by an earlier call, starting at false.
     */
    private boolean forceUpdate;
    /**
     * Last dialog built by showConfirmDialog; a still-showing one is dismissed before a new one is
     * created.
     */
    private ConfirmUpdateDialog confirmDialog = null;
    private ILogger logger;
    private UpdateInfo updateInfo;
    /**
     * Only consulted for the NOT_DISTURB_A priority.
     */
    private boolean notDisturbEnabled;
    /**
     * This and md5SwitchOn are only forwarded as intent extras to UpdateService.
     */
    private boolean patchSwitchOn;
    private boolean md5SwitchOn;
    /**
     * Read by tryUseCachedApk for the stored url, patch url, downloaded file path and downloading
     * flag.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    /**
     * Supplied by the caller and dismissed, if showing, before the confirm dialog opens.
     */
    private ConfirmUpdateDialog pendingDialog;

    /**
     * Taking an UpdateInfo up front lets handleUpdatePriority or showConfirmDialog run without a
     * prior onPostExecute.
     */
    public DefaultUpdateCallback(UpdateInfo updateInfo, boolean notDisturbEnabled, boolean patchSwitchOn, boolean md5SwitchOn, SharedPreferences preferences, SharedPreferences.Editor editor, ConfirmUpdateDialog pendingDialog) {
        if (this.logger == null) {
            this.logger = (ILogger) ServiceProxyFactory.getProxy().getService("common_logger");
        }
        this.logger.logd(TAG, "update->DefaultUpdateCallback");
        this.updateInfo = updateInfo;
        this.notDisturbEnabled = notDisturbEnabled;
        this.patchSwitchOn = patchSwitchOn;
        this.md5SwitchOn = md5SwitchOn;
        this.preferences = preferences;
        this.preferencesEditor = editor;
        this.pendingDialog = pendingDialog;
    }

    /**
     * updateInfo stays null here until onPostExecute builds one, so showConfirmDialog and
     * handleUpdatePriority must not run before that.
     */
    public DefaultUpdateCallback(boolean notDisturbEnabled, boolean patchSwitchOn, boolean md5SwitchOn, SharedPreferences preferences, SharedPreferences.Editor editor, ConfirmUpdateDialog pendingDialog) {
        if (this.logger == null) {
            this.logger = (ILogger) ServiceProxyFactory.getProxy().getService("common_logger");
        }
        this.logger.logd(TAG, "update->DefaultUpdateCallback");
        this.notDisturbEnabled = notDisturbEnabled;
        this.patchSwitchOn = patchSwitchOn;
        this.md5SwitchOn = md5SwitchOn;
        this.preferences = preferences;
        this.preferencesEditor = editor;
        this.pendingDialog = pendingDialog;
    }

    @Override
    public void onPreExecute(Context context) {
        this.logger.logd(TAG, "update->onPreExecute");
    }

    @Override
    public void onPostExecute(Context context, Object obj) {
        this.logger.logd(TAG, "update->onPostExecute");
        // A null context or obj is logged and ends the call here.
        if (context == null || obj == null) {
            this.logger.logd(TAG, "请求失败或返回数据为空");
            return;
        }
        if (!(obj instanceof ANResponse)) {
            this.logger.logd(TAG, "response类型不正确");
        } else if (!((ANResponse) obj).c()) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.error_network));
        } else {
            ResponseData responseData = null;
            String body = ((ANResponse) obj).e();
            // The string body is preferred; f() is only consulted when the body is empty.
            if (!TextUtils.isEmpty(body)) {
                responseData = parseResponse(body);
            } else if (((ANResponse) obj).f() != null) {
                responseData = Utils.a(((ANResponse) obj).f());
            }
            // A missing result or a false a flag ends here, with only a log line.
            if (responseData == null || !responseData.a) {
                this.logger.logd(TAG, "没有新版本");
                return;
            }
            // This replaces any earlier updateInfo, even with null when b.e or b.f is empty, and
            // in that case no action follows.
            this.updateInfo = buildUpdateInfo(responseData);
            if (this.updateInfo != null) {
                handleUpdatePriority(context);
            }
        }
    }

    /**
     * Does nothing when context is null or action is empty; otherwise updateInfo must be non-null.
     * The download file name is derived from the full url, even when a patch url is also sent.
     */
    public static void startUpdateService(Context context, String action, UpdateInfo updateInfo, boolean md5SwitchOn, boolean patchSwitchOn) {
        if (context != null && !TextUtils.isEmpty(action)) {
            String fileName = UpdateManager.getDownloadFileName(updateInfo.url);
            Intent intent = new Intent(context, UpdateService.class);
            intent.setAction(action);
            intent.putExtra("extra_update_download_url", updateInfo.url);
            intent.putExtra("extra_update_download_url_patch", updateInfo.patchUrl);
            intent.putExtra("extra_update_apk_md5", updateInfo.md5);
            intent.putExtra("extra_md5_is_switch_on", md5SwitchOn);
            intent.putExtra("extra_patch_is_switch_on", patchSwitchOn);
            intent.putExtra("extra_update_download_file_name", fileName);
            intent.putExtra("extra_update_download_title_name", context.getResources().getString(R.string.app_name));
            // Restricts the intent to this app's own package.
            intent.setPackage(context.getPackageName());
            context.startService(intent);
        }
    }

    @Override
    public void execute(Context context, Object obj) {
    }

    public void showConfirmDialog(Context context) {
        if (context != null) {
            List<String> arrayList = new ArrayList<>();
            // The first entry combines the current version from EnvConfig and the new version on
            // two lines; the change-log header and text follow as separate entries.
            arrayList.add(context.getResources().getString(R.string.update_version_current) + EnvConfig.getEnv().getVersion() + "\n" + context.getResources().getString(R.string.update_version_update) + this.updateInfo.version);
            arrayList.add(context.getResources().getString(R.string.update_changes));
            arrayList.add(this.updateInfo.info);
            if (this.pendingDialog != null && this.pendingDialog.isShowing()) {
                this.pendingDialog.dismiss();
            }
            if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
                this.confirmDialog.dismiss();
            }
            // The observer captures this context, and its callbacks read updateInfo when a button
            // is pressed, not when the dialog is built.
            this.confirmDialog = ConfirmUpdateDialog.showUpdateDialog(context, arrayList, this.forceUpdate, new ConfirmUpdateObserver(context));
        }
    }

    public ConfirmUpdateDialog getConfirmDialog() {
        return this.confirmDialog;
    }

    /**
     * Returns null unless a is true, b is present, and both b.e and b.f are non-empty; these two
     * are copied into info and url. size is not filled in.
     */
    private static UpdateInfo buildUpdateInfo(ResponseData responseData) {
        if (responseData == null || !responseData.a || responseData.b == null || TextUtils.isEmpty(responseData.b.e) || TextUtils.isEmpty(responseData.b.f)) {
            return null;
        }
        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.hasAvailableUpdate = responseData.a;
        updateInfo.info = responseData.b.e;
        updateInfo.md5 = responseData.b.g;
        updateInfo.name = responseData.b.a;
        updateInfo.patchSize = responseData.b.i;
        updateInfo.patchUrl = responseData.b.h;
        updateInfo.url = responseData.b.f;
        updateInfo.version = responseData.b.c;
        updateInfo.pri = responseData.b.d;
        return updateInfo;
    }

    public void handleUpdatePriority(Context context) {
        // The info is cached before any branch runs, so it is stored even when no branch matches
        // and nothing is shown.
        BwCacheUtil.getInstance(context).setObjectForKey(CACHE_KEY, this.updateInfo, false);
        NetWorkUtils.NetWorkType networkType;
        // When notDisturbEnabled is false, this test fails and the chain goes on to compare pri
        // with the later values.
        if (TextUtils.equals(UpdatePriority.NOT_DISTURB_A_TYPE.getValue(), this.updateInfo.pri) && this.notDisturbEnabled) {
            this.forceUpdate = false;
            showConfirmDialog(context);
        } else if (TextUtils.equals(UpdatePriority.SILENT_TYPE.getValue(), this.updateInfo.pri)) {
            // A verified package already on disk shows the dialog instead; otherwise a silent
            // download starts on any network.
            if (!tryUseCachedApk(context, this.updateInfo, false)) {
                startUpdateService(context, UpdateActionType.ACTION_DOWNLOAD_SILENT.toString(), this.updateInfo, this.md5SwitchOn, this.patchSwitchOn);
            }
        } else if (TextUtils.equals(UpdatePriority.PRI_NORMAL_TYPE.getValue(), this.updateInfo.pri)) {
            this.forceUpdate = false;
            showConfirmDialog(context);
        } else if (TextUtils.equals(UpdatePriority.FORCE_TYPE.getValue(), this.updateInfo.pri)) {
            this.forceUpdate = true;
            showConfirmDialog(context);
        } else if (TextUtils.equals(UpdatePriority.NOT_DISTURB_B_TYPE.getValue(), this.updateInfo.pri)) {
            networkType = NetWorkUtils.getNetWorkType(context);
            if (NetWorkUtils.NetWorkType.NETWORK_TYPE_WIFI == networkType) {
                this.forceUpdate = false;
                showConfirmDialog(context);
            }
        } else if (TextUtils.equals(UpdatePriority.SILENT_A_TYPE.getValue(), this.updateInfo.pri)) {
            if (!tryUseCachedApk(context, this.updateInfo, false)) {
                networkType = NetWorkUtils.getNetWorkType(context);
                if (NetWorkUtils.NetWorkType.NETWORK_TYPE_WIFI == networkType) {
                    startUpdateService(context, UpdateActionType.ACTION_DOWNLOAD_SILENT.toString(), this.updateInfo, this.md5SwitchOn, this.patchSwitchOn);
                }
            }
        } else if (TextUtils.equals(UpdatePriority.SILENT_B_TYPE.getValue(), this.updateInfo.pri)) {
            if (!tryUseCachedApk(context, this.updateInfo, false)) {
                networkType = NetWorkUtils.getNetWorkType(context);
                if (NetWorkUtils.NetWorkType.NETWORK_TYPE_WIFI == networkType) {
                    startUpdateService(context, UpdateActionType.ACTION_DOWNLOAD_SILENT.toString(), this.updateInfo, this.md5SwitchOn, this.patchSwitchOn);
                    // Stops the fall-through to the dialog below once the silent download is
                    // started.
                    return;
                }
                this.forceUpdate = false;
                showConfirmDialog(context);
            }
        } else if (TextUtils.equals(UpdatePriority.FORCE_WHEN_WIFI_TYPE.getValue(), this.updateInfo.pri)) {
            networkType = NetWorkUtils.getNetWorkType(context);
            if (NetWorkUtils.NetWorkType.NETWORK_TYPE_WIFI == networkType) {
                this.forceUpdate = true;
            }
            showConfirmDialog(context);
        }
    }

    /**
     * Always returns a non-null ResponseData; a becomes true only when hasAvailableUpdate reads as
     * the string "true". org.json's getString throws on a missing required key, and the catch then
     * returns the partly filled object, with a already set.
     */
    private ResponseData parseResponse(String json) {
        ResponseData responseData = new ResponseData();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject root = new JSONObject(json);
                if (root != null && TextUtils.equals("true", root.getString("hasAvailableUpdate"))) {
                    responseData.a = true;
                    JSONObject updateJson = root.getJSONObject("updateInfo");
                    if (updateJson != null) {
                        responseData.b.a = updateJson.getString("name");
                        responseData.b.b = updateJson.getString("size");
                        responseData.b.c = updateJson.getString("version");
                        responseData.b.d = updateJson.getString("pri");
                        responseData.b.e = updateJson.getString("info");
                        responseData.b.f = updateJson.getString("url");
                        responseData.b.g = updateJson.getString("md5");
                        // patchUrl and patchSize are optional; when absent, h and i keep their
                        // defaults.
                        if (updateJson.has("patchUrl")) {
                            responseData.b.h = updateJson.getString("patchUrl");
                        }
                        if (updateJson.has("patchSize")) {
                            responseData.b.i = updateJson.getString("patchSize");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return responseData;
    }

    // Shows the dialog when a verified, already downloaded package matches this update.
    private boolean tryUseCachedApk(Context context, UpdateInfo updateInfo, boolean forceUpdate) {
        String cachedUrl = this.preferences.getString("update_preference_url", "");
        String cachedPatchUrl = this.preferences.getString("update_preference_url_patch", "");
        String downloadedFilePath = this.preferences.getString("update_preference_downloaded_file_path", "");
        // Reuse is only considered when no download is in progress and either the full url or the
        // patch url equals the stored one.
        if (!this.preferences.getBoolean("update_preference_downloading", false) && (TextUtils.equals(updateInfo.url, cachedUrl) || TextUtils.equals(updateInfo.patchUrl, cachedPatchUrl))) {
            // The stored path goes through a file URI and back before the existence and md5 check.
            String path = Uri.parse(UpdateUtils.toFileUri(downloadedFilePath)).getPath();
            File file = new File(path);
            if (file != null && file.exists() && UpdateUtils.checkMd5(path, updateInfo.md5)) {
                // Every caller passes false, so a cached package always gives a non-forced dialog.
                this.forceUpdate = forceUpdate;
                showConfirmDialog(context);
                return true;
            }
        }
        return false;
    }

    /**
     * Bound to one context; it reads the outer updateInfo and switches when a button is pressed.
     */
    private class ConfirmUpdateObserver implements IConfirmUpdateObserver {
        private Context context;

        public ConfirmUpdateObserver(Context context) {
            this.context = context;
        }

        @Override
        public void onUserSelectUpdateNow() {
            // The cached info is cleared before the download-and-install service starts, so the
            // stored update is not offered again from the cache.
            BwCacheUtil.getInstance(this.context).setObjectForKey(DefaultUpdateCallback.CACHE_KEY, null, false);
            DefaultUpdateCallback.startUpdateService(this.context, UpdateActionType.ACTION_DOWNLOAD_INSTALL.toString(), DefaultUpdateCallback.this.updateInfo, DefaultUpdateCallback.this.md5SwitchOn, DefaultUpdateCallback.this.patchSwitchOn);
        }

        @Override
        public void onUserSelectNextTime() {
        }

        @Override
        public void onUpdateDialogDissmiss() {
        }

        @Override
        public void onUserSelectExitApp() {
            // Leaving is done by moving the task to the back, and only when the context is an
            // Activity; otherwise the choice has no effect.
            if (this.context instanceof Activity) {
                ((Activity) this.context).moveTaskToBack(true);
            }
        }
    }
}
