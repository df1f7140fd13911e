/*
 * Shows a member banner whose badge icons follow the member level code and whose shimmer animation
 * is driven by events. Each constructor builds an EventServiceImpl around the hosting context,
 * registers remote events -102 and -105, then inflates the bound layout into this view.
 * setViewModel has to come before any event or badge refresh arrives, since those paths call into
 * the view model directly. Remote events are registered again on each attach and dropped on
 * detach, BeanManager's level-code refreshes arrive only while the view is attached, and destroy()
 * releases the view model and the event proxy.
 */
package com.cyderia.android.home.view.view.member;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.alibaba.android.mvvm.event.EventServiceImpl;
import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.beanmanager.BeanManager;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.member.IMemberNeedRefreshListener;
import com.cyderia.android.home.R;
import com.cyderia.android.home.databinding.HomeBeanBarMemberLayoutBinding;
import com.cyderia.android.home.viewmodel.member.HomeBeanBannerMemberViewModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeBeansBannerMemberView extends LinearLayout implements IEventService, IMemberNeedRefreshListener {
    private static final String TAG = "HomeBeansBannerMemberView";
    /**
     * Inflated in every constructor with this view as its parent, so it is set from construction
     * onward.
     */
    private HomeBeanBarMemberLayoutBinding mHomeBeanBarMemberLayoutBinding;
    /**
     * Supplied only through setViewModel; event handling and badge updates call refreshData on it.
     */
    private HomeBeanBannerMemberViewModel mHomeBeanBannerMemberViewModel;
    private Context mContext;

    /**
     * The three constructors run the same steps in the same order. initEvent must come first
     * because registerRemoteEvent does nothing while eventServiceProxy is null, and the context
     * passed in must implement IEventService or initEvent's cast throws ClassCastException.
     */
    public HomeBeansBannerMemberView(Context context) {
        super(context);
        mContext = context;
        initEvent();
        registerEvents();
        initDataBinding();
    }

    public HomeBeansBannerMemberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initEvent();
        registerEvents();
        initDataBinding();
    }

    public HomeBeansBannerMemberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initEvent();
        registerEvents();
        initDataBinding();
    }

    /**
     * Hands the model to the layout binding for display and keeps it here for the refresh calls.
     */
    public void setViewModel(HomeBeanBannerMemberViewModel viewModel) {
        mHomeBeanBannerMemberViewModel = viewModel;
        mHomeBeanBarMemberLayoutBinding.setMemberViewModel(mHomeBeanBannerMemberViewModel);
    }

    /**
     * Handles intercepted events by number: -102 refreshes the view model, -105 refreshes it and
     * stops the shimmer, and 49 starts the shimmer. Only 49 returns true; every other event,
     * handled or not, returns false.
     */
    @Override
    public boolean onInterceptEvent(int eventType, Object object) {
        if (-102 == eventType) {
            mHomeBeanBannerMemberViewModel.refreshData();
        } else if (-105 == eventType) {
            Logger.logDebug(TAG, "log out");
            mHomeBeanBannerMemberViewModel.refreshData();
            if (mHomeBeanBarMemberLayoutBinding.shimmerLayout != null) {
                mHomeBeanBarMemberLayoutBinding.shimmerLayout.stopShimmerAnimation();
            }
        } else if (eventType == 49) {
            if (mHomeBeanBarMemberLayoutBinding  != null) {
                mHomeBeanBarMemberLayoutBinding.shimmerLayout.startShimmerAnimation();
            }
            return true;
        }
        return false;
    }

    /**
     * Refreshes the view model first, then swaps badge drawables by level code. "20" sets both
     * iconRight and iconLeft, "10" sets only iconRight and leaves iconLeft as it was, and any
     * other value, null included (TextUtils.equals accepts null), changes no icon. With no binding
     * the method does nothing, not even the refresh.
     */
    private void setHomeBeanBarMemberBadge(String levelCode) {
        if (mHomeBeanBarMemberLayoutBinding != null) {
            Logger.logDebug(TAG, "setHomeBeanBarMemberBadge:" + levelCode);
            mHomeBeanBannerMemberViewModel.refreshData();
            if (TextUtils.equals(levelCode, "10")) {
                mHomeBeanBarMemberLayoutBinding.iconRight.setImageResource(R.drawable.bg_normal_member_badge);
            } else if (TextUtils.equals(levelCode, "20")) {
                mHomeBeanBarMemberLayoutBinding.iconRight.setImageResource(R.drawable.bg_golden_member_badge_below);
                mHomeBeanBarMemberLayoutBinding.iconLeft.setImageResource(R.drawable.bg_golden_member_badge_inner);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added on attach and removed on detach, so badge refreshes reach only
        // views that are on screen; the remote events, registered in the constructor, are
        // registered again if the view is attached again.
        unRegisterEvents();
        registerEvents();
        BeanManager.getInstance().addMemberNeedRefreshListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        Logger.logDebug(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        // After detaching, the remote events are unregistered and restored on a later attach.
        // The view model is kept: the fixed and scroll banners share it, and destroy() releases it.
        unRegisterEvents();
        // Stopping here means a shimmer started by event 49 does not keep running after the view
        // leaves the window.
        if (mHomeBeanBarMemberLayoutBinding != null){
            mHomeBeanBarMemberLayoutBinding.shimmerLayout.stopShimmerAnimation();
        }
        BeanManager.getInstance().removeMemberNeedRefreshListener(this);

    }

    /**
     * Delegate that every IEventService method below forwards to. initEvent sets it in each
     * constructor and nothing in this class resets it; destroy() destroys it but keeps the
     * reference.
     */
    private IEventService eventServiceProxy;

    /**
     * Wraps this view and the hosting context, which must implement IEventService, in the
     * EventServiceImpl used by all forwarding methods.
     */
    private void initEvent() {
        IEventService iEventService = (IEventService) mContext;
        eventServiceProxy = new EventServiceImpl(this, iEventService);
    }

    /**
     * The event numbers here must match unRegisterEvents, so that detach removes exactly what
     * attach added.
     */
    private void registerEvents() {
        registerRemoteEvent(-102);
        registerRemoteEvent(-105);
    }

    private void unRegisterEvents() {
        unregisterRemoteEvent(-102);
        unregisterRemoteEvent(-105);
    }

    /**
     * attachToRoot is true, so the layout's root becomes a child of this LinearLayout, and the
     * returned binding exposes shimmerLayout and the two badge icons.
     */
    private void initDataBinding() {
        mHomeBeanBarMemberLayoutBinding = DataBindingUtil.inflate(
                LayoutInflater.from(mContext),
                R.layout.home_bean_bar_member_layout,
                this,
                true);
    }

    /**
     * Releases the view model, if one was set, and the event proxy. Detaching does neither, so the
     * owner of this view has to call it.
     */
    @Override
    public void destroy() {
        if (mHomeBeanBannerMemberViewModel != null) {
            mHomeBeanBannerMemberViewModel.destroy();
        }
        if (null != eventServiceProxy) {
            eventServiceProxy.destroy();
        }
    }

    /**
     * The null-checked forwarding methods do nothing while the proxy is unset, and
     * getChildServices then returns null; the rest call the proxy directly.
     */
    @Override
    public void registerRemoteEvent(int... eventType) {
        if (null != eventServiceProxy) {
            eventServiceProxy.registerRemoteEvent(eventType);
        }
    }

    @Override
    public void unregisterRemoteEvent(int... eventType) {
        if (null != eventServiceProxy) {
            eventServiceProxy.unregisterRemoteEvent(eventType);
        }
    }

    @Override
    public void dispatchRemoteEvent(int eventType, Object object) {
        if (null != eventServiceProxy) {
            eventServiceProxy.dispatchRemoteEvent(eventType, object);
        }
    }

    @Override
    public boolean dispatchLocalEvent(int eventType, Object object) {
        return eventServiceProxy.dispatchLocalEvent(eventType, object);
    }

    @Override
    public void addChildInterceptor(IEventInterceptor... iEventInterceptors) {
        eventServiceProxy.addChildInterceptor(iEventInterceptors);
    }

    @Override
    public List<WeakReference> getChildInterceptors() {
        return eventServiceProxy.getChildInterceptors();
    }

    @Override
    public void removeChildInterceptor(IEventInterceptor... iEventInterceptors) {
        eventServiceProxy.removeChildInterceptor(iEventInterceptors);
    }

    @Override
    public void addChildService(ILocalEventService iLocalEventService) {
        if (null != eventServiceProxy) {
            eventServiceProxy.addChildService(iLocalEventService);
        }
    }

    @Override
    public List<WeakReference> getChildServices() {
        return null != eventServiceProxy ? eventServiceProxy.getChildServices() : null;
    }

    @Override
    public void removeChildService(ILocalEventService iLocalEventService) {
        if (null != eventServiceProxy) {
            eventServiceProxy.removeChildService(iLocalEventService);
        }
    }

    @Override
    public boolean dispatchRecurseDownward(int eventType, Object object) {
        return eventServiceProxy.dispatchRecurseDownward(eventType, object);
    }

    @Override
    public boolean dispatchRecurseUpward(int eventType, Object object) {
        return eventServiceProxy.dispatchRecurseUpward(eventType, object);
    }

    /**
     * BeanManager calls this while the view is attached, passing the level code that selects the
     * badge.
     */
    @Override
    public void onMemberNeedRefresh(String levelCode) {
        setHomeBeanBarMemberBadge(levelCode);
    }
}
