/*
 * Builds a FrameLayout that holds a ViewPager and a circle indicator drawn over its bottom centre.
 * An inner adapter fills the pager by asking the view listener for each page or, when there is
 * none, the subclass's getImageView and then the image listener. setPageCount stores the count,
 * passes it to the indicator, rebuilds every page and picks the start position; a subclass that
 * repeats pages widens getAdapterCount. Auto play is a single runnable posted on this view: each
 * run advances one page and reposts itself, while touches, detaching and setAutoPlay(false) remove
 * it.
 */
package com.cyderia.android.widget.carouselview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyderia.android.widget.data.ImgInfo;

/**
 * Pages through views given by a {@link ViewListener}, or through images made by
 * {@link #getImageView} and filled by an {@link ImageListener}; a circle indicator follows the
 * page, and with auto play the pages advance every slide interval, from the last back to the first.
 */
public abstract class AbsCarouselView extends FrameLayout {
    /**
     * Milliseconds between slides, since postDelayed takes its delay in milliseconds.
     */
    private static final int DEFAULT_SLIDE_INTERVAL = 3500;

    /**
     * Made by createViewPager, so a subclass can supply its own pager class; it fills the whole
     * frame.
     */
    protected ViewPager containerViewPager;
    private CirclePageIndicator mIndicator;
    /**
     * The real number of pages, which the indicator shows; it differs from getAdapterCount only
     * when a subclass repeats the pages.
     */
    private int mPageCount;
    private ViewListener mViewListener;
    private ImageListener mImageListener;
    /**
     * Read by playCarousel and dispatchTouchEvent; while it is false, nothing reposts the slide
     * runnable.
     */
    private boolean mAutoPlay;
    private boolean mDisableAutoPlayOnUserInteraction;
    private boolean mAnimateOnBoundary = true;
    private int mSlideInterval = DEFAULT_SLIDE_INTERVAL;
    private int mIndicatorMarginVertical;
    private int mIndicatorMarginHorizontal;

    /**
     * Each run moves one page on and reposts itself. With 3 pages at position 2, next is 3, which
     * is not below the count, so the pager jumps back to 0, animated only if mAnimateOnBoundary is
     * set. With zero or one page nothing moves, but the loop keeps ticking, so a later
     * setPageCount starts sliding on its own.
     */
    private final Runnable mSlideRunnable = new Runnable() {
        @Override
        public void run() {
            int count = getAdapterCount();
            if (count > 1) {
                int next = containerViewPager.getCurrentItem() + 1;
                if (next >= count) {
                    containerViewPager.setCurrentItem(0, mAnimateOnBoundary);
                } else {
                    containerViewPager.setCurrentItem(next, true);
                }
            }
            // Reposting from inside run keeps the loop alive; playCarousel first removes this
            // runnable, so at most one post is ever pending.
            playCarousel();
        }
    };

    public AbsCarouselView(Context context) {
        this(context, null);
    }

    public AbsCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        containerViewPager = createViewPager(context);
        // The view system saves and restores state only for views with an id, so the pager gets a
        // fresh one.
        containerViewPager.setId(View.generateViewId());
        addView(containerViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new CirclePageIndicator(context);
        // Added after the pager, so the FrameLayout draws the indicator on top of the pages.
        addView(mIndicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        // The adapter is in place before the indicator is bound to the pager.
        containerViewPager.setAdapter(new CarouselPagerAdapter());
        mIndicator.setViewPager(containerViewPager);
    }

    /**
     * Hook for subclasses that need another ViewPager type; the constructor calls it before
     * anything else is set up.
     */
    protected ViewPager createViewPager(Context context) {
        return new ViewPager(context);
    }

    /** Pages the pager holds; the real page count unless a subclass repeats them. */
    protected int getAdapterCount() {
        return mPageCount;
    }

    public abstract ImageView getImageView(Context context, int position);

    public abstract void renderImageView(ImageView imageView, ImgInfo info, int position);

    public void setViewListener(ViewListener viewListener) {
        mViewListener = viewListener;
    }

    public void setImageListener(ImageListener imageListener) {
        mImageListener = imageListener;
    }

    /**
     * Rebuilds the pages and shows the first.
     */
    public void setPageCount(int pageCount) {
        setPageCount(pageCount, true);
    }

    /**
     * Rebuilds the pages; showFirst false keeps the current position, unless it is still position
     * zero. The first page is position zero, or, when a subclass repeats the pages, the middle
     * position that maps to page zero, so the pages can be swiped both ways.
     */
    public void setPageCount(int pageCount, boolean showFirst) {
        mPageCount = pageCount;
        // The indicator gets the real count, never the repeated adapter count.
        mIndicator.setmTotalCount(pageCount);
        // Rebuilds every page, so the pager's count is the new one before the position below is
        // chosen.
        notifydatasetchanged();
        // Example with a subclass holding 1000 positions for 3 pages: middle is 500, and 500 % 3
        // is 2, so the pager starts at 498, a multiple of 3. Without repeating, getAdapterCount
        // equals pageCount and the start is 0.
        int middle = getAdapterCount() / 2;
        // A pager still at position zero is moved too, so a repeating carousel leaves its left
        // edge and can be swiped both ways.
        if (showFirst || getCurrentItem() == 0) {
            containerViewPager.setCurrentItem(getAdapterCount() > pageCount ? middle - middle % pageCount : 0, false);
        }
        if (mAutoPlay) {
            // Restarts the timer, so the first slide comes one full interval after the rebuild.
            playCarousel();
        }
    }

    public int getPageCount() {
        return mPageCount;
    }

    public void notifydatasetchanged() {
        // The adapter reports every page as POSITION_NONE, so this destroys and re-instantiates
        // all pages, picking up the current listeners and count.
        containerViewPager.getAdapter().notifyDataSetChanged();
        // The indicator's count may have changed, so it is measured and drawn again.
        mIndicator.requestLayout();
        mIndicator.invalidate();
    }

    public void setCurrentItem(int item) {
        containerViewPager.setCurrentItem(item);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        containerViewPager.setCurrentItem(item, smoothScroll);
    }

    public int getCurrentItem() {
        return containerViewPager.getCurrentItem();
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        containerViewPager.addOnPageChangeListener(listener);
    }

    /**
     * Turning it on schedules the first slide one interval from now; turning it off cancels the
     * pending one.
     */
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        if (autoPlay) {
            playCarousel();
        } else {
            pauseCarousel();
        }
    }

