/*
 * Base class for uploaders that send one log file and report through FileUploadListener.
 * Subclasses share resolveFilePath.
 */
package com.taobao.tao.log.collect;

import com.taobao.tao.log.TLogInitializer;

import java.io.File;

/**
 * 日志文件上传器
 */
public abstract class LogFileUploader {

    public abstract void upload(String fileName, FileUploadListener uploadListener);

    public abstract void enqueueUpload(String fileName, FileUploadListener uploadListener);

    public abstract void cancel();

    /**
     * 文件的完整路径：本身存在，或在日志目录下；都不存在时为 null
     */
    protected String resolveFilePath(String fileName) {
        // An existing path is used as is. Otherwise the name is looked up under the log path, and
        // null means neither location holds a file.
        if (fileName == null) {
            return null;
        }
        File file = new File(fileName);
        if (file.isFile()) {
            return file.getAbsolutePath();
        }
        String logPath = TLogInitializer.getLogPath();
        if (logPath != null && new File(logPath, fileName).isFile()) {
            return new File(logPath, fileName).getAbsolutePath();
        }
        return null;
    }
}
