/*
 * Defines the address-list query with a fixed API name and version, a request needing ecode and
 * session, and GET passed to the remote business. The success hook unwraps
 * QueryAddressListResultOutDo_ into a QueryAddressListResult for the listener.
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

public class QueryAddressListClient extends AbsMtopRequestClient<QueryAddressListParams, QueryAddressListResult> {
    private static final String TAG = "QueryAddressListClient";

    @Override
    protected String getApiName() {
        return "com.taobao.mtop.deliver.getAddressList";
    }

    @Override
    protected String getApiVersion() {
        return "2.0";
    }

    @Override
    protected void setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
    }

    @Override
    protected void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        remoteBusiness.a(MethodEnum.GET);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
        // A null baseOutDo becomes onSuccess(null). A non-null one is cast without a check, so any
        // other BaseOutDo subtype throws ClassCastException here.
        QueryAddressListResultOutDo_ resultOutDo = null;
        if (baseOutDo != null) {
            resultOutDo = (QueryAddressListResultOutDo_) baseOutDo;
        }
        // If the reference holds no listener, the result is dropped and no callback runs.
        MtopRequestListener<QueryAddressListResult> listener = mRequestListenerRef.get();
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
        // Passes the same class that onSuccess casts baseOutDo to. Runtime info is recorded only
        // when isRecordEnabled returns true.
        remoteBusiness.a(QueryAddressListResultOutDo_.class);
        if (RuntimeInfoUtils.isRecordEnabled()) {
            RuntimeInfoUtils.recordRuntimeInfo();
        }
    }
}
