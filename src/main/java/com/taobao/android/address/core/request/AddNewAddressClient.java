/*
 * Sends the create-address request (createAddress, version 2.0) through the shared mtop client
 * base. setupMtopRequest first runs the base setup and then adds encoding and session flags.
 * sendRequest passes AddNewAddressResultOutDo_ as the response class to the remote business.
 * onSuccess casts the parsed output to that class and gives its AddNewAddressResult, or null, to
 * the listener held in mRequestListenerRef.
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

public class AddNewAddressClient extends AbsMtopRequestClient<AddNewAddressParams, AddNewAddressResult> {
    private static final String TAG = "AddNewAddressClient";

    @Override
    protected String getApiName() {
        return "com.taobao.mtop.deliver.createAddress";
    }

    @Override
    protected String getApiVersion() {
        return "2.0";
    }

    @Override
    protected void setupMtopRequest(MtopRequest mtopRequest) {
        // The base setup must run first so the flags below are added on top of it.
        super.setupMtopRequest(mtopRequest);
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
    }

    @Override
    protected void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        remoteBusiness.a(MethodEnum.POST);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object mtopManager) {

        // 成功回调
        AddNewAddressResultOutDo_ tradeOrderManageOutDo = null;
        if (baseOutDo != null) {
            // The cast relies on sendRequest having passed AddNewAddressResultOutDo_.class, so the
            // parsed output is of that type.
            tradeOrderManageOutDo = (AddNewAddressResultOutDo_)baseOutDo;
        }

        // When the reference yields no listener, the result is dropped silently.
        final MtopRequestListener<AddNewAddressResult> listener = mRequestListenerRef.get();
        if (listener != null) {
            if (tradeOrderManageOutDo != null) {
                listener.onSuccess(tradeOrderManageOutDo.getData());
            } else {
                // With no parsed output the listener still gets onSuccess, but with null.
                // AddNewAddressListener then closes the screen and skips the set-as-default step.
                listener.onSuccess(null);
            }
        }
    }

    @Override
    protected void sendRequest(RemoteBusiness remoteBusiness) {
        remoteBusiness.a(AddNewAddressResultOutDo_.class);
        // Runtime info is recorded after the request is handed off, and only while recording is
        // enabled.
        if (RuntimeInfoUtils.isRecordEnabled()) {
            RuntimeInfoUtils.recordRuntimeInfo();
        }
    }

}
