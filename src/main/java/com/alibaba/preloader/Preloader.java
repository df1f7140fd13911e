/*
 * Singleton preloader for ANRequest network requests that keeps each request's status and response
 * in PLCacheHelper storage. init reads a config file, or a bundled default asset when the file is
 * missing, and parses it with PLConfigHelper. putPreload builds a page's requests and sends each
 * one that is not already ready through AnyNetworkManager, marking it 2 while in flight and
 * storing a successful response with status 1. getPreload answers from storage through the
 * AbsPreloader dispatch, and a request still at status 2 is polled on a PollingThread until it
 * reaches another status or times out.
 */
package com.alibaba.preloader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.anynetwork.core.ANRequest;
import com.alibaba.android.anynetwork.core.ANResponse;
import com.alibaba.android.anynetwork.core.AnyNetworkManager;
import com.alibaba.android.anynetwork.core.IANAsyncCallback;
import com.alibaba.preloader.cache.PLCacheHelper;
import com.alibaba.preloader.config.PLConfigHelper;
import com.alibaba.preloader.config.PLConfigInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Preloader extends AbsPreloader<ANRequest> implements IPreloader {
    public static PLConfigInfo configInfo = new PLConfigInfo();
    public static Map<String, String> extraParams = new HashMap<>();
    private static Preloader instance = null;

    private Preloader() {
    }

    /**
     * Creates the instance lazily, checking again under the class lock.
     */
    public static Preloader getInstance() {
        if (instance == null) {
            synchronized(Preloader.class) {
                if (instance == null) {
                    instance = new Preloader();
                }
            }
        }

        return instance;
    }

    public boolean init(@NonNull Context context, @NonNull String filePath) {
        byte[] config = this.readConfigBytes(context, filePath);
        // Returns whatever PLConfigHelper reports for parsing the bytes.
        return PLConfigHelper.parseConfig(config);
    }

    public boolean init(@NonNull Context context, @NonNull String filePath, @NonNull Map<String, String> params) {
        byte[] config = this.readConfigBytes(context, filePath);
        // A null map leaves the previous extraParams in place.
        if (params != null) {
            extraParams = params;
        }

        return PLConfigHelper.parseConfig(config);
    }

    public void setUseHttps(boolean useHttps) {
        AbsPreloader.useHttps = useHttps;
    }

    public void setUID(String uid) {
        AbsPreloader.uid = uid;
    }

    public void putPreload(@Nullable String page, @NonNull Context context) {
        super.putPreload(page, context);
    }

    @Override
    public void preload(ANRequest request, Context context, PreloaderCallback callback) {
        // Routed through getPreload so both entry points end in the AbsPreloader status dispatch.
        getPreload(request, context, callback);
    }

    public void getPreload(@NonNull ANRequest request, Context context, @NonNull PreloaderCallback callback) {
        super.preload(request, context, callback);
    }

    private boolean isRequestReady(@NonNull Context context, @NonNull ANRequest request) {
        // Ready means a non-null request, stored status 1, and a cache entry that PreloaderUtils
        // accepts as valid.
        return request != null && this.getStatus(request, context) == 1 && PreloaderUtils.isCacheValid(request, context);
    }

    public boolean isReady(@NonNull Context context, @NonNull ANRequest... requests) {
        boolean ready = false;
        // Null or no requests counts as not ready; otherwise the first request that is not ready
        // returns false.
        if (requests != null && requests.length != 0) {
            for (ANRequest request : requests) {
                if (!this.isRequestReady(context, request)) {
                    return false;
                }
            }

            ready = true;
        }

        return ready;
    }

    private boolean areAllReady(@NonNull List<ANRequest> requests, @NonNull Context context) {
        boolean result;
        // Same rule as the varargs isReady: a null or empty list is not ready, and the loop exits
        // false at the first request that fails isRequestReady.
        if (requests != null && requests.size() != 0) {
            Iterator<ANRequest> iterator = requests.iterator();

            ANRequest request;
            do {
                if (!iterator.hasNext()) {
                    return true;
                }

                request = iterator.next();
            } while(this.isRequestReady(context, request));

            return false;
        } else {
            result = false;
        }

        return result;
    }

    public boolean isReady(@NonNull String page, @NonNull Context context) {
        // Looks requests up by page, while getRequestConfig, used by putPreload, looks them up by
        // path.
        List<ANRequest> requests = this.getRequests(page);
        return this.areAllReady(requests, context);
    }

    protected List<ANRequest> getRequestConfig(@NonNull String page) {
        List<ANRequest> result = new ArrayList<>();
        List<PLRequestInfo> infos = this.getRequestInfos(page);
        // Entries whose content does not build into a request are skipped; null comes back only
        // when there are no entries, so a page whose entries all fail yields an empty list.
        if (infos != null && infos.size() != 0) {
            Iterator<PLRequestInfo> iterator = infos.iterator();

            while(iterator.hasNext()) {
                PLRequestInfo info = iterator.next();
                ANRequest request = PreloaderUtils.buildRequestFromConfig(info.getContent());
                if (request != null) {
                    result.add(request);
                }
            }
        } else {
            result = null;
        }

        return result;
    }

    protected List<ANRequest> getRequests(@NonNull String page) {
        List<ANRequest> result = new ArrayList<>();
        List<PLRequestInfo> infos = this.loadRequestInfos(page);
        // Same building and skipping rule as getRequestConfig, but fed from the by-page lookup.
        if (infos != null && infos.size() != 0) {
            Iterator<PLRequestInfo> iterator = infos.iterator();

            while(iterator.hasNext()) {
                PLRequestInfo info = iterator.next();
                ANRequest request = PreloaderUtils.buildRequestFromConfig(info.getContent());
                if (request != null) {
                    result.add(request);
                }
            }
        } else {
            result = null;
        }

        return result;
    }

    private List<PLRequestInfo> loadRequestInfos(@NonNull String page) {
        return PLConfigHelper.getRequestsByPage(page);
    }

    protected List<PLRequestInfo> getRequestInfos(@NonNull String page) {
        return PLConfigHelper.getRequestsByPath(page);
    }

    protected void preloadAll(@Nullable List<ANRequest> requests, @NonNull Context context) {
        if (requests != null && requests.size() != 0) {
            Iterator<ANRequest> iterator = requests.iterator();

            while(iterator.hasNext()) {
                ANRequest request = iterator.next();
                this.preloadRequest(request, context);
            }
        }

    }

    /**
     * These storage accessors all go through the PLCacheHelper instance for the given context.
     */
    protected String getResponse(ANRequest request, Context context) {
        return PLCacheHelper.getInstance(context).getRespFromStorage(request);
    }

    protected int getStatus(ANRequest request, Context context) {
        return PLCacheHelper.getInstance(context).getStatusFromStorage(request);
    }

    protected boolean clearStorage(ANRequest request, @NonNull Context context) {
        return PLCacheHelper.getInstance(context).clearStorageByReq(request);
    }

    public boolean isValid(@Nullable ANRequest request, @NonNull Context context) {
        return PreloaderUtils.isCacheValid(request, context);
    }

    private boolean saveValue(@NonNull ANRequest request, @NonNull String resp, @NonNull int status, @NonNull Context context) {
        return PLCacheHelper.getInstance(context).setValueToStorage(request, resp, status);
    }

    private void preloadRequest(final ANRequest request, final Context context) {
        // Requests that are already ready are not sent again.
        if (!this.isRequestReady(context, request)) {
            // A request without a type defaults to mtop.
            if (TextUtils.isEmpty(request.getRequestType())) {
                request.setRequestType("mtop");
            }

            // Nothing is sent and no status is written when a needed Ecode is not initialized or
            // the global device id is empty.
            if (request.isNeedEcode() && !PreloaderUtils.isInitialized()) {
                Log.e("Preloader", "Ecode not login");
            } else if (TextUtils.isEmpty(AnyNetworkManager.getGlobalConfig().getDeviceId())) {
                Log.e("Preloader", "Device id is empty");
            } else {
                // Marked 2 before sending so that getPreload polls instead of failing while the
                // reply is pending.
                PLCacheHelper.getInstance(context).setStatusToStorage(request, 2);
                request.setAsyncCallback(new IANAsyncCallback() {
                    public void onCallback(ANResponse anResponse) {
                        // A null response is only logged.
                        if (anResponse == null) {
                            Log.e("Preloader", "ANResponse is empty");
                        } else {
                            String respData = PreloaderUtils.getResponseData(anResponse);
                            if (respData == null) {
                                Preloader.this.clearStorage(request, context);
                            } else {
                                // Only a response that ResponseParser marks successful is stored,
                                // with status 1; a missing or unsuccessful one clears the entry.
                                ResponseParser parser = (new ResponseParser()).parse(respData);
                                if (parser != null && parser.success) {
                                    Preloader.this.saveValue(request, respData, 1, context);
                                } else {
                                    Preloader.this.clearStorage(request, context);
                                }

                            }
                        }
                    }
                });
                AnyNetworkManager.getInstance().asyncRequest(request);
            }
        }
    }

    private byte[] readConfigBytes(Context context, String filePath) {
        // Uses the file at filePath when it exists, otherwise the default config bundled in
        // assets.
        return (new File(filePath)).exists() ? PLConfigHelper.readFileBytes(filePath) : PLConfigHelper.readAssetBytes(context, "pl_config/default_pl_config.dat");
    }

    /**
     * Each reply still at status 2 adds interval to elapsed before checking; with 100 and 1000 the
     * tenth such reply fails. Every end state quits the thread, and failures clear storage.
     */
    protected void pollStatus(final ANRequest request, final Context context, final long interval, final long timeout, final PreloaderCallback callback) {
        final PollingThread pollingThread = new PollingThread();
        // Created with no Looper argument, so it runs on the calling thread's looper, which must
        // exist.
        final Handler handler = new Handler() {
            // Time counted from status 2 replies for this one poll, starting at zero.
            long elapsed = 0L;

            public void handleMessage(Message msg) {
                switch(msg.what) {
                // -1 is the delayed re-poll message; it submits another status read to the polling
                // thread.
                case -1:
                    Preloader.this.sendPollMessage(request, context, this, pollingThread);
                    break;
                case 1:
                    // The stored response is read back only after the worker reports status 1.
                    String data = PLCacheHelper.getInstance(context).getRespFromStorage(request);
                    callback.onSucess(data);
                    pollingThread.quit();
                    break;
                case 2:
                    this.elapsed += interval;
                    if (this.elapsed >= timeout) {
                        callback.onFailed();
                        pollingThread.quit();
                        Preloader.this.clearStorage(request, context);
                    } else {
                        this.sendEmptyMessageDelayed(-1, interval);
                    }
                    break;
                case 3:
                case 4:
                    callback.onFailed();
                    pollingThread.quit();
                    Preloader.this.clearStorage(request, context);
                    break;
                default:
                    callback.onFailed();
                    pollingThread.quit();
                    Preloader.this.clearStorage(request, context);
                }

            }
        };
        // The first status read is submitted at once, without waiting an interval.
        this.sendPollMessage(request, context, handler, pollingThread);
    }

    private void sendPollMessage(ANRequest request, Context context, Handler handler, PollingThread pollingThread) {
        // Request and context travel in a map under the keys request and ctx, which
        // PollingThread.process reads back.
        Map<String, Object> param = new HashMap<>();
        param.put("request", request);
        param.put("ctx", context);
        pollingThread.submit(param, handler);
    }

    private class PollingThread extends PLWorkerThread {
        /**
         * Runs on the worker thread and returns the stored status, which becomes msg.what in the
         * handler above.
         */
        protected int process(Map<String, Object> params) {
            ANRequest request = (ANRequest)params.get("request");
            return PLCacheHelper.getInstance((Context)params.get("ctx")).getStatusFromStorage(request);
        }
    }
}
