package com.cyderia.android.widget.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderia.android.widget.R;
import com.cyderia.android.widget.pulltorefresh.library.ILoadingLayout;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;

/**
 * Header or footer of a pull-to-refresh view: an image and a label that follow the pull state.
 * Subclasses give the layout and the image's behaviour in each state.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private final View mInnerLayout;
    protected final ImageView mHeaderImage;
    protected final TextView mHeaderText;
    private final TextView mSubHeaderText;
    protected final PullToRefreshBase.Mode mMode;

    protected CharSequence mPullLabel;
    protected CharSequence mRefreshingLabel;
    protected CharSequence mReleaseLabel;
    /** The header text colour given in the view's attributes, or null. */
    protected ColorStateList mAttrColor;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mMode = mode;
        // This runs from the super constructor, before subclass fields are set, so
        // getVerticalLayout() must not rely on them. The layout must contain the four ids looked
        // up next.
        LayoutInflater.from(context).inflate(getVerticalLayout(), this);
        mInnerLayout = findViewById(R.id.fl_inner);
        mHeaderImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
        mHeaderText = (TextView) findViewById(R.id.pull_to_refresh_text);
        mSubHeaderText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);

        // The footer's content hugs the list's end, the header's the list's start.
        LayoutParams lp = (LayoutParams) mInnerLayout.getLayoutParams();
        lp.gravity = mode == PullToRefreshBase.Mode.PULL_FROM_END ? Gravity.TOP : Gravity.BOTTOM;

        // Without the attribute, mAttrColor stays null and the texts keep the layout's colours.
        if (attrs != null && attrs.hasValue(R.styleable.PullToRefresh_ptrHeaderTextColor)) {
            mAttrColor = attrs.getColorStateList(R.styleable.PullToRefresh_ptrHeaderTextColor);
            setTextColor(mAttrColor);
        }
        // Like getVerticalLayout(), this is called during construction.
        mHeaderImage.setImageDrawable(ContextCompat.getDrawable(context, getDefaultDrawableResId()));
    }

    /**
     * Height of the visible content, which is how far it must be pulled to refresh.
     */
    public final int getContentSize() {
        // This is 0 until the first layout pass.
        return mInnerLayout.getHeight();
    }

    public final void onPull(float scaleOfLayout, float top) {
        onPullImpl(scaleOfLayout, top);
    }

    public final void pullToRefresh() {
        // The label is set before the hook, so an implementation may still replace the text.
        mHeaderText.setText(mPullLabel);
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        mHeaderText.setText(mReleaseLabel);
        releaseToRefreshImpl();
    }

    public final void refreshing() {
        mHeaderText.setText(mRefreshingLabel);
        refreshingImpl();
    }

    public final void reset() {
        // reset() shows the pull label again, ready for the next pull.
        mHeaderText.setText(mPullLabel);
        resetImpl();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubHeaderText.setText(label);
        // A null or empty label hides the sub text, so it takes no space.
        mSubHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        // The label is kept so that later pullToRefresh() and reset() calls show it again.
        mPullLabel = pullLabel;
        mHeaderText.setText(pullLabel);
    }

    public void setTextColor(int color) {
        setTextColor(ColorStateList.valueOf(color));
    }

    public void setTextColor(ColorStateList color) {
        mHeaderText.setTextColor(color);
        mSubHeaderText.setTextColor(color);
    }

    public abstract int getVerticalLayout();

    public abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract int getDefaultDrawableResId();

    /**
     * @param scaleOfLayout pulled distance over the content size; 1 or more means release refreshes
     * @param top           the pulled distance in pixels
     */
    protected abstract void onPullImpl(float scaleOfLayout, float top);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();
}
