/*
 * Handles the result of an update check by starting a silent download when the response offers a
 * new version. onPostExecute parses the network response, checks a flag in the parsed data and
 * whether its priority is one of seven UpdatePriority values. startDownloadService then launches
 * UpdateService with a silent-download action and the download URL, patch URL, checksum, file name
 * and app name as extras. The logger comes from the service proxy at construction and is used by
 * every callback, so the common_logger service must be available before an instance is created.
 */
package com.cyderia.android.base.core.update;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.anynetwork.core.ANResponse;
import com.alibaba.android.resourcelocator.ILogger;
import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.update.IUpdateCallback;
import com.alibaba.android.update.UpdateActionType;
import com.alibaba.android.update.UpdateManager;
import com.alibaba.android.update.UpdateService;
import com.alibaba.android.update4mtl.R;
import com.alibaba.android.update4mtl.UpdatePriority;
import com.alibaba.android.update4mtl.Utils;
import com.alibaba.android.update4mtl.data.ResponseData;

public class DefaultSilentUpdateCallback implements IUpdateCallback {

    private static String logTag = "DefaultSilentUpdateCallback";
    private ILogger logger;

    public DefaultSilentUpdateCallback() {
        if (logger == null) {
            logger = (ILogger) ServiceProxyFactory.getProxy().getService("common_logger");
        }
        // A null service from the proxy makes this call throw.
        logger.logd(logTag, "update->DefaultSilentUpdateCallback");
    }

    @Override
    public void onPreExecute(Context ctx) {
        logger.logd(logTag, "update->onPreExecute");
    }

    /**
     * No work here; the response is handled in onPostExecute.
     */
    @Override
    public void execute(Context ctx, Object result) {
    }

    @Override
    public void onPostExecute(Context ctx, Object result) {
        logger.logd(logTag, "update->onPostExecute");
        // A null ctx or result is only logged. A null result then fails the type check and
        // returns, while a null ctx with a valid response runs on until startDownloadService
        // returns without starting anything.
        if (ctx == null || result == null) {
            logger.logd(logTag, "请求失败或返回数据为空");
        }

        if (!(result instanceof ANResponse)) {
            logger.logd(logTag, "response类型不正确");
            return;
        }

        final ANResponse anResponse = (ANResponse) result;
        ResponseData mResponseData = Utils.a(anResponse.f());

        if (!mResponseData.a) {
            logger.logd(logTag, "没有新版本");
            return;
        }

        // Any priority not in this list ends the callback without a download.
        if (TextUtils.equals(UpdatePriority.PRI_NORMAL_TYPE.getValue(), mResponseData.b.d)
                || TextUtils.equals(UpdatePriority.SILENT_TYPE.getValue(), mResponseData.b.d)
                || TextUtils.equals(UpdatePriority.FORCE_WHEN_WIFI_TYPE.getValue(), mResponseData.b.d)
                || TextUtils.equals(UpdatePriority.FORCE_TYPE.getValue(), mResponseData.b.d)
                || TextUtils.equals(UpdatePriority.SILENT_A_TYPE.getValue(), mResponseData.b.d)
                || TextUtils.equals(UpdatePriority.SILENT_B_TYPE.getValue(), mResponseData.b.d)
                || TextUtils.equals(UpdatePriority.NOT_DISTURB_A_TYPE.getValue(), mResponseData.b.d)
                ) {
            logger.logd(logTag, "有新版本，version: " + mResponseData.b.c + ", pri: " + mResponseData.b.d);
            startDownloadService(ctx, UpdateActionType.ACTION_DOWNLOAD_SILENT.toString(), mResponseData);
        }
    }

    private void startDownloadService(Context ctx, String action, ResponseData responseData) {
        if (ctx == null || TextUtils.isEmpty(action)) {
            return;
        }

        // Derived from the same field that is sent as the download URL extra.
        String fileName = UpdateManager.getDownloadFileName(responseData.b.f);

        // start update service
        Intent updateService = new Intent(ctx, UpdateService.class);
        updateService.setAction(action);

        updateService.putExtra("extra_update_download_url", responseData.b.f);
        updateService.putExtra("extra_update_download_url_patch", responseData.b.h);
        updateService.putExtra("extra_update_apk_md5", responseData.b.g);
        updateService.putExtra("extra_update_download_file_name", fileName);
        updateService.putExtra("extra_update_download_title_name", ctx.getString(R.string.app_name));

        logger.logd(logTag, "update->startService");
        // Limits the intent to this app's package in addition to the explicit UpdateService
        // component.
        updateService.setPackage(ctx.getPackageName());
        ctx.startService(updateService);
    }
}
