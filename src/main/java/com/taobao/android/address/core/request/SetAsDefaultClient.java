/*
 * Configures a fixed server API call, version 2.0, built from SetAsDefaultParams with ecode and
 * session flags. On success it passes the raw MtopResponse to the listener and ignores any parsed
 * out-object. The listener comes from a reference that may return null, in which case the response
 * is dropped.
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

public class SetAsDefaultClient extends AbsMtopRequestClient<SetAsDefaultParams, MtopResponse> {

    private static final String TAG = "SetAsDefaultClient";

    @Override
    protected String getApiName() {
        return "com.taobao.mtop.deliver.editAddressStatus";
    }

    @Override
    protected String getApiVersion() {
        return "2.0";
    }

    @Override
    protected void setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
        // The same two flags are turned on here as in the query client, on top of the base setup.
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
    }

    @Override
    protected void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        remoteBusiness.a(MethodEnum.GET);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
        // With no live listener, the success result is discarded silently.
        MtopRequestListener<MtopResponse> requestListener = mRequestListenerRef.get();
        if (requestListener != null) {
            requestListener.onSuccess(mtopResponse);
        }
    }

    @Override
    protected void sendRequest(RemoteBusiness remoteBusiness) {
        // No response class is handed to the RemoteBusiness here, and onSuccess reads only the raw
        // response, never baseOutDo.
        remoteBusiness.b();
        // Recording runs only when it is enabled.
        if (RuntimeInfoUtils.isRecordEnabled()) {
            RuntimeInfoUtils.recordRuntimeInfo();
        }
    }
}
