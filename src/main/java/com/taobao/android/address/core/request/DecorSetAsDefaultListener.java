/*
 * Reacts to the set-as-default request for AddressDecorActivity. Every callback ignores the
 * response and only finishes the screen. No toast or dialog reports an error.
 */
package com.taobao.android.address.core.request;

import com.taobao.android.address.core.activity.AddressDecorActivity;
import com.taobao.android.trade.boost.request.mtop.MtopRequestListener;

import mtopsdk.mtop.domain.MtopResponse;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 设为默认地址的回调，无论结果如何都关闭页面
 */
@EBean
public class DecorSetAsDefaultListener implements MtopRequestListener<MtopResponse> {
    @RootContext
    protected AddressDecorActivity activity;

    @Override
    public void onSuccess(MtopResponse objResult) {
        activity.finish();
    }

    @Override
    public void onFailure(MtopResponse response) {
        activity.finish();
    }

    @Override
    public void onSystemFailure(MtopResponse response) {
        activity.finish();
    }
}
