/*
 * Shows a pull-to-refresh header that switches one header image between three drawables as the
 * user pulls and refreshes. While refreshing, it swaps the text for a row of three bouncing
 * images, each with a fading shadow. The overrides onPullImpl, refreshingImpl and resetImpl share
 * the looked-up views, six Animation objects and four Runnables posted to the view's Handler. The
 * second and third pair start 200 ms and 400 ms after the first, so resetImpl has to cancel those
 * posts and clear every animation to stop everything.
 */
package com.cyderia.android.widget.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cyderia.android.widget.R;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;

public class ChickenLoadingLayout extends LoadingLayout {
    
    private ViewGroup mYuanbaoLayout;
    
    private ImageView mYuanbao1;
    private ImageView mYuanbao2;
    private ImageView mYuanbao3;
    private ImageView mShadow1;
    private ImageView mShadow2;
    private ImageView mShadow3;
    
    /**
     * Each view gets its own Animation instance loaded from the same resource, because an
     * Animation keeps its own start time; one shared instance would restart for every view and
     * lose the staggered wave.
     */
    private Animation mUpDownAnimation1;
    private Animation mUpDownAnimation2;
    private Animation mUpDownAnimation3;
    
    private Animation mFadeAnimation1;
    private Animation mFadeAnimation2;
    private Animation mFadeAnimation3;
    
    /**
     * These four Runnables start the delayed second and third animations; refreshingImpl posts
     * them and resetImpl removes them, so they must stay the same objects for removeCallbacks to
     * match.
     */
    private Runnable mUpDownRunnable2 = new Runnable() {
        
        @Override
        public void run() {
            mYuanbao2.startAnimation(mUpDownAnimation2);
        }
    };
    
    private Runnable mUpDownRunnable3 = new Runnable() {
        
        @Override
        public void run() {
            mYuanbao3.startAnimation(mUpDownAnimation3);
        }
    };
    
    private Runnable mFadeRunnable2 = new Runnable() {
        
        @Override
        public void run() {
            mShadow2.startAnimation(mFadeAnimation2);
        }
    };
    
    private Runnable mFadeRunnable3 = new Runnable() {
        
        @Override
        public void run() {
            mShadow3.startAnimation(mFadeAnimation3);
        }
    };

    public ChickenLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs, boolean defultStyle) {
        super(context, mode, scrollDirection, attrs);
        mHeaderImage.setVisibility(View.VISIBLE);
        
        mYuanbao1 = (ImageView) findViewById(R.id.yuanbao_1);
        mYuanbao2 = (ImageView) findViewById(R.id.yuanbao_2);
        mYuanbao3 = (ImageView) findViewById(R.id.yuanbao_3);
        mShadow1 = (ImageView) findViewById(R.id.shadow_1);
        mShadow2 = (ImageView) findViewById(R.id.shadow_2);
        mShadow3 = (ImageView) findViewById(R.id.shadow_3);
        mYuanbaoLayout = (ViewGroup) findViewById(R.id.yuanbao_layout);
        
        // The view lookups above and these loads happen once here, so later methods can assume the
        // fields are set, apart from the null checks on mYuanbaoLayout.
        mUpDownAnimation1 = AnimationUtils.loadAnimation(context, R.anim.translate_up_down);
        mUpDownAnimation2 = AnimationUtils.loadAnimation(context, R.anim.translate_up_down);
        mUpDownAnimation3 = AnimationUtils.loadAnimation(context, R.anim.translate_up_down);
        mFadeAnimation1 = AnimationUtils.loadAnimation(context, R.anim.fade_in_out);
        mFadeAnimation2 = AnimationUtils.loadAnimation(context, R.anim.fade_in_out);
        mFadeAnimation3 = AnimationUtils.loadAnimation(context, R.anim.fade_in_out);

        // Only PULL_FROM_END gets the load-more prompt; every other mode shows the pull-to-refresh
        // text.
        if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
            mPullLabel = context.getString(R.string.pull_to_loadmore);
        } else {
            mPullLabel = context.getString(R.string.pull_to_refresh);
        }

        // The refreshing label is empty, since refreshingImpl hides the text view and shows the
        // bouncing images instead.
        mRefreshingLabel = "";
        mReleaseLabel = context.getString(R.string.try_to_release);
    }

    @Override
    public int getVerticalLayout() {
        return R.layout.chicken_pull_to_refresh_header_vertical;
    }

    @Override
    public void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    @Override
    protected void onPullImpl(float scaleOfLayout, float top) {
        // While pulling, the bouncing row is hidden and the text is shown, undoing any state left
        // from an earlier refresh.
        mYuanbaoLayout.setVisibility(View.INVISIBLE);
        mHeaderText.setVisibility(View.VISIBLE);
        // The image changes at a scale of 1: for example, 0.6 shows chicken_status1 and 1.0 or 1.3
        // shows chicken_status2.
        if (scaleOfLayout >= 1f) {
            mHeaderImage.setImageResource(R.drawable.chicken_status2);;
        } else {
            mHeaderImage.setImageResource(R.drawable.chicken_status1);
        }
    }

    @Override
    protected void pullToRefreshImpl() {
    }

    @Override
    protected void refreshingImpl() {
        // The refreshing image is set before the guard, so it still shows when the method returns
        // early.
        mHeaderImage.setImageResource(R.drawable.chicken_status3);
        // getHandler() is null while the view is not attached to a window; without it nothing can
        // be posted, so the wave is skipped.
        if (mYuanbaoLayout == null || getHandler() == null)
            return;
        
        mHeaderText.setVisibility(View.GONE);
        mYuanbaoLayout.setVisibility(View.VISIBLE);
        
        // The first pair starts now and the others at 200 ms and 400 ms, giving a 0/200/400 ms
        // wave across the three images and their shadows.
        mYuanbao1.startAnimation(mUpDownAnimation1);
        getHandler().postDelayed(mUpDownRunnable2, 200);
        getHandler().postDelayed(mUpDownRunnable3, 400);
        
        mShadow1.startAnimation(mFadeAnimation1);
        getHandler().postDelayed(mFadeRunnable2, 200);
        getHandler().postDelayed(mFadeRunnable3, 400);
    }

    @Override
    protected void releaseToRefreshImpl() {
    }

    @Override
    protected void resetImpl() {
        mHeaderImage.setImageResource(R.drawable.chicken_status1);
        // Removing the pending posts stops a reset within 400 ms of refreshing from starting the
        // second or third animation afterwards.
        if (getHandler() != null) {
            getHandler().removeCallbacks(mUpDownRunnable2);
            getHandler().removeCallbacks(mUpDownRunnable3);
            getHandler().removeCallbacks(mFadeRunnable2);
            getHandler().removeCallbacks(mFadeRunnable3);
        }
        // Clearing all six animations and hiding the row puts the views back into the state
        // onPullImpl expects.
        if (mYuanbaoLayout != null) {
            mHeaderText.setVisibility(View.VISIBLE);
            mYuanbaoLayout.setVisibility(View.INVISIBLE);
            mYuanbao1.clearAnimation();
            mYuanbao2.clearAnimation();
            mYuanbao3.clearAnimation();
            mShadow1.clearAnimation();
            mShadow2.clearAnimation();
            mShadow3.clearAnimation();
        }
        resetImageRotation();
    }

    /**
     * This is the same drawable that resetImpl and short pulls show.
     */
    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.chicken_status1;
    }

    private void resetImageRotation() {

    }
    
    /**
     * Ignores the given label and always forwards null to the superclass.
     */
    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        super.setLastUpdatedLabel(null);
    }
}
