/*
 * Hosts a data-bound title bar and ties its life to the window and to BlockMsgManager. Both
 * constructors register the view as a child interceptor of its Context, so the Context must
 * implement IEventService or construction throws. setViewModel inflates the layout once and binds
 * the TitleViewModel. Visibility and window-focus changes start or pause the carousel in that
 * layout. Attaching adds the view model to BlockMsgManager, and detaching ends it.
 */
package com.cyderia.android.base.blockmsg;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.R;
import com.cyderia.android.base.databinding.HomeBlockTitlebarBinding;

public class BlockTitleView extends RelativeLayout implements IEventInterceptor {
    private TitleViewModel mTitleViewModel;
    private HomeBlockTitlebarBinding bannerBinding;

    public BlockTitleView(Context context) {
        super(context);
        // Registration happens in the constructor, before any view model exists, so a wrong
        // Context is rejected at inflation time rather than later.
        if (context instanceof IEventService) {
            ((IEventService) context).addChildInterceptor(this);
        } else {
            throw new IllegalArgumentException("content不是IEventService类型，无法加到子节点");
        }
    }

    public BlockTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof IEventService) {
            ((IEventService) context).addChildInterceptor(this);
        } else {
            throw new IllegalArgumentException("content不是IEventService类型，无法加到子节点");
        }
    }

    public void setViewModel(TitleViewModel mTitleViewModel) {
        // The layout is inflated and attached to this view on the first call only; later calls
        // bind the given view model to the same title bar.
        if (bannerBinding == null) {
            bannerBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.home_block_titlebar, this, true);
        }
        this.mTitleViewModel = mTitleViewModel;
        bannerBinding.setViewModel(this.mTitleViewModel);
    }

    @Override
    public boolean onInterceptEvent(int eventType, Object event) {
        // Returns false for every event type and ignores the event object.
        return false;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be this view or an ancestor. Any state other than VISIBLE pauses the
        // carousel. The null checks cover calls made before setViewModel has inflated the layout.
        if (visibility == View.VISIBLE) {
            if (bannerBinding != null && bannerBinding.carouselView != null) {
                bannerBinding.carouselView.playCarousel();
            }

        } else {
            if (bannerBinding != null && bannerBinding.carouselView != null) {
                bannerBinding.carouselView.pauseCarousel();
            }

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing window focus pauses the carousel even while the view stays VISIBLE, and regaining
        // focus resumes it.
        if (hasWindowFocus) {
            if (bannerBinding != null && bannerBinding.carouselView != null) {
                bannerBinding.carouselView.playCarousel();
            }

        } else {
            if (bannerBinding != null && bannerBinding.carouselView != null) {
                bannerBinding.carouselView.pauseCarousel();
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching ends the view model, which unregisters it from BlockMsgManager; re-attaching
        // registers it again.
        if (mTitleViewModel != null) {
            mTitleViewModel.onDestroy();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The TitleViewModel constructor already registers itself, so this call matters when the
        // view is attached again after a detach has ended the view model.
        if (mTitleViewModel != null) {
            BlockMsgManager.getInstance().addObserver(mTitleViewModel);
        }
    }
}
