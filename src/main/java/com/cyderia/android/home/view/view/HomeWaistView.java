/*
 * Full-width banner for the home page that shows the first entry of an image list with a non-empty
 * image URL and opens that entry's link on tap. The constructor fixes the height to the design
 * ratio, initData filters the list and sets up loading and the click handler, and renderUrl loads
 * the image through Fresco with a placeholder.
 */
package com.cyderia.android.home.view.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.home.R;
import com.cyderia.android.widget.data.ImgInfo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;

import java.util.List;

public class HomeWaistView extends AnyImageView {
    private List<ImgInfo> mImgInfoList;
    private Context ctx;

    public HomeWaistView(Context context) {
        super(context);
        ctx = context;
        setBackgroundColor(Color.WHITE);
        // Height scales with screen width at the 1080:300 ratio; e.g. a 720 px wide screen gives
        // 200 px and a 1080 px one gives 300 px.
        float height = 300f * getResources().getDisplayMetrics().widthPixels / 1080f; //设计稿是1080*300
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(height));
        setLayoutParams(layoutParams);
    }

    public void initData(Object object) {
        mImgInfoList = parse(object);
        if (mImgInfoList == null || mImgInfoList.size() == 0) {
            setVisibility(GONE);
        } else {

            // Removes entries with empty image URLs from the given list in place; stepping i back
            // keeps the element that slides into slot i from being skipped, e.g. [empty, empty, X]
            // ends as [X].
            for (int i = 0; i < mImgInfoList.size(); i++) {
                if (TextUtils.isEmpty(mImgInfoList.get(i).getImgUrl())) {
                    mImgInfoList.remove(i);
                    i--;
                }
            }
            if (mImgInfoList == null || mImgInfoList.size() == 0) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                renderUrl(mImgInfoList.get(0).getImgUrl());
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        BWUsertrack.commitButtonEvent("btn_home_waist", "url=" + mImgInfoList.get(0).getOpenUrl());
                        String final_url = SpmAplus.appendSpmParts(mImgInfoList.get(0).getOpenUrl(), "a2126.8415845", "waistblock.0");
                        UrlHelper.openUrl(ctx, final_url);
                    }
                });
            }
        }
    }

    /**
     * Unchecked cast; a null object reaches initData's empty check and hides the view.
     */
    private List<ImgInfo> parse(Object object) {
        return (List<ImgInfo>)object;

    }

    /**
     * 从网络加载图片URL
     *
     * @param imageUrl 图片的路径
     */
    private void renderUrl(String imageUrl) {
        // The placeholder fills the box with FIT_XY while the loaded image is center-cropped; the
        // environment config turns the stored path into the full image URL.
        Drawable holder = getContext().getResources().getDrawable(R.drawable.bg_loading_placeholder_rectangle);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        getHierarchy().setPlaceholderImage(holder, ScalingUtils.ScaleType.FIT_XY);
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(EnvConfig.getEnv().getImageUrl(imageUrl))).setAutoPlayAnimations(true).build());
    }

}
