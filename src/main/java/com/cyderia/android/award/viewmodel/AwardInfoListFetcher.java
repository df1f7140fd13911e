/*
 * Adapts GetAwardListHelper to the IFetcher interface. Each fetch call stores the caller's
 * callback and starts a request, and the inner handler forwards the helper's response to whichever
 * callback was stored last. Success passes the raw JSON data through. Server failures and network
 * errors both become onError(0), so callers cannot tell them apart.
 */
package com.cyderia.android.award.viewmodel;

import com.cyderia.android.award.IFetcher;
import com.cyderia.android.award.model.AwardWrapInfo;
import com.cyderia.android.award.net.GetAwardListHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;

import java.util.Map;

public class AwardInfoListFetcher implements IFetcher<AwardWrapInfo> {

    private FetchCallback callback;
    private IResponseListener responseHandler = new AwardsGotHandler();
    private GetAwardListHelper helper;

    public AwardInfoListFetcher() {
        super();
        helper = new GetAwardListHelper();
        helper.setListener(responseHandler);
    }

    @Override
    public void fetch(FetchCallback callback) {
        // Replaces any earlier callback; if an earlier request is still pending, its result goes
        // to this new callback.
        this.callback = callback;
        helper.send();
    }

    @Override
    public void fetch(Map<String, Object> map, FetchCallback callback) {
        this.callback = callback;
        helper.fetchWithParams(map);
    }

    private class AwardsGotHandler implements IResponseListener {

        @Override
        public void onSuccess(int resultCode, Object jsonData) {
            // If a null callback was passed to fetch, the result is dropped.
            if (callback != null) {
                callback.onSuccess(jsonData);
            }
        }

        @Override
        public void onFailure(ApiResponse response) {
            if (callback != null) {
                callback.onError(0);
            }

        }

        @Override
        public void onNetError() {
            if (callback != null) {
                callback.onError(0);
            }
        }

    }
}
