/*
 * Shows a pull-to-refresh header that animates its image the same way as the plain golden-bean
 * header, with colours that depend on the pull mode. For PULL_FROM_END it uses a transparent
 * background and a gray or attribute-supplied text colour; for other modes it uses a red gradient
 * with white text. onPullImpl seeks short ObjectAnimators to scale and fade the image by pull
 * distance. refreshingImpl starts a cached frame animation, and resetImpl stops it and restores
 * the static image.
 */
package com.cyderia.android.widget.pulltorefresh.library.internal;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cyderia.android.widget.R;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;

public class GoldenBeanRedStyleLoadingLayout extends LoadingLayout {

    private AnimationDrawable animBean;

    public GoldenBeanRedStyleLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        mHeaderImage.setVisibility(View.VISIBLE);

        // The load-more footer stays transparent so it blends with the list, while the header at
        // the other end gets the red gradient.
        if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
            mPullLabel = context.getString(R.string.pull_to_loadmore);
            setBackgroundColor(Color.TRANSPARENT);
            // mAttrColor, held by the superclass, overrides the fallback gray when a colour was
            // supplied.
            if (mAttrColor != null) {
                setTextColor(mAttrColor);
            } else {
                setTextColor(Color.parseColor("#FF999999"));
            }
        } else {
            mPullLabel = context.getString(R.string.pull_to_refresh);
            setBackgroundResource(R.drawable.bg_widget_red_gradient);
            setTextColor(Color.WHITE);
        }

        mRefreshingLabel = context.getString(R.string.do_loading);
        mReleaseLabel = context.getString(R.string.try_to_release);
    }

    @Override
    public int getVerticalLayout() {
        return R.layout.golden_bean_pull_to_refresh_header_vertical;
    }

    @Override
    public void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    @Override
    protected void onPullImpl(float scaleOfLayout, float top) {
        // Values above 1 are clamped so the seek time never passes the 100 ms duration.
        float value = scaleOfLayout;
        if (value > 1f) {
            value = 1f;
        }

        // Seeking without starting applies the value at once. For example, a scale of 0.5 seeks to
        // 50 ms, giving alpha 0 and a half-size image; full opacity comes only at a scale of 1.
        ObjectAnimator.ofFloat(mHeaderImage, "alpha", new float[]{-1, 1}).setDuration(100).setCurrentPlayTime((long) (value * 100));
        ObjectAnimator.ofFloat(mHeaderImage, "scaleX", new float[]{0, 1}).setDuration(100).setCurrentPlayTime((long) (value * 100));
        ObjectAnimator.ofFloat(mHeaderImage, "scaleY", new float[]{0, 1}).setDuration(100).setCurrentPlayTime((long) (value * 100));
    }

    @Override
    protected void pullToRefreshImpl() {
    }

    @Override
    protected void refreshingImpl() {
        // The frame animation is loaded and cast once per refresh cycle, then reused until
        // resetImpl clears it.
        if (animBean == null) {
            mHeaderImage.setImageResource(R.drawable.loading_frame_anim_small);
            animBean = (AnimationDrawable) mHeaderImage.getDrawable();
        }
        animBean.start();
    }

    @Override
    protected void releaseToRefreshImpl() {
    }

    @Override
    protected void resetImpl() {
        // The cache is dropped because the static image set next replaces the drawable, so the
        // next refresh must reload the frame animation.
        if (animBean != null) {
            animBean.stop();
            animBean = null;
        }
        mHeaderImage.setImageResource(R.drawable.loading_bean_small1);
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.loading_bean_small1;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        super.setLastUpdatedLabel(null);
    }

}
