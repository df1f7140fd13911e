/*
 * Provides a horizontal, swipeable image preview built on AbsCarouselView, with a page counter at
 * the bottom. The constructor loads the images into PreviewHorViewModel before initView, because
 * initView reads the image count once for the page count and the counter total. Each page holds a
 * ZoomableView whose page is tagged "preview_" plus its index, which lets getCurrentItemView find
 * the page at mCurrentPos. mCurrentPos is kept in step by both page selection and setCurrentItem
 * and drives the 1-based counter text. While attached, the view is an interceptor on an
 * IEventService context and answers event -1034 by calling resetOriginalSize on the current page's
 * image; onDetachedFromWindow unregisters it and destroys both view models.
 */
package com.cyderia.android.base.business.imagepreview.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.imagepreview.data.PreviewImageInfo;
import com.cyderia.android.base.business.imagepreview.viewmodel.PreviewHorBottomViewModel;
import com.cyderia.android.base.business.imagepreview.viewmodel.PreviewHorViewModel;
import com.cyderia.android.base.widget.zoomableview.anyimageview.ZoomableView;
import com.cyderia.android.widget.carouselview.AbsCarouselView;
import com.cyderia.android.widget.carouselview.ViewListener;
import com.cyderia.android.widget.data.ImgInfo;

import java.util.List;

class PreviewHorView extends AbsCarouselView implements IEventInterceptor {

    private PreviewHorViewModel mImageHorPreViewModel;
    private PreviewHorBottomViewModel mPreviewHorBottomViewModel;
    private PreviewView.OnClickItemListener mOnClickItemListener;
    private PreviewView.OnItemLongPressListener mOnItemLongPressListener;
    private int mCurrentPos;
    /**
     * Builds each page on demand. The click and long-press handlers capture the page index, so
     * callbacks report the position of the page that was touched.
     */
    ViewListener viewListener = new ViewListener() {
        @Override
        public View setViewForPosition(final int position) {
            View view = inflate(getContext(), R.layout.preview_hor_view_item, null);

            ZoomableView imageView = (ZoomableView) view.findViewById(R.id.preview_item_iv);

            // The view model loads the image at this index into the zoomable view.
            mImageHorPreViewModel.renderImage(imageView, position);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickItemListener != null) {
                        mOnClickItemListener.onClick(position);
                    }
                }
            });

            imageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemLongPressListener != null) {
                        // The URL is read from the model's list at press time, not when the page
                        // was built.
                        mOnItemLongPressListener.onPress(position,
                                mImageHorPreViewModel.imageInfos.get(position).imageUrl);
                    }
                    // The long press is consumed when a listener handled it, so no click follows
                    // on release.
                    return mOnItemLongPressListener != null;
                }
            });
            // The tag ties this page to its index so findViewWithTag in getCurrentItemView can
            // find it.
            view.setTag(makeImageViewTag(position));
            return view;
        }
    };
    public ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The counter is 1-based: selecting page index 2 shows page 3.
            mCurrentPos = position;
            if (mPreviewHorBottomViewModel != null) {
                mPreviewHorBottomViewModel.updatePageText(mCurrentPos + 1);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public PreviewHorView(Context context, List<PreviewImageInfo> imageNet) {
        super(context);
        mImageHorPreViewModel = new PreviewHorViewModel(context);
        // Registered here and removed again in onDetachedFromWindow.
        if (context instanceof IEventService) {
            ((IEventService) context).addChildInterceptor(this);
        }
        setImagePreviewInfos(imageNet);
        initView();
    }

    @Override
    public ImageView getImageView(Context context, int position) {

        return null;
    }

    @Override
    public void renderImageView(ImageView imageView, ImgInfo info, int position) {
    }

    public void setImagePreviewInfos(List<PreviewImageInfo> imagePreviewInfos) {
        // Replaces the model's list only; the carousel's page count set in initView is not changed
        // here.
        if (mImageHorPreViewModel != null) {
            mImageHorPreViewModel.replaceImageInfos(imagePreviewInfos);
        }
    }

    private void initView() {
        setPageCount(mImageHorPreViewModel.getImageCount());
        setAutoPlay(false);
        setIndidatorVisibility(View.GONE);
        // Called after setPageCount so the counter and the carousel read the same image count.
        addBottomIndicator();
        setViewListener(viewListener);
        addOnPageChangeListener(mOnPageChangeListener);
    }

    /**
     * add page bottom
     */
    private void addBottomIndicator() {
        mPreviewHorBottomViewModel = new PreviewHorBottomViewModel(getContext());
        mPreviewHorBottomViewModel.setTotal(mImageHorPreViewModel.getImageCount());
        // mCurrentPos is still 0 at this point, so the counter shows 1 until setCurrentItem or a
        // page change moves it.
        mPreviewHorBottomViewModel.updatePageText(mCurrentPos + 1);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bar spans the full width and is pinned to the bottom of the carousel.
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        addView(new PreviewBottomView(getContext(), mPreviewHorBottomViewModel), lp);
    }

    private String makeImageViewTag(int position) {
        return "preview_" + position;
    }


    public void setClickItemListener(PreviewView.OnClickItemListener listener) {
        mOnClickItemListener = listener;
    }

    public void setLongPressListener(PreviewView.OnItemLongPressListener listener) {
        mOnItemLongPressListener = listener;
    }

    @Override
    public void setCurrentItem(int item) {
        // Clamps the index into [0, count-1]: with 5 pages, 7 becomes 4 and -2 becomes 0. With no
        // pages, the first step gives -1 and the second lifts it to 0.
        item = getPageCount() <= item ? getPageCount() - 1 : item;
        item = item < 0 ? 0 : item;
        mCurrentPos = item;
        if (mPreviewHorBottomViewModel != null) {
            mPreviewHorBottomViewModel.updatePageText(mCurrentPos + 1);
        }
        super.setCurrentItem(item);
    }

    public View getCurrentItemView() {
        // Returns null when no page currently held by the pager carries the tag for mCurrentPos.
        return containerViewPager.findViewWithTag(makeImageViewTag(mCurrentPos));
    }

    @Override
    public boolean onInterceptEvent(int eventType, Object obj) {
        // Returning true marks the event as handled here; other event types are left to other
        // interceptors.
        if (-1034 == eventType) {
            viewOriginImage();
            return true;
        }
        return false;
    }

    private void viewOriginImage() {
        View view = getCurrentItemView();
        // The current page may not be among the pager's children, in which case nothing is reset.
        if (view == null) {
            return;
        }
        ZoomableView imageView = (ZoomableView) view.findViewById(R.id.preview_item_iv);
        if (imageView != null) {
            imageView.resetOriginalSize();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both view models are destroyed on every detach, after the interceptor is removed.
        if (getContext() != null && getContext() instanceof IEventService) {
            ((IEventService) getContext()).removeChildInterceptor(this);
        }
        if (mImageHorPreViewModel != null) {
            mImageHorPreViewModel.onDestroy();
        }

        if (mPreviewHorBottomViewModel != null) {
            mPreviewHorBottomViewModel.onDestroy();
        }
        super.onDetachedFromWindow();
    }
}
