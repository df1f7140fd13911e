/*
 * Shows the home-page sign-in task list from a sign configuration object plus the cached sign
 * status. The constructor registers the view as a child event interceptor on the context's event
 * service and keeps that registration in step with window attach and detach. init casts the data
 * object, loads the SignInfo from cache or from a bundled default JSON, attaches the configuration
 * to each task and binds the list view model. Event type 40 only triggers a redraw.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.alibaba.fastjson.JSON;
import com.cyderia.android.base.configservice.data.InitJson;
import com.cyderia.android.base.configservice.data.SignCfgInfo;
import com.cyderia.android.base.configservice.data.SignInfo;
import com.cyderia.android.base.configservice.data.TemplateTaskInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.home.databinding.HomeSignListViewBinding;
import com.cyderia.android.home.viewmodel.HomeSignListViewModel;

public class HomeSignListView extends LinearLayout implements IEventInterceptor {

    /**
     * Raw data handed in at construction; init reads it, so it must be a SignCfgInfo for the view
     * to show.
     */
    private Object mDataObj;
    private Context mContext;

    private HomeSignListViewModel mHomeSignListViewModel;
    private HomeSignListViewBinding mHomeSignListViewBinding;

    private SignInfo signCacheHolder;

    /**
     * Set on detach so that a later attach registers the interceptor again; the first attach adds
     * nothing because the constructor already registered it.
     */
    private boolean mDetached;

    public HomeSignListView(Context context, Object dataObj) {
        super(context);
        mContext = context;
        mDataObj = dataObj;
        // The context must implement IEventService, otherwise this cast throws ClassCastException
        // in the constructor.
        final IEventService eventService = (IEventService)mContext;
        eventService.addChildInterceptor(this);

        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (mDetached) {
                    mDetached = false;
                    eventService.addChildInterceptor(HomeSignListView.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removes only this view's interceptor; the context's event service stays in use
                // by the other views on the screen.
                mDetached = true;
                eventService.removeChildInterceptor(HomeSignListView.this);
            }
        });
    }

    /**
     * Returns true when the list is bound; returns false with the view GONE when the data is not a
     * SignCfgInfo, is null, or the sign info has no task list.
     */
    public boolean init() {
        SignCfgInfo signCfgInfo;
        try {
            signCfgInfo = parseJson(mDataObj);
        } catch (Exception e) {
            setVisibility(GONE);
            return false;
        }
        if (signCfgInfo != null) {
            // The cached sign status is used only when it is a SignInfo instance; any other cached
            // value, or a miss, falls back to the default parsed from InitJson.
            Object object = BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey("sign_status_key", null);
            if (object != null && (object instanceof SignInfo)) {
                signCacheHolder = (SignInfo)object;
            } else {
                signCacheHolder = JSON.parseObject(InitJson.SIGN_INFO_INIT_JSON_STR, SignInfo.class);
            }

            if (signCacheHolder.getTaskList() == null) {
                setVisibility(GONE);
                return false;
            }
            // Every task gets the same configuration object before the view model reads the tasks.
            for (TemplateTaskInfo taskInfo : signCacheHolder.getTaskList()) {
                taskInfo.setSignCfgInfo(signCfgInfo);
            }

            mHomeSignListViewModel = new HomeSignListViewModel(mContext, signCacheHolder, signCfgInfo);
            mHomeSignListViewBinding = HomeSignListViewBinding.inflate(LayoutInflater.from(mContext), this, true);
            mHomeSignListViewBinding.setViewModel(mHomeSignListViewModel);
            return true;
        } else {
            setVisibility(GONE);
            return false;
        }

    }

    /**
     * Only a cast: a wrong type throws ClassCastException, which init catches, and null passes
     * through to init's null branch.
     */
    private SignCfgInfo parseJson(Object dataObj) {
        return (SignCfgInfo)dataObj;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHomeSignListViewModel != null) {
            mHomeSignListViewModel.onDestroy();
        }
    }

    @Override
    public boolean onInterceptEvent(int type, Object object) {
        if (type == 40) {
            invalidate();
        }
        return false;
    }
}
