/*
 * Sends the deleteAddress request (version 2.0) with encoding and session flags added after the
 * base setup. No response class is passed. onSuccess hands the raw MtopResponse to the listener,
 * which for this flow is DeleteAddressListener.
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

/**
 * 删除收货地址
 */
public class DeleteAddressClient extends AbsMtopRequestClient<DeleteAddressParams, MtopResponse> {
    private static final String TAG = "DeleteAddressClient";

    @Override
    protected String getApiName() {
        return "com.taobao.mtop.deliver.deleteAddress";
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
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object mtopManager) {

        // baseOutDo is ignored and the listener gets the full response. With no listener
        // available, success is dropped silently.
        final MtopRequestListener<MtopResponse> listener = mRequestListenerRef.get();
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    protected void sendRequest(RemoteBusiness remoteBusiness) {
        remoteBusiness.b();
        if (RuntimeInfoUtils.isRecordEnabled()) {
            // Runtime info is recorded only while recording is enabled.
            RuntimeInfoUtils.recordRuntimeInfo();
        }
    }

}
