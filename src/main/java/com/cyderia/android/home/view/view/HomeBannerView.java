/*
 * Banner carousel that plugs home page data into AbsBannerView: parseJson takes the data object as
 * the list of ImgInfo, and renderImageView hands each image to HomeBannerViewModel for binding.
 * Every constructor creates that view model with the eventServiceProxy held by the superclass.
 * getImageView returns null for every portraitType.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.home.viewmodel.HomeBannerViewModel;
import com.cyderia.android.widget.data.ImgInfo;

import java.util.List;

/**
 * 首页Banner广告位图片轮播View
 */
public class HomeBannerView extends AbsBannerView {

    private HomeBannerViewModel mHomeBannerViewModel;

    public HomeBannerView(Context context, Object dataObj, ILocalEventService eventService) {
        super(context, eventService);
        // initData runs before mHomeBannerViewModel is assigned; the model is created only on the
        // next line.
        initData(dataObj);
        mHomeBannerViewModel = new HomeBannerViewModel(context, eventServiceProxy);
    }

    public HomeBannerView(Context context, ILocalEventService eventService) {
        super(context, eventService);
        mHomeBannerViewModel = new HomeBannerViewModel(context, eventServiceProxy);
    }

    public HomeBannerView(Context context) {
        super(context);
        mHomeBannerViewModel = new HomeBannerViewModel(context, eventServiceProxy);
    }

    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHomeBannerViewModel = new HomeBannerViewModel(context, eventServiceProxy);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void parseJson(Object dataObj) {
        // Unchecked cast: a non-List object throws ClassCastException, and null sets the list to
        // null.
        imgInfoList = (List<ImgInfo>) dataObj;
    }

    @Override
    public ImageView getImageView(final Context context, int portraitType) {
        return null;
    }

    @Override
    public void renderImageView(final ImageView imageView, ImgInfo imgInfo, int position) {
        // Binding of the image for this position is delegated to the view model created in the
        // constructor.
        mHomeBannerViewModel.bindBannerImage(imageView, imgInfo, position);
    }

}
