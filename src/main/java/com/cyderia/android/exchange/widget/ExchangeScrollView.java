/*
 * A ScrollView that, on every scroll change, checks whether the view with topViewId is visible
 * inside it. It then calls showFixedBar on the listener when that view is visible and
 * showSuspendedBar when it is not. setTopViewId and setOnScrolledTopViewListener should both be
 * called before scrolling; any exception during the check, such as a missing listener, is
 * swallowed, and the scroll still proceeds.
 */
package com.cyderia.android.exchange.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ExchangeScrollView extends ScrollView {
    private int topViewId;
    private OnScrollBarListener mOnScrollTopViewListener;
    public ExchangeScrollView(Context context) {
        super(context);
    }

    public ExchangeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExchangeScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTopViewId(int id) {
        topViewId = id;
    }

    public void setOnScrolledTopViewListener(OnScrollBarListener listener) {
        mOnScrollTopViewListener = listener;
    }

    private  boolean canScroll = true;

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // getHitRect first fills rect with this view's bounds. getLocalVisibleRect then overwrites
        // it and returns whether any part of the top view is visible.
        Rect rect = new Rect();
        try {
            View topView = findViewById(topViewId);
            if (topView != null) {
                getHitRect(rect);
                if (topView.getLocalVisibleRect(rect)) {
                    mOnScrollTopViewListener.showFixedBar();
                } else {
                    mOnScrollTopViewListener.showSuspendedBar();
                }
            }
        } catch (Exception e) {
        }
        // The superclass call runs after the listener, so it happens even if the visibility check
        // fails.
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public interface OnScrollBarListener {
        void showFixedBar();
        void showSuspendedBar();
    }
}
