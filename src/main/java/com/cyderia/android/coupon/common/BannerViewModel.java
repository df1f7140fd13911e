/*
 * Keeps the banner image list and binds one entry to an image view on request. bindImageView looks
 * up the entry at the given index and renders it with a rectangular loading placeholder. It also
 * attaches a click handler that logs a usertrack control event with the entry's open URL and then
 * opens that URL.
 */
package com.cyderia.android.coupon.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.coupon.R;
import com.cyderia.android.widget.data.ImgInfo;
import com.taobao.statistic.CT;

import java.util.ArrayList;
import java.util.List;

public class BannerViewModel extends BaseViewModel {

    /**
     * Starts empty, so getImageCount returns 0 before setImages; setImages stores the caller's
     * list reference itself.
     */
    private List<ImgInfo> images = new ArrayList<>();

    public BannerViewModel(Context context, IEventService eventService) {
        super(context, eventService);
    }

    public int getImageCount() {
        return images.size();
    }

    public void setImages(List<ImgInfo> images) {
        this.images = images;
    }

    public void bindImageView(ImageView imageView, int index) {

        // An index outside 0..size-1 throws here, so the carousel's page count must match this
        // list.
        final ImgInfo imgInfo = images.get(index);

        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String openurl = imgInfo.getOpenUrl();
                BWUsertrack.commitControlEvent(
                        CT.Button,
                        "btn_coupon_list_banner",
                        "url=" + openurl
                );
                UrlHelper.openUrl(v.getContext(), openurl);

            }
        };

        // The cast requires an AnyImageView, which BannerView.getImageView creates.
        DataBindingAdapter.renderImageWithPlaceholder((AnyImageView) imageView, imgInfo,
                onClickListener, R.drawable.bg_loading_placeholder_rectangle);
    }
}
