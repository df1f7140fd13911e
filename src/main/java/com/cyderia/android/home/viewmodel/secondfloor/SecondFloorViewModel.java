/*
 * Drives a second-floor panel: bindInfo fills the image URL and target link. The open button
 * launches that link and later dispatches local event 67. The close button dispatches the same
 * event at once.
 */
package com.cyderia.android.home.viewmodel.secondfloor;

import android.content.Context;
import android.databinding.ObservableField;
import android.os.Handler;
import android.view.View;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.home.data.SecondFloorInfo;

public class SecondFloorViewModel extends BaseViewModel{
    private String openUrl;

    public ObservableField<String> imageUrl = new ObservableField<String>();

    public SecondFloorViewModel(Context context){
        // The context is cast to ILocalEventService, so a context that does not implement it fails
        // here with a ClassCastException.
        super(context,(ILocalEventService)context);
    }

    public void bindInfo(SecondFloorInfo info){
        // A null info is ignored, so the image and link bound earlier stay in place.
        if(info != null){
            imageUrl.set(info.getImageUrl());
            openUrl = info.getOpenUrl();
        }
    }

    @Override
    public boolean onInterceptEvent(int eventId, Object data){
        return super.onInterceptEvent(eventId, data);
    }

    public void onOpenClick(View view){
        UrlHelper.openUrl(context,openUrl);
        // hide the second floor a moment after opening the url
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dispatchLocalEvent(67,null);
            }
        },1000);
    }

    public void onCloseClick(View view){
        dispatchLocalEvent(67,null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
