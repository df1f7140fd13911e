/*
 * Configures one call to a fixed server API, version 1.0, for recommended address info, and passes
 * the parsed result to the registered listener. It overrides the hooks of AbsMtopRequestClient:
 * the name, version and request setup describe the call, and sendRequest hands
 * QueryRmdAddressInfoResultOutDo_.class to the RemoteBusiness. onSuccess then casts the received
 * out-object to that type and unwraps its data. If the listener reference yields null, the result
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

public class QueryRmdAddressInfoClient extends AbsMtopRequestClient<QueryRmdAddressInfoParams, QueryRmdAddressInfoResult> {

    private static final String TAG = "QueryRmdAddressInfoClient";

    @Override
    protected String getApiName() {
        return "mtop.cainiao.station.stationrelation.getUserRelatedStation";
    }

    @Override
    protected String getApiVersion() {
        return "1.0";
    }

    @Override
    protected void setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
        // Turns on both the ecode and session flags, on top of whatever the base setup applies.
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
    }

    @Override
    protected void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        remoteBusiness.a(MethodEnum.GET);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
        QueryRmdAddressInfoResultOutDo_ outdo = null;
        // A null out-object leaves outdo null, so the listener is still called, with null data.
        if (baseOutDo != null) {
            // This cast holds only while sendRequest keeps passing
            // QueryRmdAddressInfoResultOutDo_.class; any other class there would make it throw
            // ClassCastException.
            outdo = (QueryRmdAddressInfoResultOutDo_) baseOutDo;
        }

        // When the reference returns null, no callback happens at all.
        MtopRequestListener<QueryRmdAddressInfoResult> requestListener = mRequestListenerRef.get();
        if(requestListener != null){
            if(outdo != null){
                requestListener.onSuccess(outdo.getData());
            }
            else{
                requestListener.onSuccess(null);
            }
        }
    }

    @Override
    protected void sendRequest(RemoteBusiness remoteBusiness) {
        remoteBusiness.a(QueryRmdAddressInfoResultOutDo_.class);
        // Runtime info is recorded only when recording is enabled, and only after the request step
        // above.
        if (RuntimeInfoUtils.isRecordEnabled()) {
            RuntimeInfoUtils.recordRuntimeInfo();
        }

    }
}
