/*
 * Wraps another listener so each callback is posted to the main dispatch queue and run there
 * asynchronously. The caller returns before the delegate runs. Arguments are captured as finals,
 * so the posted Runnable sees the values passed to the call.
 */
package com.cyderia.android.base.core.anynetwork;

import com.taobao.android.dispatchqueue.DispatchUtil;

public class SimpleUiListener implements IResponseListener {

    /**
     * Set once in the constructor; each of the three callbacks forwards to it.
     */
    private IResponseListener delegate;

    public SimpleUiListener(IResponseListener listener) {
        delegate = listener;

    }

    @Override
    public void onSuccess(final int pageIndex, final Object data) {
        DispatchUtil.getMainQueue().async(new Runnable() {


            @Override
            public void run() {
                delegate.onSuccess(pageIndex, data);

            }
        });
    }

    @Override
    public void onFailure(final ApiResponse apiResponse) {
        DispatchUtil.getMainQueue().async(new Runnable() {


            @Override
            public void run() {
                delegate.onFailure(apiResponse);
            }
        });
    }

    @Override
    public void onNetError() {
        DispatchUtil.getMainQueue().async(new Runnable() {


            @Override
            public void run() {
                delegate.onNetError();

            }
        });
    }
}
