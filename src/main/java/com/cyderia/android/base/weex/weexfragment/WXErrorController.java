/*
 * Keeps a fragment's error view. The first show finds wx_fragment_error in the root view and
 * inflates it when it is still a ViewStub; later calls only toggle its visibility. The retry
 * listener may be set before or after the first show and ends up on the error view either way, and
 * destroy drops both.
 */
package com.cyderia.android.base.weex.weexfragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import com.cyderia.android.base.R;

/**
 * Shows the fragment's error view (the wx_fragment_error stub, inflated on first show) when a
 * Weex bundle cannot be loaded; a tap on it retries.
 */
public class WXErrorController {
    private final View mRootView;
    private View mErrorView;
    private View.OnClickListener mRetryListener;

    public WXErrorController(Activity activity, View rootView) {
        mRootView = rootView;
    }

    public void setRetryListener(View.OnClickListener listener) {
        mRetryListener = listener;
        // Once the view exists it takes the new listener at once; before that, show attaches it.
        if (mErrorView != null) {
            mErrorView.setOnClickListener(listener);
        }
    }

    public void show() {
        if (mErrorView == null) {
            View stub = mRootView.findViewById(R.id.wx_fragment_error);
            // Inflating replaces the stub in the layout, so the inflated view is kept and later
            // shows do not look it up again.
            if (stub instanceof ViewStub) {
                mErrorView = ((ViewStub) stub).inflate();
            } else {
                mErrorView = stub;
            }
            // With no view under that id, show does nothing and looks again on the next call.
            if (mErrorView == null) {
                return;
            }
            mErrorView.setOnClickListener(mRetryListener);
        }
        mErrorView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    public void destroy() {
        if (mErrorView != null) {
            mErrorView.setOnClickListener(null);
            mErrorView = null;
        }
        mRetryListener = null;
    }
}
