/*
 * Collects formatted log lines into an in-memory batch and, when the upload controller says the
 * batch is ready, hands the batch text to a lowest-priority HandlerThread. That thread passes the
 * text through TLogUtils.encrypt and gzip, then posts it as a multipart form to uploadUrl. It
 * retries up to the controller's retry count and reports a final failure through
 * TLogResponseUtils. The first non-empty cacheLog call creates the thread and handler, so nothing
 * is sent before then. pendingCount counts batches handed off but not yet handled: cacheLog raises
 * it, the worker lowers it, and above 8 a ready batch is discarded instead of sent.
 */
package com.taobao.tao.log.collect;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.tao.log.TLogInitializer;
import com.taobao.tao.log.TLogResponseUtils;
import com.taobao.tao.log.TLogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class RealTimeUploaderManager {

    /**
     * Incremented by cacheLog for each batch queued and decremented once by the worker for each
     * message, whichever path it takes.
     */
    private int pendingCount = 0;
    /**
     * Guards the lazy creation of the worker thread in cacheLog.
     */
    private boolean threadStarted = false;

    // 管理实时上传流控的类
    private RealTimeUploadController uploadController = null;

    private String uploadUrl = "https://log-upload.example/push2.do";

    private static final String TAG = RealTimeUploaderManager.class.getName();

    // new used for cache log
    private long lastFlushTime = -1;
    /**
     * Holds the entries appended since the last flush; bufferedCount counts them, and both are
     * reset together with lastFlushTime.
     */
    private StringBuilder logBuffer = null;
    private int bufferedCount = 0;

    private HandlerThread handlerThread = null;

    private Handler handler = null;

    private HttpClient httpClient = null;

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * initialization ensures there is only one.
     */
    private static class SingletonHolder {
        private static final RealTimeUploaderManager INSTANCE = new RealTimeUploaderManager();
    }

    /**
     * Every flow-control decision (busy, enabled, flush, retries) goes through this controller
     * singleton.
     */
    private RealTimeUploaderManager() {
        logBuffer = new StringBuilder();
        uploadController = RealTimeUploadController.getInstance();
    };

    public static RealTimeUploaderManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Called once, from the first non-empty cacheLog call; all uploads then run serially on this
     * thread.
     */
    private void startUploadThread() {
        handlerThread = new HandlerThread("realtime-uploader",
                android.os.Process.THREAD_PRIORITY_LOWEST);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                // The only message kind; obj is the batch string snapshotted by cacheLog.
                case 1:

                    final String aLogMsg = (String) msg.obj;

                    // A busy or disabled controller means the batch is dropped without upload;
                    // only when upload is enabled but busy is a code-12 response with status "0"
                    // sent and the controller reset.
                    if (uploadController.isBusy()
                            || !uploadController.isUploadEnabled()) {
                        if (uploadController.isUploadEnabled()) {
                            TLogResponseUtils.sendResponse(
                                    12, "",
                                    "0", uploadController.getSessionId(), true,
                                    null);
                            uploadController.reset();
                        }
                    } else {
                        // 是否需要几次重试
                        for (int retry = 0; retry < uploadController
                                .getRetryCount(); retry++) {
                            Log.i(RealTimeUploaderManager.TAG,
                                    "[realtimeupload] start sendLog ：" + retry);
                            byte[] sendByte = compressLog(aLogMsg);
                            boolean result = postLogData(sendByte);
                            Log.i(RealTimeUploaderManager.TAG,
                                    "[realtimeupload] the sendLog return is : "
                                            + result);
                            if (result) {
                                pendingCount--;
                                Log.i(RealTimeUploaderManager.TAG,
                                        "[realtimeupload] sendLog sucessed!");
                                return;
                            }
                        }
                        // All attempts failed: the controller is reset before the code-12 response
                        // with status "9" reads its session id.
                        uploadController.reset();
                        TLogResponseUtils.sendResponse(
                                12,
                                "Three time retry failed", "9",
                                uploadController.getSessionId(), false, null);
                    }
                    // Reached on the dropped and the failed paths; the success path returned
                    // earlier.
                    pendingCount--;

                    break;
                }
            }
        };
    }

    /**
     * LogCache.enqueue uses this to choose between writing a line to file and sending it here.
     */
    public boolean isUploadBusy() {
        return uploadController.isBusy();
    }

    /**
     * Returns false only when a ready batch was discarded; null or empty input returns true and
     * changes nothing.
     */
    public boolean cacheLog(String logMsg) {
        boolean result = true;

        if (!TextUtils.isEmpty(logMsg)) {
            // lastFlushTime starts at the first call so the first time interval is measured from
            // here.
            if (!threadStarted) {
                startUploadThread();
                threadStarted = true;
                lastFlushTime = System.currentTimeMillis();
            }

            long curTime = System.currentTimeMillis();
            // The flush check happens before appending, so only earlier lines make up the batch;
            // a line that triggers a flush starts the next one.
            if (uploadController.shouldFlush(logBuffer.length(), bufferedCount,
                    (curTime - lastFlushTime))) {

                // With 9 or more batches pending, the buffered batch is thrown away and the
                // counters reset, but the current line is still appended below.
                if (pendingCount > 8) { // 超过8条消息则丢弃
                    Log.e(TAG, "delete mseeage!");
                    bufferedCount = 0;
                    lastFlushTime = System.currentTimeMillis();
                    logBuffer.setLength(0);
                    result = false;
                } else {
                    Log.i(TAG, "send message");

                    Message msg = Message.obtain();
                    msg.what = 1;
                    // toString takes a snapshot, so clearing logBuffer below leaves the queued
                    // batch intact.
                    msg.obj = logBuffer.toString();
                    handler.sendMessage(msg);
                    pendingCount++;

                    logBuffer.setLength(0);
                    bufferedCount = 0;
                    lastFlushTime = System.currentTimeMillis();
                }
            }
            logBuffer.append(logMsg);
            bufferedCount++;
        }
        return result;
    }

    /**
     * Returns true only for an HTTP 200; a null payload, any exception or any other status yields
     * false. The whole body is built in memory before sending.
     */
    private boolean postLogData(byte[] logContent) {
        boolean result = false;
        if (null == logContent) {
            return result;
        }
        HttpPost httpPost = new HttpPost(uploadUrl);
        // Socket timeout of 30 seconds, in milliseconds.
        httpPost.getParams().setParameter("http.socket.timeout",
                30 * 1000);
        // content type
        String contentType = "multipart/form-data";
        // boundary
        String boundary = "****************fD4fH3gL0hK7aI6";

        httpPost.setHeader("Content-Type", contentType + "; boundary="
                + boundary);
        ByteArrayOutputStream bos = null;

        try {
            bos = new ByteArrayOutputStream();

            // Each text field is written as a boundary line, a Content-Disposition line with its
            // name, an empty line, the URL-encoded value and a CRLF.
            String PARAM_LINE_START = "--" + boundary + "\r\n";
            String PARAM_NAME = "Content-Disposition: form-data; name=\"";
            String line_END = "\r\n";

            // append appkey
            StringBuilder sb = new StringBuilder();
            String key = TLogInitializer.getAppKey();
            sb.append(PARAM_LINE_START);
            sb.append(PARAM_NAME).append("appkey").append("\"").append(line_END);
            sb.append(line_END);
            // Values are URL-encoded as UTF-8; a null key throws here and the catch below turns it
            // into a false result.
            sb.append(URLEncoder.encode(key, "utf-8")).append(line_END);
            bos.write(sb.toString().getBytes());

            // append appver
            sb = new StringBuilder();
            String appver = TLogInitializer.getAppVersion();
            sb.append(PARAM_LINE_START);
            sb.append(PARAM_NAME).append("appversion").append("\"")
                    .append(line_END);
            sb.append(line_END);
            sb.append(URLEncoder.encode(appver, "utf-8")).append(line_END);
            bos.write(sb.toString().getBytes());

            // append platform
            sb = new StringBuilder();
            String platform = "Android";
            sb.append(PARAM_LINE_START);
            sb.append(PARAM_NAME).append("platform").append("\"")
                    .append(line_END);
            sb.append(line_END);
            sb.append(URLEncoder.encode(platform, "utf-8")).append(line_END);
            bos.write(sb.toString().getBytes());

            // append utdid
            sb = new StringBuilder();
            String utdid = TLogInitializer.getUtdid();
            sb.append(PARAM_LINE_START);
            sb.append(PARAM_NAME).append("utdid").append("\"").append(line_END);
            sb.append(line_END);
            sb.append(URLEncoder.encode(utdid, "utf-8")).append(line_END);
            bos.write(sb.toString().getBytes());

            // append user
            sb = new StringBuilder();
            String user = TLogInitializer.getSessionTag();
            sb.append(PARAM_LINE_START);
            sb.append(PARAM_NAME).append("user").append("\"").append(line_END);
            sb.append(line_END);
            // A null or empty session tag is sent as an empty value, since URLEncoder.encode
            // cannot take null.
            if (TextUtils.isEmpty(user))
                user = "";
            sb.append(URLEncoder.encode(user, "utf-8")).append(line_END);
            bos.write(sb.toString().getBytes());

            // append content header
            sb = new StringBuilder();
            // The batch goes in a file part named content with filename 1.log; the compressed
            // bytes are written raw, followed by a CRLF.
            sb.append(PARAM_LINE_START);
            sb.append(
                    "Content-Disposition: form-data; name=\"content\"; filename=\"1.log\"")
                    .append(line_END);
            sb.append("Content-Type: application/octet-stream").append(line_END);
            sb.append(line_END);
            bos.write(sb.toString().getBytes());

            bos.write(logContent);
            bos.write(line_END.getBytes());

            // append ending
            sb = new StringBuilder();
            // The closing boundary carries a trailing "--" to end the multipart body.
            String PARAM_ENDING = "--" + boundary + "--" + line_END;
            sb.append(PARAM_ENDING);
            bos.write(sb.toString().getBytes());

            byte[] requestBody = bos.toByteArray();
            ByteArrayEntity bae = new ByteArrayEntity(requestBody);
            httpPost.setEntity(bae);
            // Created on the first post and then reused; only the worker thread reaches this.
            if (null == httpClient) {
                httpClient = new DefaultHttpClient();
            }

            HttpResponse response = httpClient.execute(httpPost);

            // Only status 200 counts as success; the response body is read just to log it.
            if (response != null
                    && response.getStatusLine().getStatusCode() == 200) {
                HttpEntity hEntity = response.getEntity();
                if (hEntity != null) {
                    String retSrc = EntityUtils.toString(hEntity, "UTF-8");
                    Log.i(TAG, "[requestByHttpPost] sucessed and HttpPost result is ："
                            + retSrc);
                }
                result = true;
            } else {
                if (response != null) {
                    HttpEntity hEntity = response.getEntity();
                    if (hEntity != null) {
                        String retSrc = EntityUtils.toString(hEntity, "UTF-8");
                        Log.i(TAG, "[requestByHttpPost] failed and HttpPost result is ："
                                + retSrc);
                    }
                    Log.i(TAG, "[requestByHttpPost] HttpPost failed!");
                }
            }

        } catch (Exception e) {
            // Any exception while building or sending leaves result false, which the worker treats
            // as a failed attempt.
            if (null != e) {
                e.printStackTrace();
            }
        } finally {
            if (null != bos) {
                try {
                    bos.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * 压缩日志内容
     * 
     * @param logMsg
     */
    public final static byte[] compressLog(String logMsg) {
        // Returns null when logMsg is null, when encrypt returns null, or on an IOException;
        // otherwise the gzip of the encrypted bytes.
        byte[] output = null;

        if (null != logMsg) {
            GZIPOutputStream gos = null;
            ByteArrayOutputStream baos = null;
            try {
                // getBytes uses the platform default charset.
                byte[] bytes = logMsg.getBytes();
                byte[] crypted = TLogUtils.encrypt(bytes);
                if (null == crypted) {
                    return null;
                }
                baos = new ByteArrayOutputStream();
                gos = new GZIPOutputStream(baos);
                gos.write(crypted);
                // finish writes the gzip trailer; without it toByteArray would return an
                // incomplete stream.
                gos.finish();
                output = baos.toByteArray();
            } catch (IOException e) {
            } finally {
                if (gos != null) {
                    try {
                        gos.close();
                    } catch (IOException e) {
                    }
                }
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return output;
    }
}
