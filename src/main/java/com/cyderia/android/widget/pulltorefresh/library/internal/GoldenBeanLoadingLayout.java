/*
 * Shows a pull-to-refresh header whose single image fades and grows with the pull distance, then
 * plays a frame animation while refreshing. onPullImpl turns the pull scale into property values
 * by seeking short ObjectAnimators without starting them. refreshingImpl lazily caches the
 * AnimationDrawable, and resetImpl stops it, drops the cache and restores the static image.
 */
package com.cyderia.android.widget.pulltorefresh.library.internal;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cyderia.android.widget.R;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;

public class GoldenBeanLoadingLayout extends LoadingLayout {

	private AnimationDrawable animBean;

	public GoldenBeanLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);
		mHeaderImage.setVisibility(View.VISIBLE);

		if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
			mPullLabel = context.getString(R.string.pull_to_loadmore);
		} else {
			mPullLabel = context.getString(R.string.pull_to_refresh);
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
		// Clamping at 1 keeps the seek time within the 100 ms duration, so over-pulling leaves the
		// image at full size and opacity.
		float value = scaleOfLayout;
		if (value > 1f) {
			value = 1f;
		}

		// setCurrentPlayTime applies the value at that point without running the animator. For
		// example, a scale of 0.5 seeks to 50 ms, which gives alpha 0 and scale 0.5 under the
		// default easing; alpha only reaches 1 at a full pull.
		ObjectAnimator.ofFloat(mHeaderImage, "alpha", new float[]{-1, 1}).setDuration(100).setCurrentPlayTime((long) (value * 100));
		ObjectAnimator.ofFloat(mHeaderImage, "scaleX", new float[]{0, 1}).setDuration(100).setCurrentPlayTime((long) (value * 100));
		ObjectAnimator.ofFloat(mHeaderImage, "scaleY", new float[]{0, 1}).setDuration(100).setCurrentPlayTime((long) (value * 100));
	}

	@Override
	protected void pullToRefreshImpl() {
	}

	@Override
	protected void refreshingImpl() {
		// The cast assumes the frame resource inflates to an AnimationDrawable; it is loaded once
		// per refresh cycle and reused while cached.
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
		// The cache is nulled because the static image set below replaces the drawable, so the
		// next refresh must load the frame animation again.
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
