/*
 * Supplies a banner pager with its image views. convertImgInfos turns product images into banner
 * items and records their URLs, createImageView builds clickable views that open a preview of
 * those recorded URLs, and renderImage loads one item's image into a view. convertImgInfos must
 * run before any banner click, because the click reads the URL list it stores.
 */
package com.cyderia.android.exchange.viewmodel;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.business.imagepreview.PreviewShowHelper;
import com.cyderia.android.base.business.product.data.ProductImgInfo;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.exchange.R;
import com.cyderia.android.widget.data.ImgInfo;

import java.util.ArrayList;
import java.util.List;

public class ExchangeBannerViewModel extends BaseViewModel {
    public List<String> imageUrls;

    public ExchangeBannerViewModel(Context context, IEventService eventService) {
        super(context, eventService);
    }

    /**
     * Only AnyImageView instances are rendered; other ImageViews are left as they are. An empty
     * URL still renders and shows just the placeholder, and a non-empty one is first passed
     * through the environment's image URL mapping. Any throwable from render is swallowed.
     */
    public void renderImage(ImageView imageView, ImgInfo imgInfo, int position) {
        if (imageView instanceof AnyImageView) {
            AnyImageViewParam anyImageViewParam = new AnyImageViewParam();
            if (!TextUtils.isEmpty(imgInfo.getImgUrl())) {
                anyImageViewParam.uri(Uri.parse(EnvConfig.getEnv().getImageUrl(imgInfo.getImgUrl())));
            }
            anyImageViewParam.scaleType(1);
            anyImageViewParam.placeholderImageResource(R.drawable.bg_loading_placeholder_rectangle);
            try {
                ((AnyImageView) imageView).render(anyImageViewParam);
            } catch (Throwable throwable) {

            }
        }
    }

    /**
     * Null or empty input returns an empty list and leaves imageUrls unchanged. Otherwise
     * imageUrls is replaced by a new list in the same order as the returned items.
     */
    public List<ImgInfo> convertImgInfos(List<ProductImgInfo> ads) {
        List<ImgInfo> imgInfos = new ArrayList<>();
        if (ads != null && ads.size() != 0) {
            imageUrls = new ArrayList<>();
            int size = ads.size();
            for (int i = 0; i < size; i++) {
                ProductImgInfo ad = ads.get(i);
                ImgInfo imgInfo = new ImgInfo();
                imgInfo.setImgUrl(ad.imageUrl);
                imgInfos.add(imgInfo);
                imageUrls.add(ad.imageUrl);
            }
        }
        return imgInfos;
    }

    public ImageView createImageView(Context context, final int position) {
        ImageView imageView = new AnyImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at click time, so the preview shows the URLs from the latest
                // convertImgInfos call and starts at this view's position.
                PreviewShowHelper.show(v.getContext(), position, imageUrls.toArray(new String[0]));
            }
        });
        return imageView;
    }
}
