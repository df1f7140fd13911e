// Stand-in for the remote business SDK: sends one mtop request to the gateway stand-in and calls its listeners on the main thread.
package com.taobao.tao.remotebusiness;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taobao.tao.remotebusiness.log.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.MtopConvert;

public class RemoteBusiness {
    private static final String TAG = "RemoteBusiness";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "remotebusiness");
        thread.setDaemon(true);
        return thread;
    });
    // Successful answers by API, version and data, for l().
    private static final Map<String, MtopResponse> cache = new HashMap<>();

    public MtopRequest request;
    public Class<?> clazz;
    private int requestType;
    private MtopCallback.MtopListener listener;
    private final Map<String, String> headers = new HashMap<>();
    private boolean showLoginUI = true;
    private ProtocolEnum protocol = ProtocolEnum.HTTPSECURE;
    private JsonTypeEnum jsonType = JsonTypeEnum.JSON;
    private String pageUrl;
    private int wua = -1;
    private boolean useCache;
    private volatile boolean cancelled;

    private final MtopBuilder builder;

    private RemoteBusiness(MtopRequest request, String ttid) {
        this.request = request;
        builder = new MtopBuilder(request, ttid);
    }

    public static RemoteBusiness a(MtopRequest request, String ttid) {
        return new RemoteBusiness(request, ttid);
    }

    public int getRequestType() {
        return requestType;
    }

    /** Registers the listener (IRemoteListener and/or IRemoteCacheListener). */
    public RemoteBusiness a(MtopCallback.MtopListener listener) {
        this.listener = listener;
        return this;
    }

    public RemoteBusiness a(MethodEnum method) {
        builder.a(method);
        return this;
    }

    /** Whether a login screen may be shown for a session error. */
    public RemoteBusiness a(boolean showLoginUI) {
        this.showLoginUI = showLoginUI;
        return this;
    }

    public RemoteBusiness a(ProtocolEnum protocol) {
        this.protocol = protocol;
        return this;
    }

    public RemoteBusiness a(JsonTypeEnum jsonType) {
        this.jsonType = jsonType;
        return this;
    }

    /** Adds request headers. */
    public RemoteBusiness a(Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    /** Sets the page URL the request is sent for. */
    public RemoteBusiness c(String pageUrl) {
        this.pageUrl = pageUrl;
        return this;
    }

    /** Sets the security (wua) level. */
    public RemoteBusiness c(int wua) {
        this.wua = wua;
        return this;
    }

    /** Answers from the cache first where an earlier answer to the same request is kept. */
    public RemoteBusiness l() {
        useCache = true;
        return this;
    }

    /** Cancels: no listener is called after this. */
    public void g() {
        cancelled = true;
    }

    /** Sends; the answer's body is parsed into outClass for onSuccess. */
    public void a(Class<?> outClass) {
        clazz = outClass;
        b();
    }

    /** Sends. */
    public void b() {
        final String key = request.getApiName() + "|" + request.getVersion() + "|" + request.getData();
        Log.d(TAG, LogUtil.buildLogMessage("send", this, true, "headers=" + headers + ";url=" + pageUrl));
        final MtopResponse cached;
        synchronized (cache) {
            cached = useCache ? cache.get(key) : null;
        }
        if (cached != null && listener instanceof IRemoteCacheListener) {
            post(new Runnable() {
                @Override
                public void run() {
                    ((IRemoteCacheListener) listener).onCached(new MtopCacheEvent(cached), parse(cached), null);
                }
            });
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final MtopResponse response = builder.c();
                if (response.isApiSuccess()) {
                    synchronized (cache) {
                        cache.put(key, response);
                    }
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!(listener instanceof IRemoteListener)) {
                            return;
                        }
                        IRemoteListener remoteListener = (IRemoteListener) listener;
                        if (response.isApiSuccess()) {
                            remoteListener.onSuccess(requestType, response, parse(response), null);
                        } else {
                            remoteListener.onError(requestType, response, null);
                        }
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private BaseOutDo parse(MtopResponse response) {
        return clazz == null ? null : MtopConvert.a(response, (Class<BaseOutDo>) clazz);
    }

    private void post(final Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    runnable.run();
                }
            }
        });
    }
}
