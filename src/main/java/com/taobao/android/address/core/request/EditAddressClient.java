/*
 * Defines the edit-address call by overriding the base client's hooks. It supplies a fixed API
 * name and version, a request that needs ecode and session, and POST as the argument to the remote
 * business. Its success hook forwards the raw MtopResponse to the listener.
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

public class EditAddressClient extends AbsMtopRequestClient<EditAddressParams, MtopResponse> {
    private static final String TAG = "EditAddressClient";

    @Override
    protected String getApiName() {
        return "com.taobao.mtop.deliver.editAddress";
    }

    @Override
    protected String getApiVersion() {
        return "2.0";
    }

    @Override
    protected void setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
        // Both flags are set after the super call, so they replace whatever the base setup put on
        // the request.
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
    }

    @Override
    protected void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        remoteBusiness.a(MethodEnum.POST);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo,
                          Object context) {
        // baseOutDo is ignored here. If the reference holds no listener, the success is dropped
        // with no callback.
        MtopRequestListener<MtopResponse> listener = mRequestListenerRef.get();
        if (listener != null) {
            listener.onSuccess(mtopResponse);
        }
    }

    @Override
    protected void sendRequest(RemoteBusiness remoteBusiness) {
        remoteBusiness.b();
        if (RuntimeInfoUtils.isRecordEnabled()) {
            RuntimeInfoUtils.recordRuntimeInfo();
        }
    }
}
