/*
 * Inflates a data-bound banner layout into this FrameLayout and connects it to a banner view model
 * and a member view model, each supplied by the caller or created on demand. Every constructor
 * inflates the binding at once, so it already exists when initViewModel and initMemberViewModel
 * attach their models. processSuspendBannerShow compares on-screen bottom edges and leaves exactly
 * one of this view and a given scroll view visible. Detaching from the window destroys the banner
 * view model only.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cyderia.android.home.HomeBeansBannerDataBinding;
import com.cyderia.android.home.viewmodel.HomeBeansBannerViewModel;
import com.cyderia.android.home.viewmodel.member.HomeBeanBannerMemberViewModel;

public class HomeBeansBannerView extends FrameLayout {

    private final String TAG = "HomeBeansBannerView";
    private HomeBeansBannerDataBinding mDataBinding;
    private HomeBeansBannerViewModel mViewModel;
    private HomeBeanBannerMemberViewModel mHomeBeanBannerMemberViewModel;

    public HomeBeansBannerView(Context context) {
        super(context);
        initView();
    }

    public HomeBeansBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeBeansBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by all three constructors; attaches the inflated layout to this view so mDataBinding
     * is never null after construction.
     */
    private void initView() {
        mDataBinding = HomeBeansBannerDataBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Uses measured heights, so it needs a completed measure pass. Example: banner top 900, height
     * 200 gives bottom 1100; scroll view top 100, height 900 gives bottom 1000; 1100 > 1000, so
     * the banner shows and the scroll view is hidden.
     */
    public void processSuspendBannerShow(View mainScrollView) {
        int bannerPosition = getYLocationInWindow(this);
        int scrollViewPosition = getYLocationInWindow(mainScrollView);
        if (bannerPosition + getMeasuredHeight() > scrollViewPosition + mainScrollView.getMeasuredHeight()) {
            setVisibility(View.VISIBLE);
            mainScrollView.setVisibility(INVISIBLE);
        } else {
            mainScrollView.setVisibility(VISIBLE);
            setVisibility(INVISIBLE);
        }
    }

    public void initViewModel(HomeBeansBannerViewModel homeBeansBannerViewModel) {
        // A null argument makes a fresh model from this view's context; in both cases
        // registerListeners runs before the model is bound.
        if(homeBeansBannerViewModel==null) {
            mViewModel = new HomeBeansBannerViewModel(getContext());
        } else {
            mViewModel = homeBeansBannerViewModel;
        }
        mViewModel.registerListeners();
        mDataBinding.setViewModel(mViewModel);
    }

    public void initMemberViewModel(HomeBeanBannerMemberViewModel memberViewModel){
        if(memberViewModel==null) {
            mHomeBeanBannerMemberViewModel = new HomeBeanBannerMemberViewModel(getContext());
        } else {
            mHomeBeanBannerMemberViewModel = memberViewModel;
        }
        mDataBinding.memberView.setViewModel(mHomeBeanBannerMemberViewModel);
    }

    public HomeBeansBannerViewModel getViewModel() {
        return mViewModel;
    }

    public HomeBeanBannerMemberViewModel getmHomeBeanBannerMemberViewModel() {
        return mHomeBeanBannerMemberViewModel;
    }

    /**
     * Reads the y coordinate from getLocationOnScreen. Both views in processSuspendBannerShow use
     * this, so their positions are compared in the same coordinate space.
     */
    private int getYLocationInWindow(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }
}