    public void playCarousel() {
        // Cancelling first means repeated calls never stack posts; with auto play off, the call
        // only cancels.
        removeCallbacks(mSlideRunnable);
        if (mAutoPlay) {
            postDelayed(mSlideRunnable, mSlideInterval);
        }
    }

    public void pauseCarousel() {
        removeCallbacks(mSlideRunnable);
    }

    public void setSlideInterval(int slideInterval) {
        // A pending slide is rescheduled, so the new interval counts from this call.
        mSlideInterval = slideInterval;
        playCarousel();
    }

    /** When set, a touch on the pages stops auto play for good. */
    public void setDisableAutoPlayOnUserInteraction(boolean disable) {
        mDisableAutoPlayOnUserInteraction = disable;
    }

    /** Whether the jump from the last page back to the first is animated. */
    public void setAnimateOnBoundary(boolean animate) {
        mAnimateOnBoundary = animate;
    }

    /** -1 keeps the plain slide; no other transformer is offered. */
    public void setPageTransformer(int transformer) {
        // Any other value leaves the current transformer as it is.
        if (transformer == -1) {
            containerViewPager.setPageTransformer(false, null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is only watched here; super still passes it on, so the pager still gets
        // swipes. A press either pauses until release or, when disabling on interaction is set,
        // clears mAutoPlay, so the later up or cancel does not restart the timer.
        if (mAutoPlay && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (mDisableAutoPlayOnUserInteraction) {
                setAutoPlay(false);
            } else {
                pauseCarousel();
            }
        } else if (mAutoPlay && (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            playCarousel();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setIndidatorVisibility(int visibility) {
        mIndicator.setVisibility(visibility);
    }

    public void setIndicatorGravity(int gravity) {
        // The constructor added the indicator with FrameLayout LayoutParams, which makes this cast
        // hold.
        LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
        params.gravity = gravity;
        mIndicator.setLayoutParams(params);
    }

    public void setIndicatorMarginVertical(int margin) {
        mIndicatorMarginVertical = margin;
        updateIndicatorMargins();
    }

    public int getIndicatorMarginVertical() {
        return mIndicatorMarginVertical;
    }

    public void setIndicatorMarginHorizontal(int margin) {
        mIndicatorMarginHorizontal = margin;
        updateIndicatorMargins();
    }

    public int getIndicatorMarginHorizontal() {
        return mIndicatorMarginHorizontal;
    }

    private void updateIndicatorMargins() {
        LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
        // The horizontal margin goes on left and right and the vertical one on top and bottom;
        // setting the params again triggers a new layout.
        params.setMargins(mIndicatorMarginHorizontal, mIndicatorMarginVertical, mIndicatorMarginHorizontal, mIndicatorMarginVertical);
        mIndicator.setLayoutParams(params);
    }

    public void setOrientation(int orientation) {
        mIndicator.setOrientation(orientation);
    }

    public void setFillColor(int color) {
        mIndicator.setFillColor(color);
    }

    public void setPageColor(int color) {
        mIndicator.setPageColor(color);
    }

    public void setRadius(float radius) {
        mIndicator.setRadius(radius);
    }

    public void setSnap(boolean snap) {
        mIndicator.setSnap(snap);
    }

    public void setStrokeColor(int color) {
        mIndicator.setStrokeColor(color);
    }

    public void setStrokeWidth(float width) {
        mIndicator.setStrokeWidth(width);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes auto play once the view is shown again, if it is on.
        playCarousel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending slide, so the runnable does not go on firing for a view that is off
        // screen.
        pauseCarousel();
    }

    /**
     * Each page's view is its own key object, and every change rebuilds all pages.
     */
    private class CarouselPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return getAdapterCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page;
            if (mViewListener != null) {
                // A view listener, when set, wins over the image path, and its view is used as
                // returned.
                page = mViewListener.setViewForPosition(position);
            } else {
                ImageView imageView = getImageView(getContext(), position);
                if (mImageListener != null) {
                    mImageListener.setImageForPosition(position, imageView);
                }
                page = imageView;
            }
            // A view listener may hand back the same view for repeated positions.
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page view itself, as instantiateItem returned it.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Tells the pager that no page keeps its place after notifyDataSetChanged, so each one
            // is destroyed and built again.
            return POSITION_NONE;
        }
    }
}
