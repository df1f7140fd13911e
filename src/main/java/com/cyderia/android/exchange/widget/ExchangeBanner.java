/*
 * Turns a list of product images into a self-playing image carousel built on AbsCarouselView.
 * Creating and rendering each page's image view is delegated to ExchangeBannerViewModel. update
 * converts ProductImgInfo entries into imgInfoList and sets the page count; the image listener
 * then renders entries from that list by position. When the view is attached, initView configures
 * the indicator, slide timing and auto-play, and the banner is hidden if that setup throws.
 */
package com.cyderia.android.exchange.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.business.product.data.ProductImgInfo;
import com.cyderia.android.exchange.R;
import com.cyderia.android.exchange.viewmodel.ExchangeBannerViewModel;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.widget.carouselview.AbsCarouselView;
import com.cyderia.android.widget.carouselview.ImageListener;
import com.cyderia.android.widget.data.ImgInfo;

import java.util.List;

public class ExchangeBanner extends AbsCarouselView {

    private Context mContext;

    private ExchangeBannerViewModel mExchangeBannerViewModel;


    public ExchangeBanner(Context context) {
        super(context);
        mContext = context;

        mExchangeBannerViewModel = new ExchangeBannerViewModel(mContext, null);
    }

    /**
     * Null until update receives a non-empty list; the image listener indexes into it.
     */
    protected List<ImgInfo> imgInfoList;

    public ExchangeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        mExchangeBannerViewModel = new ExchangeBannerViewModel(mContext, null);
    }

    public ExchangeBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        mContext = context;

        mExchangeBannerViewModel = new ExchangeBannerViewModel(mContext, null);
    }

    @Override
    public ImageView getImageView(Context context, int position) {
        return mExchangeBannerViewModel.createImageView(context, position);
    }

    @Override
    public void renderImageView(ImageView convertView, ImgInfo imageinfo, int position) {
        mExchangeBannerViewModel.renderImage(convertView, imageinfo, position);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Any failure during setup hides the whole banner instead of showing a half-configured
        // one.
        try {
            initView();
        } catch (Exception e) {
            setVisibility(GONE);
        }
    }

    private void initView() {
        // The pixel size of 1 dp; for example, at a density of 3 the radius is 10.5 px and the
        // stroke is 3 px.
        int densityF = ScreenUtil.dpToPx(mContext, 1);
        float radius = 3.5f * densityF;
        setRadius(radius);
        setStrokeColor(Color.parseColor("#ffffff"));
        setStrokeWidth(densityF);

        setSnap(getResources().getBoolean(R.bool.default_circle_indicator_snap));
        // Auto-play advances one page every 3000 ms.
        setSlideInterval(3000);
        setOrientation(LinearLayout.HORIZONTAL);
        setIndicatorGravity(Gravity.CENTER | Gravity.BOTTOM);
        setAutoPlay(true);
        setDisableAutoPlayOnUserInteraction(false);
        setAnimateOnBoundary(true);
        setPageTransformer(-1);
        setFillColor(ContextCompat.getColor(mContext, R.color.color_red));
        setPageColor(ContextCompat.getColor(mContext, R.color.white));
        setImageListener(mImageListener);
    }


    private ImageListener mImageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {
            ImageView convertView =  imageView;
            // Only AnyImageView instances are rendered, using the entry at the same position in
            // imgInfoList.
            if (convertView instanceof AnyImageView) {
                ImgInfo imgInfo = imgInfoList.get(position);
                renderImageView(convertView, imgInfo, position);
            } else {
                convertView = getImageView(mContext, position);
            }
        }
    };

    public void update(List<ProductImgInfo> bannerImgs) {
        // A null or empty list is ignored, so the previous images and page count stay in place.
        if (mExchangeBannerViewModel != null && bannerImgs != null && bannerImgs.size() != 0) {
            imgInfoList = mExchangeBannerViewModel.convertImgInfos(bannerImgs);
            setPageCount(imgInfoList.size());
        }
    }
}
