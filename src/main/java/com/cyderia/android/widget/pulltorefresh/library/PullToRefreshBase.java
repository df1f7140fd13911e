/*
 * Stacks an optional header, the wrapped refreshable view and an optional footer in a vertical
 * LinearLayout, with negative padding keeping the loading layouts just outside the visible area.
 * Touch interception decides when a pull starts, using the subclass's isReadyForPullStart/End.
 * Once it has started, onTouchEvent scrolls the whole container by the finger's distance over
 * FRICTION. A state machine (RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING) drives the
 * labels and image of the active loading layout, and mCurrentMode, shared by every path, decides
 * whether that is the header or the footer. Entering REFRESHING scrolls to hold that layout in
 * view and calls the listener; onRefreshComplete() scrolls back.
 */
package com.cyderia.android.widget.pulltorefresh.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyderia.android.widget.R;
import com.cyderia.android.widget.pulltorefresh.library.internal.ChickenLoadingLayout;
import com.cyderia.android.widget.pulltorefresh.library.internal.GoldenBeanLoadingLayout;
import com.cyderia.android.widget.pulltorefresh.library.internal.GoldenBeanRedStyleLoadingLayout;
import com.cyderia.android.widget.pulltorefresh.library.internal.LoadingLayout;

/**
 * Wraps a scrolling view T: pulled down at its start it shows the header and, released past the
 * header's height, calls the refresh listener; pulled up at its end it does the same with the
 * footer (load more). onRefreshComplete() hides them again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Pulled distance is the finger's distance divided by this. */
    private static final float FRICTION = 2.0f;
    /**
     * Length in milliseconds of every animated scroll made by smoothScrollTo.
     */
    private static final int SCROLL_DURATION = 200;

    /**
     * The ints are the values read from the ptrMode attribute; BOTH is 0x3, the two single ends
     * combined.
     */
    public enum Mode {
        DISABLED(0x0), PULL_FROM_START(0x1), PULL_FROM_END(0x2), BOTH(0x3);

        private final int value;

        Mode(int value) {
            this.value = value;
        }

        /**
         * Any int that matches no mode falls back to PULL_FROM_START; for example, 5 yields
         * PULL_FROM_START, not DISABLED.
         */
        static Mode mapIntToValue(int value) {
            for (Mode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return PULL_FROM_START;
        }

        /**
         * False for DISABLED and PULL_FROM_END.
         */
        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        /**
         * False for DISABLED and PULL_FROM_START.
         */
        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * A drag goes RESET, then PULL_TO_REFRESH, then RELEASE_TO_REFRESH past the threshold; a
     * release there enters REFRESHING, and any other release, or onRefreshComplete(), goes back to
     * RESET.
     */
    enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Lets the callback tell which end was pulled, using mCurrentMode when the refresh starts.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Minimum vertical travel, in pixels, before a move counts as a pull.
     */
    private final int mTouchSlop;
    /**
     * mInitialMotionY stays at the ACTION_DOWN position and is what pull distance is measured
     * from. mLastMotionX is set only on down, so the horizontal check compares against the total
     * sideways travel.
     */
    private float mInitialMotionY, mLastMotionY, mLastMotionX;
    private boolean mIsBeingDragged;
    private State mState = State.RESET;
    private Mode mMode;
    /** PULL_FROM_START or PULL_FROM_END while a pull or refresh is under way. */
    private Mode mCurrentMode;
    private T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    /**
     * Kept so a new scroll animation can cancel the running one and the two never fight over
     * scrollY.
     */
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    /**
     * Order matters: the loading layouts must exist before updateUIForMode adds them. The wrapper,
     * with zero height and weight 1, takes whatever room the header and footer leave.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // The styled attributes are read once and handed to both loading layouts, which read their
        // own text colour from them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        mMode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, Mode.PULL_FROM_START.value));
        int animationStyle = a.getInt(R.styleable.PullToRefresh_ptrAnimationStyle, 0);
        mHeaderLayout = createLoadingLayout(context, Mode.PULL_FROM_START, animationStyle, a);
        mFooterLayout = createLoadingLayout(context, Mode.PULL_FROM_END, animationStyle, a);
        // Recycled only after both loading layouts have read from the array.
        a.recycle();

        mRefreshableView = createRefreshableView(context, attrs);
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(wrapper, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        updateUIForMode();
    }

    /**
     * An animationStyle of 2 gives the chicken layout, 1 the red-style bean layout, and any other
     * value, including the default 0, the plain bean layout. Every layout starts reset.
     */
    private LoadingLayout createLoadingLayout(Context context, Mode mode, int animationStyle, TypedArray attrs) {
        LoadingLayout layout;
        if (animationStyle == 2) {
            layout = new ChickenLoadingLayout(context, mode, Orientation.VERTICAL, attrs, true);
        } else if (animationStyle == 1) {
            layout = new GoldenBeanRedStyleLoadingLayout(context, mode, Orientation.VERTICAL, attrs);
        } else {
            layout = new GoldenBeanLoadingLayout(context, mode, Orientation.VERTICAL, attrs);
        }
        layout.reset();
        return layout;
    }

    /**
     * Called from the base constructor, before the subclass's own field initialisers have run, so
     * an override must not rely on subclass fields.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view is scrolled to its start, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** True when the view is scrolled to its end, so a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final LoadingLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    /**
     * Labels set here go to both the header and the footer.
     */
    public final ILoadingLayout getLoadingLayoutProxy() {
        // Builds a new stateless proxy on each call; every label is forwarded to both layouts,
        // even one that the current mode does not show.
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mHeaderLayout.setLastUpdatedLabel(label);
                mFooterLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                mHeaderLayout.setPullLabel(pullLabel);
                mFooterLayout.setPullLabel(pullLabel);
            }
        };
    }

    /**
     * Passing the current mode does nothing. Any other mode re-adds the layouts and resets
     * mCurrentMode, but leaves mState as it is.
     */
    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    /**
     * Only one listener kind is ever set; installing one clears the other.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    /**
     * Ends a refresh: the header or footer scrolls away and both return to their pull labels.
     */
    public final void onRefreshComplete() {
        // Does nothing unless a refresh is running, so calling it during a drag or while idle is
        // harmless.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /**
     * Refreshes from the start as if pulled: shows the header and calls the listener.
     */
    public final void setRefreshing() {
        // Does nothing when a refresh is already running or the mode has no header (PULL_FROM_END
        // or DISABLED). The listener is called synchronously from inside setState.
        if (!isRefreshing() && mMode.showHeaderLoadingLayout()) {
            mCurrentMode = Mode.PULL_FROM_START;
            setState(State.REFRESHING);
        }
    }

    /**
     * Removing before adding keeps each layout in this view at most once; the header always goes
     * first and the footer last.
     */
    private void updateUIForMode() {
        if (mHeaderLayout.getParent() == this) {
            removeView(mHeaderLayout);
        }
        if (mMode.showHeaderLoadingLayout()) {
            super.addView(mHeaderLayout, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (mFooterLayout.getParent() == this) {
            removeView(mFooterLayout);
        }
        if (mMode.showFooterLoadingLayout()) {
            super.addView(mFooterLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        refreshLoadingViewsSize();
        // For BOTH the pull end is not known until a drag starts, so PULL_FROM_START is assumed;
        // DISABLED stays DISABLED.
        mCurrentMode = mMode != Mode.BOTH ? mMode : Mode.PULL_FROM_START;
    }

    /**
     * Negative padding hides the header above the view and the footer below it.
     */
    private void refreshLoadingViewsSize() {
        // Before the first layout the content sizes are 0, so the padding is 0 until onLayout
        // corrects it. With a 120 px header, for example, the top padding becomes -120, and
        // scrollY -120 brings the header fully into view.
        int top = mMode.showHeaderLoadingLayout() ? -mHeaderLayout.getContentSize() : 0;
        int bottom = mMode.showFooterLoadingLayout() ? -mFooterLayout.getContentSize() : 0;
        setPadding(0, top, 0, bottom);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int top = mMode.showHeaderLoadingLayout() ? -mHeaderLayout.getContentSize() : 0;
        int bottom = mMode.showFooterLoadingLayout() ? -mFooterLayout.getContentSize() : 0;
        // Padding is reset only when it differs, which stops a layout loop. It is posted so the
        // padding change, which requests another layout, runs after the current pass.
        if (getPaddingTop() != top || getPaddingBottom() != bottom) {
            // Sizes are known only after the first layout pass.
            post(new Runnable() {
                @Override
                public void run() {
                    refreshLoadingViewsSize();
                }
            });
        }
    }

    /**
     * Used for ACTION_DOWN and before the move direction is known; in BOTH mode either end being
     * reachable is enough.
     */
    private boolean isReadyForPull() {
        switch (mMode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullStart() || isReadyForPullEnd();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled or refreshing, every touch passes straight to the wrapped view.
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        int action = event.getActionMasked();
        // The end of a gesture clears the drag, so the next gesture starts fresh.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a pull has started, every later event of the gesture is intercepted and goes to
        // onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = event.getX();
                    mIsBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) {
                    float y = event.getY();
                    float diff = y - mLastMotionY;
                    float oppositeDiff = Math.abs(event.getX() - mLastMotionX);
                    // mLastMotionY has not moved since ACTION_DOWN, so diff is the total vertical
                    // travel. It must beat both the slop and the sideways travel. With slop 16,
                    // down at (50,100) and a move to (60,130), diff is 30, which exceeds both 16
                    // and 10, so a pull begins.
                    if (Math.abs(diff) > mTouchSlop && Math.abs(diff) > oppositeDiff) {
                        // The sign picks the end: a positive diff (finger down) pulls the header,
                        // a negative one pulls the footer. This matters in BOTH mode when a short
                        // list is ready at both ends.
                        if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            startPull(Mode.PULL_FROM_START, y);
                        } else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            startPull(Mode.PULL_FROM_END, y);
                        }
                    }
                }
                break;
        }
        // Returning true takes the rest of the gesture away from the child view.
        return mIsBeingDragged;
    }

    /**
     * mLastMotionY moves to the current point, but mInitialMotionY stays at the down point, so the
     * distance travelled before the slop was passed still counts in the pull.
     */
    private void startPull(Mode mode, float y) {
        mLastMotionY = y;
        mIsBeingDragged = true;
        mCurrentMode = mode;
        // Only the pulled end stays shown, so a listener can tell a pull down from a pull up.
        mHeaderLayout.setVisibility(mode == Mode.PULL_FROM_START ? View.VISIBLE : View.INVISIBLE);
        mFooterLayout.setVisibility(mode == Mode.PULL_FROM_END ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Gets events that were intercepted above, or that the child did not consume. Returning true
     * on ACTION_DOWN keeps the gesture's later events coming here.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // A refresh starts only when the pull passed the threshold and some listener
                    // is set; any other release scrolls back.
                    if (mState == State.RELEASE_TO_REFRESH && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
                        setState(State.REFRESHING);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * For the footer the scroll is positive and clamped at 0 or more; for the header it is
     * negative and clamped at 0 or less, so moving back past the start point stops at 0. For
     * example, with a 120 px header, down at y 100 and the finger at 400: min(-300, 0)/2 gives
     * -150, the scale is 1.25, and since 120 < 150 the state moves to RELEASE_TO_REFRESH.
     */
    private void pullEvent() {
        int newScrollValue;
        int itemDimension;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            newScrollValue = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
            itemDimension = mFooterLayout.getContentSize();
        } else {
            newScrollValue = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
            itemDimension = mHeaderLayout.getContentSize();
        }
        scrollTo(0, newScrollValue);
        // Skipped at zero pull, and while the size is still 0 before layout, which would otherwise
        // divide by zero.
        if (newScrollValue != 0 && itemDimension > 0) {
            float scale = Math.abs(newScrollValue) / (float) itemDimension;
            LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
            layout.onPull(scale, Math.abs(newScrollValue));
            // RELEASE_TO_REFRESH is reached only from PULL_TO_REFRESH, and the state moves back
            // when the pull drops to the threshold or below, so the labels follow the finger both
            // ways.
            if (mState != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH);
            } else if (mState == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    private void setState(State state) {
        mState = state;
        // Chosen from mCurrentMode, which startPull or setRefreshing set just before.
        LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
        switch (state) {
            case RESET:
                mHeaderLayout.reset();
                mFooterLayout.reset();
                // Visibility comes back only after the scroll home ends, so the end hidden by
                // startPull does not flash in while the container returns.
                smoothScrollTo(0, new Runnable() {
                    @Override
                    public void run() {
                        mHeaderLayout.setVisibility(View.VISIBLE);
                        mFooterLayout.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
                layout.refreshing();
                int size = layout.getContentSize();
                // Scrolls by exactly the content size so the active layout stays fully shown while
                // refreshing; a 100 px footer, for example, gives scrollY 100.
                smoothScrollTo(mCurrentMode == Mode.PULL_FROM_END ? size : -size, null);
                callRefreshListener();
                break;
        }
    }

    /**
     * The single-callback listener wins, though the setters never leave both set.
     */
    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    /**
     * Animates from the current scrollY. Cancelling an older animator still delivers its
     * onAnimationEnd, so a replaced RESET scroll still restores visibility.
     */
    private void smoothScrollTo(int scrollValue, final Runnable onFinished) {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), scrollValue).setDuration(SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        if (onFinished != null) {
            mScrollAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onFinished.run();
                }
            });
        }
        mScrollAnimator.start();
    }
}
