/*
 * Shows the home page pop layer in a big or a small form, both lazily inflated from ViewStubs,
 * with at most one made visible at a time. Construction requires the Context to be an
 * IEventService: the view registers itself as a child interceptor there and delegates all its own
 * IEventService methods to it. showPopLayer reads the cached BWPopLayerInfo and picks big, small
 * or close; events 71, 72 and 73 drive the same three paths. A static set of uuids keeps the big
 * layer from being shown twice for one pop layer.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.home.R;
import com.cyderia.android.home.data.BWPopLayerInfo;
import com.cyderia.android.home.databinding.HomeBwBigPopLayerLayoutBinding;
import com.cyderia.android.home.databinding.HomeBwPopLayerLayoutBinding;
import com.cyderia.android.home.databinding.HomeBwSmallPopLayerLayoutBinding;
import com.cyderia.android.home.viewmodel.HomeBigPopLayerViewModel;
import com.cyderia.android.home.viewmodel.HomeSmallPopLayerViewModel;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

/**
 * 展示首页弹出层
 */
public class HomeBWPopLayerView extends RelativeLayout implements IEventService {

    private static final String TAG = "HomeBWPopLayerView";
    /**
     * Static, yet initialize assigns a fresh set, so each new instance forgets the uuids recorded
     * by earlier ones.
     */
    private static HashSet<String> mPopLayerStatusSet;

    private HomeBwPopLayerLayoutBinding mHomeBwPopLayerLayoutBinding;
    private HomeBwBigPopLayerLayoutBinding mHomeBwBigPopLayerLayoutBinding;
    private HomeBwSmallPopLayerLayoutBinding mHomeBwSmallPopLayerLayoutBinding;
    /**
     * The Context cast to IEventService; once construction succeeds it is non-null, so the
     * unguarded delegating methods below can use it.
     */
    private IEventService eventServiceProxy;

    private HomeBigPopLayerViewModel mHomeBigPopLayerViewModel;
    private HomeSmallPopLayerViewModel mHomeSmallPopLayerViewModel;

    public HomeBWPopLayerView(Context context) {
        super(context);
        initialize();
    }

