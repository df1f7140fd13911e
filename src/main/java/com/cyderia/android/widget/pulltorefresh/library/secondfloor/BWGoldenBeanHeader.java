/*
 * A refresh header made of an image and a label. The image is scaled with the pull fraction up to
 * full size, and it is swapped for a frame animation that starts when the header enters
 * REFRESHING. Any other state sets the label and, for states other than the two pull states, puts
 * the still image back.
 */
package com.cyderia.android.widget.pulltorefresh.library.secondfloor;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderia.android.widget.R;

/**
 * Bean header: the bean grows with the pull, and spins while refreshing.
 */
public class BWGoldenBeanHeader extends TBRefreshHeader {
    /**
     * Holds the header content; its height is the refresh height.
     */
    private final View mRefreshLayout;
    private final ImageView mImage;
    private final TextView mText;

    public BWGoldenBeanHeader(Context context) {
        super(context);
        // The layout is inflated into this view, so its parts can be looked up by id right after.
        LayoutInflater.from(context).inflate(R.layout.widget_golden_bean_refresh_header, this, true);
        // Its gravity is set to BOTTOM, which keeps the content at the header's bottom edge while
        // the header is only partly revealed.
        mRefreshLayout = findViewById(R.id.refresh_header_fl);
        ((LayoutParams) mRefreshLayout.getLayoutParams()).gravity = Gravity.BOTTOM;
        mImage = (ImageView) findViewById(R.id.refresh_header_image);
        mText = (TextView) findViewById(R.id.refresh_header_text);
        changeToState(RefreshState.NONE);
    }

    /**
     * @param scaleOfLayout pulled part of the header's height; the bean is full size from 1 on
     */
    public void onPullImpl(float scaleOfLayout, float top) {
        // Capped at 1, so pulling past the threshold never enlarges the image; half the height
        // pulled, for example, gives scale 0.5.
        float value = Math.min(scaleOfLayout, 1f);
        mImage.setScaleX(value);
        mImage.setScaleY(value);
    }

    @Override
    public int getRefreshHeight() {
        // The content's measured height, so it reads 0 until the first layout.
        return mRefreshLayout.getHeight();
    }

    /**
     * REFRESHING restores the full scale, because the pull may have left the image smaller.
     */
    @Override
    public void changeToState(RefreshState state) {
        switch (state) {
            case PULL_TO_REFRESH:
                mText.setText(R.string.pull_to_refresh);
                break;
            case RELEASE_TO_REFRESH:
                mText.setText(R.string.try_to_release);
                break;
            case REFRESHING:
                mText.setText(R.string.do_loading);
                mImage.setScaleX(1f);
                mImage.setScaleY(1f);
                // The cast below relies on this drawable resource being a frame animation.
                mImage.setImageResource(R.drawable.loading_frame_anim_small);
                ((AnimationDrawable) mImage.getDrawable()).start();
                break;
            default:
                mText.setText(R.string.pull_to_refresh);
                // States other than the two pull states and REFRESHING, NONE among them, put back
                // the still image, which also drops the running animation drawable.
                mImage.setImageResource(R.drawable.loading_bean_small1);
                break;
        }
    }
}
