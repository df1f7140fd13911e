package com.cyderia.android.base.weex;

import android.content.Context;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.widget.progress.ProgressInfo;

/**
 * View model of the Weex container page: the loading state its progress view shows.
 */
public class WeexContainerViewModel extends BaseViewModel {
    /**
     * A plain field created once with the view model; assigning a new instance later is not
     * observed by bound views.
     */
    public ProgressInfo progressInfoUL = new ProgressInfo();

    public WeexContainerViewModel(Context context, ILocalEventService eventService) {
        super(context, eventService);
    }
}
