/*
 * Shows a loading indicator whose progress status follows the network request start and end events
 * passing through the event service. The indicator starts stopped, and every event is still
 * forwarded to the base class after the status is updated.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.widget.progress.ProgressInfo;

public class LoadingViewModel extends BaseViewModel{

    public ProgressInfo progress;

    public LoadingViewModel(Context context){
        // The context must implement IEventService, or the cast throws ClassCastException.
        super(context, (IEventService)context);
        progress = new ProgressInfo();
        // Starts stopped, so nothing spins until a start event arrives.
        progress.status.set(ProgressInfo.Status.stop);
    }

    @Override
    public boolean onInterceptEvent(int eventKey, Object data) {
        // 18: 网络请求开始, 19: 网络请求结束
        if(eventKey == 18){
            progress.status.set(ProgressInfo.Status.start);
        }else if(eventKey == 19){
            progress.status.set(ProgressInfo.Status.stop);
        }
        // Other event keys leave the status unchanged, and all events continue to the base
        // handling.
        return super.onInterceptEvent(eventKey, data);
    }

}
