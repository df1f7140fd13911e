/*
 * Uploads a log file through the uploader SDK and reports the outcome to a FileUploadListener.
 * upload lazily initializes the shared uploader manager, builds an UploadTask that is stored as
 * currentTask, and then calls enqueueUpload, which submits currentTask asynchronously.
 * TaskListenerImp converts the uploader's success, failure and cancel callbacks into the
 * listener's onSucessed and onError calls. cancel acts only on the task that was submitted most
 * recently.
 */
package com.taobao.tao.log.collect;

import android.util.Log;

import com.taobao.tao.log.TLogInitializer;
import com.taobao.tao.log.TLogResponseUtils;
import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderManager;
import com.uploader.export.IUploaderTask;
import com.uploader.export.TaskError;
import com.uploader.export.UploaderCreator;
import com.uploader.portal.UploaderDependencyImpl;
import com.uploader.portal.UploaderEnvironmentImpl;

import java.util.Map;

public class LogFileUploaderImp extends LogFileUploader {
    /**
     * Created eagerly when the class loads; setMetaInfo returns this same instance so calls can be
     * chained.
     */
    private static final LogFileUploaderImp INSTANCE = new LogFileUploaderImp();
    private IUploaderManager uploaderManager;
    private IUploaderTask currentTask;
    /**
     * Only read when the file path cannot be resolved, where it is attached to the error response.
     */
    private Map<String,String> metaInfo;

    public static LogFileUploaderImp getInstance() {
        return INSTANCE;
    }

    /**
     * 设置上传文件的业务相关信息
     */
    public LogFileUploaderImp setMetaInfo(Map<String, String> meta) {
        this.metaInfo = meta;
        return INSTANCE;
    }

    @Override
    public void upload(String fileName, FileUploadListener uploadListener) {

        // The manager is fetched on every upload, but initialize runs only while it reports itself
        // uninitialized, with app version and key taken from TLogInitializer.
        uploaderManager = UploaderCreator.a();
        if (!uploaderManager.isInitialized()) {
            UploaderEnvironmentImpl uploaderEnvironment = new UploaderEnvironmentImpl(
                    TLogInitializer.getAppContext()) {
                @Override
                public String getAppVersion() {
                    return TLogInitializer.getAppVersion();
                }

                @Override
                public String getAppKey() {
                    return TLogInitializer.getAppKey();
                }

                @Override
                public int getEnvironment() {
                    return 0;
                }
            };
            UploaderDependencyImpl uploaderDependency = new UploaderDependencyImpl(
                    TLogInitializer.getAppContext(), uploaderEnvironment);
            uploaderManager.initialize(TLogInitializer.getAppContext(), uploaderDependency);
        }
        final UploadTask uploadTask = new UploadTask();
        uploadTask.bizType = "motu-debug-log"; // 业务类型
        uploadTask.fileType = ".log"; //文件类型

        // resolveFilePath comes from the parent class; when it returns null, the raw fileName is
        // still uploaded after the error response is sent.
        String filePath=this.resolveFilePath(fileName);
        if (filePath!=null) {
            uploadTask.filePath=filePath;
        } else {
            uploadTask.filePath=fileName;
            TLogResponseUtils.sendResponse(65534, "", "7", this.metaInfo, false, null);
        }
        // Must be assigned before enqueueUpload, because that method uploads currentTask and uses
        // its fileName argument only for logging.
        currentTask=uploadTask;
        this.enqueueUpload(uploadTask.filePath, uploadListener);
    }

    @Override
    public void enqueueUpload(String fileName, FileUploadListener uploadListener) {
        Log.i("TLog.LogFileUploaderImp", "the file "+fileName+" is addTask to the uploader thread!");
        // Depends on upload having set uploaderManager and currentTask first; a new
        // TaskListenerImp wraps the caller's listener for each submission.
        uploaderManager.uploadAsync(currentTask, new TaskListenerImp(uploadListener), null);
    }

    /**
     * 取消当前上传的文件
     */
    @Override
    public void cancel(){
        // Only the last task assigned in upload can be cancelled, and nothing happens before the
        // first upload.
        if (currentTask!=null && uploaderManager!=null){
            uploaderManager.cancelAsync(currentTask);
        }
    }

    /**
     * 上传文件信息
     */
    class UploadTask implements IUploaderTask {
        /**
         * 业务类型
         */
        public String bizType;
        /**
         * 上传文件的路径
         */
        public String filePath;
        /**
         * 文件类型
         */
        public String fileType;

        @Override
        public Map<String, String> getMetaInfo() {
            // Always returns null, regardless of what was passed to setMetaInfo.
            return null;
        }

        @Override
        public String getBizType() {
            return bizType;
        }

        @Override
        public String getFilePath() {
            return filePath;
        }

        @Override
        public String getFileType() {
            return fileType;
        }
    }

    /**
     * Adapts uploader callbacks to FileUploadListener; wait, start, resume, pause and progress
     * events are ignored, and a null listener silences every event.
     */
    class TaskListenerImp implements ITaskListener {
        FileUploadListener listener;
        TaskListenerImp(FileUploadListener listener){
            this.listener=listener;
        }
        @Override
        public void onWait(IUploaderTask uploaderTask) {
        }

        /**
         * 上传开始
         */
        @Override
        public void onStart(IUploaderTask uploaderTask) {
        }

        /**
         * 复位上传文件
         */
        @Override
        public void onResume(IUploaderTask iUploaderTask) {

        }

        /**
         * 停止上传文件
         */
        @Override
        public void onPause(IUploaderTask iUploaderTask) {

        }

        /**
         * 文件上传成功的时候被回调
         */
        @Override
        public void onSuccess(IUploaderTask uploaderTask, ITaskResult uploaderResult) {
            if (listener!=null) {
                listener.onSucessed(uploaderTask.getFilePath(), uploaderResult.getFileUrl());
            }
        }

        /**
         * 文件上传失败的时候被回调
         */
        @Override
        public void onFailure(IUploaderTask uploaderTask, TaskError uploaderError) {
            if (listener!=null){
                // The three TaskError fields are passed through in their declared order as
                // onError's three arguments.
                listener.onError(uploaderError.a,uploaderError.b,uploaderError.c);
            }
        }

        /**
         * 文件上传取消的时候被回调
         */
        @Override
        public void onCancel(IUploaderTask uploaderTask) {
            if (listener!=null) {
                // A cancel is reported as an error with code "cancel" and subcode "1", so the
                // listener handles it on its failure path.
                listener.onError("cancel", "1", "the upload task is canceled!");
            }
        }

        /**
         * 进度条的回调
         */
        @Override
        public void onProgress(IUploaderTask uploaderTask, int percent) {
        }

    }
}