    public HomeBWPopLayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public HomeBWPopLayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        // Event setup comes first, so a Context that is not an IEventService throws before
        // anything is inflated.
        initEvent();
        initDataBinding();
        mPopLayerStatusSet = new HashSet<>(1);
    }

    private void initDataBinding() {
        mHomeBwPopLayerLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.home_bw_pop_layer_layout, this, true);
        // Runs when the stub inflates; the null check keeps the layout bound only once and creates
        // its view model alongside.
        mHomeBwPopLayerLayoutBinding.bigPopLayerStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                if (mHomeBwBigPopLayerLayoutBinding == null) {
                    mHomeBwBigPopLayerLayoutBinding = DataBindingUtil.bind(inflated);
                    mHomeBigPopLayerViewModel = new HomeBigPopLayerViewModel(getContext());
                    mHomeBwBigPopLayerLayoutBinding.setViewModel(mHomeBigPopLayerViewModel);
                }
            }
        });

        mHomeBwPopLayerLayoutBinding.smallPopLayerStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                if (mHomeBwSmallPopLayerLayoutBinding == null) {
                    mHomeBwSmallPopLayerLayoutBinding = DataBindingUtil.bind(inflated);
                    mHomeSmallPopLayerViewModel = new HomeSmallPopLayerViewModel(getContext());
                    mHomeBwSmallPopLayerLayoutBinding.setViewModel(mHomeSmallPopLayerViewModel);
                }
            }
        });
    }

    /**
     * Hides the small layer if it exists, inflates the big stub on first use (the listener above
     * then builds the binding), and finally shows the big root.
     */
    private void initBigPopViewDataBinding() {
        if (mHomeBwSmallPopLayerLayoutBinding != null) {
            if (mHomeBwPopLayerLayoutBinding.smallPopLayerStub.isInflated()) {
                mHomeBwPopLayerLayoutBinding.smallPopLayerStub.getRoot().setVisibility(View.GONE);
            }
        }

        if (!mHomeBwPopLayerLayoutBinding.bigPopLayerStub.isInflated()) {
            mHomeBwPopLayerLayoutBinding.bigPopLayerStub.getViewStub().inflate();
        }
        // onDetachedFromWindow nulls the model but keeps the binding, so a new model is created
        // and bound here on the next show.
        if (mHomeBigPopLayerViewModel == null) {
            mHomeBigPopLayerViewModel = new HomeBigPopLayerViewModel(getContext());
            mHomeBwBigPopLayerLayoutBinding.setViewModel(mHomeBigPopLayerViewModel);
        }
        mHomeBwBigPopLayerLayoutBinding.getRoot().setVisibility(VISIBLE);
    }

    /**
     * Mirror of initBigPopViewDataBinding with the two layers swapped.
     */
    private void initSmallPopViewDataBinding() {
        if (mHomeBwBigPopLayerLayoutBinding != null) {
            if (mHomeBwPopLayerLayoutBinding.bigPopLayerStub.isInflated()) {
                mHomeBwPopLayerLayoutBinding.bigPopLayerStub.getRoot().setVisibility(View.GONE);
            }
        }

        if (!mHomeBwPopLayerLayoutBinding.smallPopLayerStub.isInflated()) {
            mHomeBwPopLayerLayoutBinding.smallPopLayerStub.getViewStub().inflate();
        }
        if (mHomeSmallPopLayerViewModel == null) {
            mHomeSmallPopLayerViewModel = new HomeSmallPopLayerViewModel(getContext());
            mHomeBwSmallPopLayerLayoutBinding.setViewModel(mHomeSmallPopLayerViewModel);
        }
        mHomeBwSmallPopLayerLayoutBinding.getRoot().setVisibility(VISIBLE);
    }

    private void initEvent() {
        Context context = getContext();

        if (context instanceof IEventService) {
            eventServiceProxy = (IEventService) context;
            eventServiceProxy.addChildInterceptor(this);
        } else {
            throw new IllegalArgumentException("content不是IEventService类型，无法加到子节点");
        }
    }

    /**
     * 核心的方法就是显示首页弹出层.
     */
    public void showPopLayer() {
        // Reads the info from the cache under a fixed key; with no cached info nothing changes.
        BWPopLayerInfo info = (BWPopLayerInfo) BwCacheUtil.getInstance(getContext()).objectForKey("bw_pop_layer_info");
        if (info == null) {
            return;
        }

        // 同一uuid的弹出层只处理一次
        if (mPopLayerStatusSet.contains(info.getUuid())) {
            return;
        }

        // 时间范围内的直接弹出大弹窗
        if (info.isTimeRemain()) {
            // The uuid is recorded only on the big path, so later calls for the same uuid return
            // early, while the small and close paths may run again.
            mPopLayerStatusSet.add(info.getUuid());
            showBigPopLayer(info);
        } else {
            // 时间范围外，上次显示的是小弹窗则继续显示小弹窗，否则关闭
            if (info.isLastTimeShowSmallPopLayer(info.getPopLayerStatus())) {
                showSmallPopLayer(info);
            } else {
                closePopLayer();
            }
        }
    }

    /**
     * Only tab 0 may show the layer; any other tab hides it. Returning to tab 0 shows it again
     * only when the cached status is SHOW_SMALL_POP_LAYER, and otherwise leaves visibility as it
     * is.
     */
    public void onTabChanged(int tid) {
        if (tid != 0) {
            setVisibility(GONE);
        } else {
            BWPopLayerInfo info = (BWPopLayerInfo) BwCacheUtil.getInstance(getContext()).objectForKey("bw_pop_layer_info");
            if (info != null && info.getPopLayerStatus() == BWPopLayerInfo.POP_LAYER_STATUS.SHOW_SMALL_POP_LAYER) {
                setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 展示大的弹出层.
     */
    private void showBigPopLayer(BWPopLayerInfo info) {
        // The whole container may have been hidden by closePopLayer or onTabChanged, so it is made
        // visible before the inner layer is set up.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        // Must run before setPopInfo, since it creates the view model that call uses.
        initBigPopViewDataBinding();
        mHomeBigPopLayerViewModel.setPopInfo(info);
    }

    private void showSmallPopLayer(BWPopLayerInfo info) {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        initSmallPopViewDataBinding();
        mHomeSmallPopLayerViewModel.setPopLayerInfo(info);
    }

    public void closePopLayer() {
        setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:{
                if (mHomeBwSmallPopLayerLayoutBinding != null
                        && mHomeBwSmallPopLayerLayoutBinding.getRoot().getVisibility() == VISIBLE) {
                    return false;
                }
                result = true;
            }break;
            default: {
                result = super.onTouchEvent(event);
            }break;
        }
        return result;
    }

    @Override
    public boolean onInterceptEvent(int eventId, Object data) {

        // 71: 大弹窗, 72: 小弹窗, 73: 关闭弹窗
        if (eventId == 71) {
            showBigPopLayer((BWPopLayerInfo) data);
        } else if (eventId == 72) {
            showSmallPopLayer((BWPopLayerInfo) data);
        } else if (eventId == 73) {
            closePopLayer();
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        Logger.logDebug(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        if(mHomeSmallPopLayerViewModel != null){
            Log.d(TAG, "destroy: mHomeSmallPopLayerViewModel saveStatus");
            mHomeSmallPopLayerViewModel.destroy();
            mHomeSmallPopLayerViewModel = null;
        }
        if(mHomeBigPopLayerViewModel != null){
            Log.d(TAG, "destroy: mHomeBigPopLayerViewModel saveStatus");
            mHomeBigPopLayerViewModel.destroy();
            mHomeBigPopLayerViewModel = null;
        }
    }

    @Override
    public void destroy() {
        Log.d(TAG, "destroy: ");
        if (eventServiceProxy != null) {
            eventServiceProxy.destroy();
        }
    }

    @Override
    public void registerRemoteEvent(int... eventIds) {
        if (eventServiceProxy != null) {
            eventServiceProxy.registerRemoteEvent(eventIds);
        }
    }

    @Override
    public void unregisterRemoteEvent(int... eventIds) {
        if (eventServiceProxy != null) {
            eventServiceProxy.unregisterRemoteEvent(eventIds);
        }
    }

    @Override
    public void dispatchRemoteEvent(int eventId, Object data) {
        if (eventServiceProxy != null) {
            eventServiceProxy.dispatchRemoteEvent(eventId, data);
        }
    }

    @Override
    public boolean dispatchLocalEvent(int eventId, Object data) {
        return eventServiceProxy.dispatchLocalEvent(eventId, data);
    }

    @Override
    public void addChildInterceptor(IEventInterceptor... eventInterceptors) {
        eventServiceProxy.addChildInterceptor(eventInterceptors);
    }

    @Override
    public List<WeakReference> getChildInterceptors() {
        return eventServiceProxy.getChildInterceptors();
    }

    @Override
    public void removeChildInterceptor(IEventInterceptor... eventInterceptors) {
        eventServiceProxy.removeChildInterceptor(eventInterceptors);
    }

    @Override
    public void addChildService(ILocalEventService service) {
        if (eventServiceProxy != null) {
            eventServiceProxy.addChildService(service);
        }
    }

    @Override
    public List<WeakReference> getChildServices() {
        // Returns null instead of a list when there is no proxy.
        return eventServiceProxy != null ? eventServiceProxy.getChildServices() : null;
    }

    @Override
    public void removeChildService(ILocalEventService service) {
        if (eventServiceProxy != null) {
            eventServiceProxy.removeChildService(service);
        }
    }

    @Override
    public boolean dispatchRecurseDownward(int eventId, Object eventData) {
        return eventServiceProxy.dispatchRecurseDownward(eventId, eventData);
    }

    @Override
    public boolean dispatchRecurseUpward(int eventId, Object eventData) {
        return eventServiceProxy.dispatchRecurseUpward(eventId, eventData);
    }
}
