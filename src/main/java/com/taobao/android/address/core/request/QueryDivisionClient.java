/*
 * Defines the child-division query with a fixed API name, version 2.2, a request needing neither
 * ecode nor session, and GET passed to the remote business. The success hook unwraps
 * QueryDivisionResultOutDo_ into a QueryDivisionResult for the listener.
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

public class QueryDivisionClient extends AbsMtopRequestClient<QueryDivisionParams, QueryDivisionResult> {
    private static final String TAG = "QueryDivisionClient";

    @Override
    protected String getApiName() {
        return "com.taobao.mtop.deliver.getDivisionChild";
    }

    @Override
    protected String getApiVersion() {
        return "2.2";
    }

    @Override
    protected void setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
        // Both flags are false here, as in the province query, while the address-list and edit
        // clients set them true. They are set after super, so they override the base setup.
        mtopRequest.setNeedEcode(false);
        mtopRequest.setNeedSession(false);
    }

    @Override
    protected void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        remoteBusiness.a(MethodEnum.GET);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
        // A null baseOutDo yields onSuccess(null). Otherwise the cast expects
        // QueryDivisionResultOutDo_, and an empty listener reference means no callback at all.
        QueryDivisionResultOutDo_ resultOutDo = null;
        if (baseOutDo != null) {
            resultOutDo = (QueryDivisionResultOutDo_) baseOutDo;
        }
        MtopRequestListener<QueryDivisionResult> listener = mRequestListenerRef.get();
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
        // Passes the class that onSuccess casts to. Runtime info is recorded only when
        // isRecordEnabled returns true.
        remoteBusiness.a(QueryDivisionResultOutDo_.class);
        if (RuntimeInfoUtils.isRecordEnabled()) {
            RuntimeInfoUtils.recordRuntimeInfo();
        }
    }
}
