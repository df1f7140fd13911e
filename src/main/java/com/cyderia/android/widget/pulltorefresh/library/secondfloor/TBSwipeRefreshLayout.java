/*
 * Wraps one content view with a header laid out a full screen-height above it and a footer just
 * below it, and moves all children together by setting their translationY to mOffset.
 * onInterceptTouchEvent claims a vertical drag once it passes the touch slop while the content is
 * at its top or bottom; onTouchEvent scales finger movement by the drag rate and feeds it to pull
 * or push, which pick header or footer states from distance thresholds. On finger up or cancel,
 * release picks the final state and animates the offset. While refreshing, in the second floor or
 * loading, isBusy blocks new drags until setRefreshing(false) or setLoadMore(false) is called.
 */
package com.cyderia.android.widget.pulltorefresh.library.secondfloor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Wraps one content view: pulled down at its top it shows the header and, released past the
 * refresh distance, refreshes; pulled further (when enabled) it opens the header's second floor;
 * pushed up at its bottom it shows the footer and loads more.
 */
public class TBSwipeRefreshLayout extends ViewGroup {
    /**
     * Duration in milliseconds of every offset animation started by animateOffsetTo.
     */
    private static final int SCROLL_DURATION = 250;

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onRefreshStateChanged(TBRefreshHeader.RefreshState previousState, TBRefreshHeader.RefreshState currentState);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onLoadMoreStateChanged(TBLoadMoreFooter.LoadMoreState previousState, TBLoadMoreFooter.LoadMoreState currentState);
    }

    /**
     * Pixels the finger must travel before a drag is claimed from the content.
     */
    private final int mTouchSlop;
    private TBRefreshHeader mHeader;
    private TBLoadMoreFooter mFooter;
    private OnPullRefreshListener mPullRefreshListener;
    private OnPushLoadMoreListener mPushLoadMoreListener;
    private TBRefreshHeader.RefreshState mRefreshState = TBRefreshHeader.RefreshState.NONE;
    private TBLoadMoreFooter.LoadMoreState mLoadMoreState = TBLoadMoreFooter.LoadMoreState.NONE;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled;
    private boolean mSecondFloorEnabled;
    /**
     * With the default 0.5, a finger moving 200 px moves the content 100 px.
     */
    private float mDragRate = 0.5f;
    /**
     * Pull distance in px at or beyond which a release refreshes; 72dp by default.
     */
    private int mDistanceToRefresh;
    /**
     * Extra distance beyond mDistanceToRefresh; with the defaults the second floor starts at 72 +
     * 150 = 222dp of pull.
     */
    private int mDistanceToSecondFloor;
    /**
     * Offset in px at which the content rests while REFRESHING, leaving that much of the header's
     * bottom in view.
     */
    private int mRefreshOffset;
    /**
     * Y of the down event, moved to the y where the drag is claimed so the offset starts at zero
     * instead of jumping by the touch slop.
     */
    private float mInitialY;
    /** 1 while pulling down, -1 while pushing up, 0 otherwise. */
    private int mDragDirection;
    /** Content offset: positive shows the header, negative the footer. */
    private int mOffset;
    /**
     * Only one offset animation runs at a time; starting another cancels this one.
     */
    private ValueAnimator mAnimator;

    public TBSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public TBSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Defaults in px for the current screen density; the setters below replace them.
        mDistanceToRefresh = dpToPx(72);
        mRefreshOffset = dpToPx(72);
        mDistanceToSecondFloor = dpToPx(150);
    }

    private int dpToPx(int dp) {
        // The result is truncated; for example 72dp at density 2.75 is 198 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setHeaderView(TBRefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        // The header is measured to the layout's full height so it can show the second floor;
        // getContent skips it.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setFooterView(TBLoadMoreFooter footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = footer;
        // Wrap-content height; the footer's measured height is the push threshold and the loading
        // offset.
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Null until setHeaderView is called.
     */
    public TBRefreshHeader getRefresHeader() {
        return mHeader;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mPullRefreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        mPushLoadMoreListener = listener;
    }

    public void enablePullRefresh(boolean enable) {
        mPullRefreshEnabled = enable;
    }

    public void enableLoadMore(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    public void enableSecondFloor(boolean enable) {
        mSecondFloorEnabled = enable;
    }

    /** Content moves this many pixels per pixel of finger movement. */
    public void setDragRate(float dragRate) {
        mDragRate = dragRate;
    }

    /** In dp. */
    public void setDistanceToRefresh(int dp) {
        mDistanceToRefresh = dpToPx(dp);
    }

    /** In dp, counted beyond the refresh distance. */
    public void setDistanceToSecondFloor(int dp) {
        mDistanceToSecondFloor = dpToPx(dp);
    }

    /** Where the content rests while refreshing, in dp. */
    public void setRefreshOffset(int dp) {
        mRefreshOffset = dpToPx(dp);
    }

    /**
     * true shows the header refreshing without calling the listener; false ends a refresh or a
     * second floor and scrolls back.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            setRefreshState(TBRefreshHeader.RefreshState.REFRESHING);
            animateOffsetTo(mRefreshOffset, null);
        } else {
            // Both states are reset and the content scrolls to 0, so this also ends loading more
            // or an opened second floor.
            setRefreshState(TBRefreshHeader.RefreshState.NONE);
            setLoadMoreState(TBLoadMoreFooter.LoadMoreState.NONE);
            animateOffsetTo(0, null);
        }
    }

    /**
     * true shows the footer loading; false ends loading more and scrolls back.
     */
    public void setLoadMore(boolean loadMore) {
        if (loadMore) {
            setLoadMoreState(TBLoadMoreFooter.LoadMoreState.LOADING);
            // Relies on the footer having been measured; before the first measure its height reads
            // 0.
            animateOffsetTo(-footerHeight(), null);
        } else {
            setLoadMoreState(TBLoadMoreFooter.LoadMoreState.NONE);
            // Only scrolls back when the footer is showing, so a header that is in view is left
            // where it is.
            if (mOffset < 0) {
                animateOffsetTo(0, null);
            }
        }
    }

    private int footerHeight() {
        // 0 with no footer or before measuring; then any push distance counts as past the footer
        // and gives RELEASE_TO_LOAD.
        return mFooter == null ? 0 : mFooter.getMeasuredHeight();
    }

    private View getContent() {
        // The first child that is neither header nor footer is the content; any later such child
        // is laid out full size but ignored by the touch logic.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets this layout's own size first so the children can be measured against it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mFooter) {
                // The footer may be shorter than the layout; header and content get exactly the
                // layout's size.
                child.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
            } else {
                child.measure(width, height);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader) {
                // The header fills a screen above the content; its refresh part is at its bottom.
                child.layout(0, -height, width, 0);
            } else if (child == mFooter) {
                child.layout(0, height, width, height + child.getMeasuredHeight());
            } else {
                child.layout(0, 0, width, height);
            }
            // Reapplying the current offset keeps a drag or animation in place across a relayout.
            child.setTranslationY(mOffset);
        }
    }

    /**
     * Every child moves by the same amount so header, content and footer stay stacked edge to
     * edge.
     */
    private void setOffset(int offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private boolean isBusy() {
        return mRefreshState == TBRefreshHeader.RefreshState.REFRESHING
                || mRefreshState == TBRefreshHeader.RefreshState.SECOND_FLOOR_START
                || mRefreshState == TBRefreshHeader.RefreshState.SECOND_FLOOR_END
                || mLoadMoreState == TBLoadMoreFooter.LoadMoreState.LOADING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        // While busy nothing is intercepted, so touches go to the content.
        if (content == null || isBusy()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts with no direction; returning false lets the content receive
                // the down.
                mInitialY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive dy means the finger moved down since the down event.
                float dy = ev.getY() - mInitialY;
                // A pull is claimed only when the content cannot scroll up any further, that is,
                // it is at its top.
                if (dy > mTouchSlop && mPullRefreshEnabled && mHeader != null && !content.canScrollVertically(-1)) {
                    mDragDirection = 1;
                    mInitialY = ev.getY();
                } else if (dy < -mTouchSlop && mLoadMoreEnabled && mFooter != null && !content.canScrollVertically(1)) {
                    mDragDirection = -1;
                    mInitialY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the content.
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached when no child consumed the event or after interception; with no drag yet, a move
        // is run through onInterceptTouchEvent to detect a drag start.
        if (mDragDirection == 0
                && (ev.getActionMasked() != MotionEvent.ACTION_MOVE || !onInterceptTouchEvent(ev))) {
            // Accepting the down when not busy keeps later events of the gesture coming here even
            // if the content did not consume it.
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && !isBusy();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // For example a finger 300 px below the claim point with rate 0.5 gives an offset
                // of 150.
                int offset = (int) ((ev.getY() - mInitialY) * mDragRate);
                if (mDragDirection > 0) {
                    // Clamped at 0 so moving back past the start point during a pull never shows
                    // the footer; the direction is fixed for the whole gesture.
                    pull(Math.max(offset, 0));
                } else {
                    // For a push the finger moves up, so the negated offset is the distance.
                    push(Math.max(-offset, 0));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                // Cleared after release, which reads the direction to choose header or footer
                // handling.
                mDragDirection = 0;
                return true;
            default:
                // Other actions, such as a second pointer, are consumed without moving anything.
                return true;
        }
    }

    private void pull(int distance) {
        // The distance listener is told on every move, even when the state does not change.
        setOffset(distance);
        if (mPullRefreshListener != null) {
            mPullRefreshListener.onPullDistance(distance);
        }
        // At density 2 with the defaults (144 px and 300 px): 100 gives PULL_TO_REFRESH, 200 gives
        // RELEASE_TO_REFRESH, 450 gives PREPARE_TO_SECOND_FLOOR when enabled and
        // RELEASE_TO_REFRESH otherwise.
        if (distance < mDistanceToRefresh) {
            setRefreshState(TBRefreshHeader.RefreshState.PULL_TO_REFRESH);
        } else if (!mSecondFloorEnabled || distance < mDistanceToRefresh + mDistanceToSecondFloor) {
            setRefreshState(TBRefreshHeader.RefreshState.RELEASE_TO_REFRESH);
        } else {
            setRefreshState(TBRefreshHeader.RefreshState.PREPARE_TO_SECOND_FLOOR);
        }
    }

    private void push(int distance) {
        setOffset(-distance);
        if (mPushLoadMoreListener != null) {
            mPushLoadMoreListener.onPushDistance(distance);
        }
        // Reaching the footer's full height switches to RELEASE_TO_LOAD.
        setLoadMoreState(distance < footerHeight() ? TBLoadMoreFooter.LoadMoreState.PUSH_TO_LOAD
                : TBLoadMoreFooter.LoadMoreState.RELEASE_TO_LOAD);
    }

    private void release() {
        if (mDragDirection > 0) {
            if (mRefreshState == TBRefreshHeader.RefreshState.RELEASE_TO_REFRESH) {
                // The state turns to REFRESHING before onRefresh, so from then on isBusy blocks
                // new drags.
                setRefreshState(TBRefreshHeader.RefreshState.REFRESHING);
                animateOffsetTo(mRefreshOffset, null);
                if (mPullRefreshListener != null) {
                    mPullRefreshListener.onRefresh();
                }
            } else if (mRefreshState == TBRefreshHeader.RefreshState.PREPARE_TO_SECOND_FLOOR) {
                setRefreshState(TBRefreshHeader.RefreshState.SECOND_FLOOR_START);
                // Scrolls down by the layout's full height so the header fills it;
                // SECOND_FLOOR_END is set only if this animation is not cancelled.
                animateOffsetTo(getHeight(), new Runnable() {
                    @Override
                    public void run() {
                        setRefreshState(TBRefreshHeader.RefreshState.SECOND_FLOOR_END);
                    }
                });
            } else {
                // Released short of the refresh distance: the pull is dropped.
                setRefreshState(TBRefreshHeader.RefreshState.NONE);
                animateOffsetTo(0, null);
            }
        } else {
            if (mLoadMoreState == TBLoadMoreFooter.LoadMoreState.RELEASE_TO_LOAD) {
                setLoadMoreState(TBLoadMoreFooter.LoadMoreState.LOADING);
                animateOffsetTo(-footerHeight(), null);
                if (mPushLoadMoreListener != null) {
                    mPushLoadMoreListener.onLoadMore();
                }
            } else {
                // Released short of the footer height: the push is dropped.
                setLoadMoreState(TBLoadMoreFooter.LoadMoreState.NONE);
                animateOffsetTo(0, null);
            }
        }
    }

    private void setRefreshState(TBRefreshHeader.RefreshState state) {
        // Repeated states are ignored, so header and listener only see real transitions; the
        // header is told before the listener.
        if (state == mRefreshState) {
            return;
        }
        TBRefreshHeader.RefreshState previous = mRefreshState;
        mRefreshState = state;
        if (mHeader != null) {
            mHeader.changeToState(state);
        }
        if (mPullRefreshListener != null) {
            mPullRefreshListener.onRefreshStateChanged(previous, state);
        }
    }

    private void setLoadMoreState(TBLoadMoreFooter.LoadMoreState state) {
        // Same rule as setRefreshState, applied to the footer and the load-more listener.
        if (state == mLoadMoreState) {
            return;
        }
        TBLoadMoreFooter.LoadMoreState previous = mLoadMoreState;
        mLoadMoreState = state;
        if (mFooter != null) {
            mFooter.changeToState(state);
        }
        if (mPushLoadMoreListener != null) {
            mPushLoadMoreListener.onLoadMoreStateChanged(previous, state);
        }
    }

    private void animateOffsetTo(int offset, final Runnable onEnd) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current mOffset, so an animation that replaces a cancelled one continues
        // from where that one stopped.
        mAnimator = ValueAnimator.ofInt(mOffset, offset).setDuration(SCROLL_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through setOffset, which keeps mOffset current for the next
                // animation.
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        if (onEnd != null) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                // cancel() also leads to onAnimationEnd, so this flag keeps onEnd from running
                // when a newer animation has taken over.
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) {
                        onEnd.run();
                    }
                }
            });
        }
        mAnimator.start();
    }
}
