// Stand-in for AnyNetwork's all-in-one service: sends "mtop" requests through mtop (the gateway stand-in).
package com.alibaba.android.anynetwork.plugin.allinone;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.alibaba.android.anynetwork.core.ANRequest;
import com.alibaba.android.anynetwork.core.ANResponse;
import com.alibaba.android.anynetwork.core.IANService;
import com.alibaba.android.anynetwork.plugin.allinone.impl.AllInOneConverterDefaultImpl;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class AllInOneANService implements IANService {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "anynetwork");
        thread.setDaemon(true);
        return thread;
    });
    private final Context context;
    private final IAllInOneConverter converter = new AllInOneConverterDefaultImpl();

    public AllInOneANService(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupportRequestType(String requestType) {
        return "mtop".equals(requestType);
    }

    @Override
    public void asyncRequest(final ANRequest request) {
        // A network answers no sooner than the main thread's next frame after the request (the screen that asked
        // is laid out and attached by then).
        final CompletableFuture<Void> nextFrame = new CompletableFuture<>();
        new Handler(Looper.getMainLooper()).post(() -> Choreographer.getInstance().postFrameCallback(frameTime -> nextFrame.complete(null)));
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                MtopResponse mtopResponse = Mtop.a(context).a(converter.convertANRequest2MtopRequest(request), null).c();
                ANResponse response = converter.convertMtopResponse2ANResponse(mtopResponse);
                if (!mtopResponse.isApiSuccess()) {
                    // A failed API gets the result code its kind has, with the server's code and message.
                    response.setResultCode(resultCodeOf(mtopResponse))
                            .setErrorCode(mtopResponse.getRetCode())
                            .setResultDesc(mtopResponse.getRetMsg());
                }
                if (request.getAsyncCallback() != null) {
                    nextFrame.thenRunAsync(() -> request.getAsyncCallback().onCallback(response), EXECUTOR);
                }
            }
        });
    }

    /** -2004 session expired, -2010 request expired, -2008 network error, -2006 other system errors, -1 business errors. */
    private static int resultCodeOf(MtopResponse response) {
        if (response.isSessionInvalid()) {
            return -2004;
        }
        if (response.isExpiredRequest()) {
            return -2010;
        }
        if (response.isNetworkError()) {
            return -2008;
        }
        return response.isSystemError() ? -2006 : -1;
    }
}
