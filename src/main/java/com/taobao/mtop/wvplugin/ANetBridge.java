/*
 * Runs a page's request off the main thread on one shared worker, then posts the answer back
 * through a main-thread handler. The result carries code and data. It goes to success only for a
 * 2xx status, and to error for bad parameters, any other status or any exception.
 */
package com.taobao.mtop.wvplugin;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.common.util.TBSdkLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page's plain request ({"url": ...}) sent through the network SDK; the page gets the status
 * code and the body text.
 */
class ANetBridge {
    /**
     * Static and single-threaded, so requests from every bridge instance run one at a time in
     * submission order.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    void sendRequest(final WVCallBackContext callback, final String paramJson) {
        executor.submit(new Runnable() {
            public void run() {
                WVResult result = new WVResult();
                try {
                    String url = new JSONObject(paramJson).getString("url");
                    // syncSend blocks this worker until the response arrives.
                    Response response = new DegradableNetwork(null).syncSend(new RequestImpl(url), null);
                    result.addData("code", String.valueOf(response.getStatusCode()));
                    byte[] body = response.getBytedata();
                    result.addData("data", body == null ? "" : new String(body, "utf-8"));
                    // Example: a 404 with body "x" yields code "404" and data "x", but the answer
                    // goes to callback.error.
                    deliver(callback, result, response.getStatusCode() >= 200 && response.getStatusCode() < 300);
                } catch (JSONException e) {
                    TBSdkLog.e("ANetBridge", "parseParams error, param=" + paramJson);
                    // A missing url or unparsable parameter text lands here and returns only a
                    // parameter error.
                    deliver(callback, new WVResult(WVResult.PARAM_ERR), false);
                } catch (Exception e) {
                    // The result keeps whatever fields were added before the failure, so it may
                    // already hold the code.
                    deliver(callback, result, false);
                }
            }
        });
    }

    /** The answer goes back to the page on the main thread. */
    private void deliver(final WVCallBackContext callback, final WVResult result, final boolean success) {
        handler.post(new Runnable() {
            public void run() {
                if (success) {
                    callback.success(result);
                } else {
                    callback.error(result);
                }
            }
        });
    }
}
