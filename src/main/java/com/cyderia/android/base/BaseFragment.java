package com.cyderia.android.base;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.mvvm.MVVMBaseSupportV4Fragment;
import com.cyderia.android.base.actionbar.ActionBarDelegate;
import com.cyderia.android.base.actionbar.StatusBarUtil;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.cache.BwCacheUtil;

/**
 * 基础Fragment：MVVM事件服务、自带的ActionBar（ab_default_toolbar）以及显示/隐藏回调。
 * onShow/onHidden follow both the resume/pause cycle and show/hide by the fragment manager.
 */
public class BaseFragment extends MVVMBaseSupportV4Fragment {

    protected ActionBarDelegate mActionBarDelegate;

    /**
     * Built lazily from ab_default_toolbar; null while the fragment has no activity.
     */
    public ActionBarDelegate getActionBarDelegate() {
        // Built once and kept; it is never cleared, so the same delegate and toolbar view are
        // reused for the fragment's life.
        if (mActionBarDelegate == null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                View toolbarView = View.inflate(activity, R.layout.ab_default_toolbar, null);
                mActionBarDelegate = new ActionBarDelegate((ViewGroup) toolbarView, this);
            }
        }
        return mActionBarDelegate;
    }

    /**
     * 将内容view包在ActionBar下面。
     * With translucent set (KitKat and later) the status bar is made translucent and the bar grows
     * by the status bar height, so its content stays below the status bar.
     */
    public View wrappedViewWithActionBar(View view, boolean translucent) {
        Context context = view.getContext();
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);

        // Without an activity the delegate is null, so this must only be called while the fragment
        // is attached.
        View actionBarView = getActionBarDelegate().getActionBarView();
        int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.bw_toolBar_height);
        LinearLayout.LayoutParams toolbarParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight);
        if (translucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.updateStatusBar(getActivity());
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
            actionBarView.setPadding(0, statusBarHeight, 0, 0);
            // Example: a 48px toolbar with a 24px status bar gives a 72px bar, and the 24px top
            // padding keeps the toolbar content in the lower 48px.
            toolbarParams.height += statusBarHeight;
        }
        container.addView(actionBarView, toolbarParams);
        // Weight 1 gives the content all the height left under the bar.
        container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return container;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still gets onResume; its onShow waits for onHiddenChanged(false).
        if (!isHidden()) {
            onShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A hidden fragment already got onHidden from onHiddenChanged, so pausing must not send it
        // twice.
        if (!isHidden()) {
            onHidden();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide by the fragment manager do not pause or resume, so visibility changes
        // arrive only here.
        if (hidden) {
            onHidden();
        } else {
            onShow();
        }
    }

    /**
     * 是否已到刷新间隔（15分钟）。The time is read from the cache under key; with none stored, now
     * is stored and the interval counts as reached. Callers stamp the time when they refresh.
     */
    protected boolean isReachedRefreshInterval(String key) {
        // 15 * 60 * 1000 = 900,000 ms.
        long interval = 15 * 60 * 1000L;
        long now = System.currentTimeMillis();
        Object lastTime = BwCacheUtil.getInstance(GlobalService.getAppContext()).objectForKey(key, null);
        if (lastTime instanceof Long) {
            // Strictly greater: exactly 15 minutes is not yet reached. A stored value that is not
            // a Long counts as none and is overwritten below.
            return now - (Long) lastTime > interval;
        }
        // Only the first call, or one finding no Long, stamps the time; otherwise the caller has
        // to.
        BwCacheUtil.getInstance(GlobalService.getAppContext()).setObjectForKey(key, now, false);
        return true;
    }

    /**
     * 页面可见时调用
     */
    protected void onShow() {
    }

    /**
     * 页面不可见时调用
     */
    protected void onHidden() {
    }
}
