/*
 * Hosts a data-bound message layout and registers itself with its context as a child event
 * interceptor. The context must implement IEventService, or either constructor throws
 * IllegalArgumentException. The layout is inflated only when setViewModel is called, not at
 * construction.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.home.R;
import com.cyderia.android.home.databinding.HomeFlyMsgViewBinding;
import com.cyderia.android.home.viewmodel.FlyMsgViewModel;

public class HomeFlyMsgView extends RelativeLayout implements IEventInterceptor {

    private FlyMsgViewModel mFlyMsgViewModel;
    private HomeFlyMsgViewBinding flyMsgViewBinding;
    public HomeFlyMsgView(Context context) {
        super(context);

        //加入事件拦截中，只获取事件而不拦截，因此 onInterceptEvent 返回 false
        if(context instanceof  IEventService){
            ((IEventService) context).addChildInterceptor(this);
        }else{
            throw new IllegalArgumentException("content不是IEventService类型，无法加到子节点");
        }
    }

    /**
     * Applies the same context check when the view is inflated from XML, so an XML host whose
     * context lacks IEventService fails to inflate.
     */
    public HomeFlyMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if(context instanceof  IEventService){
            ((IEventService) context).addChildInterceptor(this);
        }else{
            throw new IllegalArgumentException("content不是IEventService类型，无法加到子节点");
        }
    }

    /**
     * Each call inflates and attaches another copy of the layout; the binding field keeps only the
     * newest copy.
     */
    public void setViewModel(FlyMsgViewModel flyMsgViewModel) {
        flyMsgViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.home_fly_msg_view, this, true);
        mFlyMsgViewModel = flyMsgViewModel;
        flyMsgViewBinding.setViewModel(mFlyMsgViewModel);
    }

    /**
     * eventCode and eventValue are ignored.
     */
    @Override
    public boolean onInterceptEvent(int eventCode, Object eventValue) {
        return false;
    }
}
