// Stand-in for the trade SDK's mtop client base: builds the request from the params, sends it through RemoteBusiness, routes the answer to the listener.
package com.taobao.android.trade.boost.request.mtop;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.lang.ref.WeakReference;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class AbsMtopRequestClient<P, R> implements IRemoteListener {

    protected WeakReference<MtopRequestListener<R>> mRequestListenerRef = new WeakReference<>(null);
    private RemoteBusiness remoteBusiness;

    protected abstract String getApiName();

    protected abstract String getApiVersion();

    /** Name, version and the params as JSON data. */
    protected void setupMtopRequest(MtopRequest mtopRequest) {
        mtopRequest.setApiName(getApiName());
        mtopRequest.setVersion(getApiVersion());
    }

    protected void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
    }

    protected void sendRequest(RemoteBusiness remoteBusiness) {
        remoteBusiness.b();
    }

    public void execute(P params, MtopRequestListener<R> listener, String ttid) {
        mRequestListenerRef = new WeakReference<>(listener);
        MtopRequest mtopRequest = new MtopRequest();
        setupMtopRequest(mtopRequest);
        if (params != null) {
            mtopRequest.setData(JSON.toJSONString(params));
        }
        remoteBusiness = RemoteBusiness.a(mtopRequest, ttid);
        remoteBusiness.a(this);
        setupRemoteBusiness(remoteBusiness);
        sendRequest(remoteBusiness);
    }

    /** The listener hears nothing of a cancelled request. */
    public void cancel() {
        if (remoteBusiness != null) {
            remoteBusiness.g();
        }
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object context) {
        MtopRequestListener<R> listener = mRequestListenerRef.get();
        if (listener == null) {
            return;
        }
        if (response.isSystemError() || response.isNetworkError() || response.isMtopSdkError()
                || response.isSessionInvalid()) {
            listener.onSystemFailure(response);
        } else {
            listener.onFailure(response);
        }
    }
}
