/*
 * Defines the province query with a fixed API name and version, a request needing neither ecode
 * nor session, and GET passed to the remote business. The success hook unwraps
 * QueryProvResultOutDo_ into a QueryProvResult for the listener.
 */
package com.taobao.android.address.core.request;

import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopRequestListener;
import com.taobao.android.trade.boost.utils.RuntimeInfoUtils;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class QueryProvClient extends AbsMtopRequestClient<QueryProvParams, QueryProvResult> {
    private static final String TAG = "QueryProvClient";

    @Override
    protected String getApiName() {
        return "com.taobao.mtop.deliver.getProvince";
    }

    @Override
    protected String getApiVersion() {
        return "2.0";
    }

    @Override
    protected void setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
        // Both flags are assigned after super.setupMtopRequest, so they replace any values the
        // base set.
        mtopRequest.setNeedEcode(false);
        mtopRequest.setNeedSession(false);
    }

    @Override
    protected void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        remoteBusiness.a(MethodEnum.GET);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
        // A null baseOutDo is delivered as onSuccess(null). A non-null one must be a
        // QueryProvResultOutDo_ for the cast, and with no listener in the reference nothing is
        // delivered.
        QueryProvResultOutDo_ resultOutDo = null;
        if (baseOutDo != null) {
            resultOutDo = (QueryProvResultOutDo_) baseOutDo;
        }
        MtopRequestListener<QueryProvResult> listener = mRequestListenerRef.get();
        if (listener != null) {
            if (resultOutDo == null) {
                listener.onSuccess(null);
            } else {
                listener.onSuccess(resultOutDo.getData());
            }
        }
    }

    @Override
    protected void sendRequest(RemoteBusiness remoteBusiness) {
        // Passes the same class that onSuccess casts to. Runtime info is recorded only when
        // isRecordEnabled returns true.
        remoteBusiness.a(QueryProvResultOutDo_.class);
        if (RuntimeInfoUtils.isRecordEnabled()) {
            RuntimeInfoUtils.recordRuntimeInfo();
        }
    }
}
