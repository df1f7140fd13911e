/*
 * Wraps a FrameLayout as the refreshable view of the pull-to-refresh base and routes views added
 * to this widget into that frame. A pull from the start is allowed only while the first web view
 * found inside the frame is scrolled to its top, or while there is no web view. A pull from the
 * end is never allowed.
 */
package com.cyderia.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh around a frame that holds a page's web view (UC or system engine).
 */
public class PullToRefreshWebView extends PullToRefreshBase<FrameLayout> {

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected FrameLayout createRefreshableView(Context context, AttributeSet attrs) {
        return new FrameLayout(context);
    }

    /** A web view added here goes into the refreshable frame. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Params of any other layout type are replaced with match-parent frame params, so a child
        // added from XML or from code fills the frame.
        if (!(params instanceof FrameLayout.LayoutParams)) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        getRefreshableView().addView(child, index, params);
    }

    public void setPullLabel(String label) {
        getLoadingLayoutProxy().setPullLabel(label);
    }

    @Override
    protected boolean isReadyForPullStart() {
        WebView webView = findWebView(getRefreshableView());
        // A frame with no web view counts as at the top, so pulling works while nothing is loaded.
        return webView == null || webView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return false;
    }

    /**
     * Depth-first, in child order: the first WebView met is returned, null when there is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
