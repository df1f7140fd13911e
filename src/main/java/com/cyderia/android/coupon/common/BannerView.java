/*
 * Shows a carousel of banner images whose pages come from a BannerViewModel. The host must call
 * setBannerViewModel before pages render and call update to push the model's image count as the
 * page count. When the view is attached, initView styles the page indicator and installs the image
 * listener. Image views come from getImageView and are handed to the model, which loads each
 * picture and sets up its click handling.
 */
package com.cyderia.android.coupon.common;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.coupon.R;
import com.cyderia.android.widget.carouselview.AbsCarouselView;
import com.cyderia.android.widget.carouselview.ImageListener;
import com.cyderia.android.widget.data.ImgInfo;

public class BannerView extends AbsCarouselView {

    /**
     * Holds the image list and the binding logic; the binding paths call it without a null check,
     * so it has to be set before any page renders.
     */
    private BannerViewModel mBannerViewModel;
    private Context mContext;

    /**
     * Carousel callback: image views of type AnyImageView, which getImageView produces, are bound
     * by the model at the given position.
     */
    private ImageListener mImageListener = new ImageListener() {

        @Override
        public void setImageForPosition(int position, ImageView imageView) {

            if (imageView instanceof AnyImageView) {
                mBannerViewModel.bindImageView(imageView, position);
            } else {
                getImageView(mContext, position);
            }
        }
    };

    public BannerView(Context context) {
        super(context);
        mContext = context;
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        mContext = context;
    }

    public void setBannerViewModel(BannerViewModel model) {
        this.mBannerViewModel = model;
    }

    /**
     * Creates one page view that is full width, takes its height from the image content and is
     * cropped to fill; bindImageView casts to AnyImageView and relies on this type.
     */
    @Override
    public ImageView getImageView(Context context, int index) {

        AnyImageView imageView = new AnyImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return imageView;
    }

    @Override
    public void renderImageView(ImageView imageView, ImgInfo info, int viewIndex) {
        mBannerViewModel.bindImageView(imageView, viewIndex);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Any exception while styling the indicator or reading resources hides the whole banner
        // instead of letting the attach fail.
        try {
            initView();
        } catch (Exception e) {
            setVisibility(GONE);
        }
    }

    @SuppressWarnings("deprecation")
    private void initView() {

        // Set indicator gravity
        setIndicatorGravity(Gravity.END | Gravity.BOTTOM);

        // Set colors
        setFillColor(ContextCompat.getColor(mContext, R.color.red));
        setPageColor(ContextCompat.getColor(mContext, R.color.white));

        // Set radius
        setRadius(10);

        // Set snap
        setSnap(getResources().getBoolean(R.bool.default_circle_indicator_snap));

        // Set stroke
        setStrokeWidth(0);

        setImageListener(mImageListener);
    }

    /**
     * The page count mirrors the model's list size; with no model set the call does nothing, so
     * call it again once the model and its images are in place.
     */
    public void update() {
        if (mBannerViewModel != null) {
            setPageCount(mBannerViewModel.getImageCount());
        }
    }
}
