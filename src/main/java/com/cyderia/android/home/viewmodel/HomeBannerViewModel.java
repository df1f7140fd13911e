/*
 * Renders one banner image into an AnyImageView, with a loading placeholder, for a model built
 * with a context and an event service.
 */
package com.cyderia.android.home.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.url.ImageUrlUtils;
import com.cyderia.android.home.R;
import com.cyderia.android.widget.data.ImgInfo;
import com.taobao.weex.dom.WXImageQuality;

public class HomeBannerViewModel extends BaseViewModel {
    public HomeBannerViewModel(Context context, IEventService eventService) {
        super(context, eventService);
    }

    /**
     * Other view types are left untouched. ImageUrlUtils sizes the URL for the view at low
     * quality, and the environment's image URL wraps it. If that URL comes back empty, no URI is
     * set and only the placeholder shows. Auto-play is on so animated images start.
     */
    public void bindBannerImage(ImageView imageView, ImgInfo imgInfo, int position) {
        if (imageView instanceof AnyImageView) {
            String url = ImageUrlUtils.getUrlForView(imageView, imgInfo.getImgUrl(), WXImageQuality.LOW, true);
            Drawable drawable = imageView.getContext().getResources().getDrawable(R.drawable.bg_loading_placeholder_rectangle);
            AnyImageView anyImageView = (AnyImageView) imageView;
            AnyImageViewParam param = new AnyImageViewParam();
            if (!TextUtils.isEmpty(url)) {
                param.uri(Uri.parse(EnvConfig.getEnv().getImageUrl(url)));
            }
            param.setPlaceholderImage(drawable, 1);
            param.setAutoPlay(true);
            anyImageView.render(param);
        }
    }
}
