/*
 * Uploads a cached photo through the uploader manager on a JS bridge call and reports the outcome
 * back to the web page. execute reads photoId and photoType, looks up the local path and sign in
 * RPPhotoCache, builds an upload task and starts it asynchronously. It then stores the task in
 * RPUploadTaskCache under photoId, and onSuccess or onFailure removes it again. Progress results
 * are passed with the webView and the name "rpUploadProgress" to the event center. The final
 * outcome goes through callbackContext, either as success JSON or as an error result carrying
 * photoType and photoId.
 */
package com.alibaba.security.rp.jsbridge;

import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.security.rp.track.RPEasyTrack;
import com.alibaba.security.rp.utils.RPPhotoCache;
import com.alibaba.security.rp.utils.RPUploadTaskCache;
import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderManager;
import com.uploader.export.IUploaderTask;
import com.uploader.export.TaskError;
import com.uploader.export.UploaderCreator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ARUPUploadApi extends RPJSApi {
    private static final String TAG = ARUPUploadApi.class.getSimpleName();

    @Override
    protected boolean execute(final String argument) {
        JSONObject params = JSON.parseObject(argument);

        // If argument does not parse to an object or lacks the key, photoId stays null, and the
        // cache lookup below then decides whether to fail.
        final String photoId = (params != null && params.containsKey("photoId")) ? params.getString("photoId") : null;
        final String photoType = (params != null && params.containsKey("photoType")) ? params.getString("photoType") : null;

        final String localFilePath = RPPhotoCache.getInstance().getPhotoPath(photoId);
        // A missing cached path means there is nothing to upload, so the error reaches the page at
        // once and no task is created or cached.
        if (localFilePath == null) {
            Log.e(TAG, "localFilePath null");
            //截图不存在
            WVResult result = new WVResult();
            result.addData("photoType", photoType);
            result.addData("photoId", photoId);
            result.addData("errorMsg", "");
            callbackContext.error(result);
            return false;
        }

        final String sign = RPPhotoCache.getInstance().getSign(photoId);

        // The size is read once before uploading and reused in each onProgress call to turn a
        // percentage into a byte count.
        final long totalByteExpectedToSend = getFileSize(new File(localFilePath));

        IUploaderManager uploaderManager = UploaderCreator.a();
        // The task describes a jpeg under biz type "rp_asset" with no meta info, and this same
        // instance is cached below under photoId.
        IUploaderTask uploadTask = new IUploaderTask() {
            @Override
            public String getBizType() {
                return "rp_asset";
            }

            @Override
            public String getFilePath() {
                return localFilePath;
            }

            @Override
            public String getFileType() {
                return "jpeg";
            }

            @Override
            public Map<String, String> getMetaInfo() {
                return null;
            }
        };


        uploaderManager.uploadAsync(uploadTask, new ITaskListener() {

            @Override
            public void onWait(IUploaderTask task) {

            }

            @Override
            public void onStart(IUploaderTask task) {
                Log.e(TAG, "arup start upload");
            }

            @Override
            public void onResume(IUploaderTask task) {

            }

            @Override
            public void onPause(IUploaderTask task) {

            }

            @Override
            public void onSuccess(IUploaderTask task, ITaskResult result) {
                // The cached task is removed before the result is checked, so it is dropped
                // whether or not the business result is usable.
                RPUploadTaskCache.getInstance().remove(photoId);
                String remoteName = null;
                Map<String, String> bizResult = result.getResult();

                Log.i(TAG, "arup ITaskResult:" + result.getResult());
                if (bizResult != null && bizResult.containsKey("x-arup-biz-ret")) {
                    JSONObject jsonObject = JSON.parseObject(bizResult.get("x-arup-biz-ret"));

                    String ossBucketName = (jsonObject != null && jsonObject.containsKey("ossBucketName")) ? jsonObject.getString("ossBucketName") : null;
                    String ossObjectKey = (jsonObject != null && jsonObject.containsKey("ossObjectKey")) ? jsonObject.getString("ossObjectKey") : null;

                    if (ossBucketName != null && ossObjectKey != null) {
                        remoteName = "oss://" + ossBucketName + ":" + ossObjectKey;
                    }

                }

                if (remoteName == null) {
                    Log.e(TAG, "remoteName:" + remoteName);
                    WVResult wvResult = new WVResult();
                    wvResult.addData("photoType", photoType);
                    wvResult.addData("photoId", photoId);
                    wvResult.addData("errorMsg", "");
                    //业务失败
                    callbackContext.error(wvResult);
                } else {
                    if (sign != null) {
                        String signature = "sign=" + sign;
                        try {
                            signature = URLEncoder.encode(signature, "UTF-8");
                        } catch (UnsupportedEncodingException e) {

                        }
                        remoteName = remoteName + "@" + signature;
                    }

                    // The JSON is assembled by concatenation, so values are inserted as they are,
                    // and a null photoType appears as the text null inside quotes.
                    String jsonString = "{\"photoType\":\"" + photoType + "\",\"sourceUrl\":\"" + remoteName + "\"}";
                    Log.i(TAG, "upload success,json:" + jsonString);
                    callbackContext.success(jsonString);
                }
            }

            @Override
            public void onFailure(IUploaderTask task, TaskError error) {
                Log.e(TAG, "arup  upload fail.");
                RPUploadTaskCache.getInstance().remove(photoId);
                //业务失败
                WVResult wvResult = new WVResult();
                wvResult.addData("photoType", photoType);
                wvResult.addData("photoId", photoId);
                // On failure the cached task is also dropped, and a tracking event is recorded
                // before the error callback.
                wvResult.addData("errorMsg", error.c);
                RPEasyTrack.track("RPException", "RPUpload", "upload fail.", error.a, null, null);
                callbackContext.error(wvResult);
            }

            @Override
            public void onCancel(IUploaderTask task) {

            }

            @Override
            public void onProgress(IUploaderTask task, int progress) {
                WVResult result = new WVResult();

                // Example: for a 2000-byte file at progress 25, 2000 * 0.25 gives 500.0, which is
                // sent as "500.0" next to "2000".
                float totalByteSend = totalByteExpectedToSend * (progress / 100f);
                result.addData("totalBytesSent", String.valueOf(totalByteSend));
                result.addData("totalBytesExpectedToSend", String.valueOf(totalByteExpectedToSend));
                result.setSuccess();
                Log.i(TAG, "upload progress-totalByteSent:" + totalByteSend);
                Log.i(TAG, "uplaod progress-totalByteExpectedToSend:" + totalByteExpectedToSend);
                WVStandardEventCenter.a(webView, "rpUploadProgress", result.toJsonString());
            }
        }, null);

        //缓存任务
        RPUploadTaskCache.getInstance().put(photoId, uploadTask);

        // True means only that the upload was started; the real result arrives later through the
        // listener callbacks.
        return true;
    }

    /**
     * 获取文件大小
     *
     * @param file
     * @return 返回获取到的文件大小
     */
    private static long getFileSize(File file) {
        // The size stays 0 if the file is missing or cannot be opened, and every progress value is
        // then 0 as well.
        long total = 0;
        if (file.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                // available() on a freshly opened stream is used as the file length.
                total = inputStream.available();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return total;
    }

}
