/*
 * Keeps the list of preview images for a horizontal pager and draws one of them into a
 * ZoomableView on request. replaceImageInfos swaps the list contents in place. renderImage reads
 * from that same list by position, resolves the URL through the environment config and adds a
 * loading placeholder when the placeholder can be loaded.
 */
package com.cyderia.android.base.business.imagepreview.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.imagepreview.data.PreviewImageInfo;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.widget.zoomableview.anyimageview.ZoomableView;

import java.util.ArrayList;
import java.util.List;

public class PreviewHorViewModel extends BaseViewModel {
    public List<PreviewImageInfo> imageInfos = new ArrayList<>();

    public PreviewHorViewModel(Context context) {
        super(context);
    }

    /**
     * Clears and refills the same list object rather than assigning a new one, so anything holding
     * a reference to imageInfos sees the new content.
     */
    public void replaceImageInfos(List<PreviewImageInfo> infos) {
        imageInfos.clear();
        imageInfos.addAll(infos);
    }

    public void renderImage(ZoomableView zoomableView, int position) {
        // Only positions at or past the end are filtered out. An entry with an empty imageUrl is
        // skipped and leaves the view as it was.
        if (position < getImageCount()) {
            PreviewImageInfo imageInfo = imageInfos.get(position);
            if (!TextUtils.isEmpty(imageInfo.imageUrl)) {
                AnyImageViewParam param = new AnyImageViewParam();
                param.scaleType(3);
                param.uri(Uri.parse(EnvConfig.getEnv().getImageUrl(imageInfo.imageUrl)));
                Drawable drawable = getDrawableSafely(zoomableView.getContext(), R.drawable.bg_loading_placeholder_rectangle);
                if (drawable != null) {
                    param.setPlaceholderImage(drawable, 3);
                }
                // A throw from render is swallowed, which leaves the view unrendered.
                try {
                    zoomableView.render(param);
                } catch (Throwable throwable) {
                    //ignore
                }
            }
        }
    }

    public int getImageCount() {
        return imageInfos != null ? imageInfos.size() : 0;
    }

    /**
     * Returns null instead of throwing when the resource can't be loaded, and renderImage then
     * skips the placeholder.
     */
    private Drawable getDrawableSafely(Context context, int resId) {

        Drawable drawable = null;
        try {
            drawable = context.getResources().getDrawable(resId);
        } catch (Throwable throwable) {
            //ignore
        }
        return drawable;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
