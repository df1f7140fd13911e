/*
 * Reports one file's LogFileUploader outcome: its URL, or an error.
 */
package com.taobao.tao.log.collect;

/**
 * 单个日志文件的上传结果
 */
public interface FileUploadListener {
    void onSucessed(String filePath, String fileUrl);

    void onError(String errorType, String errorCode, String errorMsg);
}
