/*
 * Fills one cell of the vertical image grid without data binding: it looks up the text and image
 * views once, then writes an ImgInfo into them on each bind. The image loads from the image URL
 * resolved through the environment config, with a square placeholder, and a tap records a usage
 * event and opens the item's link.
 */
package com.cyderia.android.home.viewholder;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.home.R;
import com.cyderia.android.widget.data.ImgInfo;

public class GridViewVerHolder extends RecyclerView.ViewHolder implements IDataBinder<ImgInfo> {

    private TextView textView;
    private AnyImageView imageView;

    public GridViewVerHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.grid_item_tv);
        imageView = (AnyImageView) itemView.findViewById(R.id.grid_item_iv);
    }

    @Override
    public void bindDataToBinder(final ImgInfo data, int position, int viewType) {

        // INVISIBLE rather than GONE keeps the title's space in the layout when there is no title.
        if (TextUtils.isEmpty(data.getTitle())) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(data.getTitle());
        }

        AnyImageViewParam param = new AnyImageViewParam();
        param.uri(Uri.parse(EnvConfig.getEnv().getImageUrl(data.getImgUrl())));
        param.setAutoPlay(true);
        param.placeholderImageResource(R.drawable.bg_loading_placeholder_square);

        imageView.render(param);

        // The listener is replaced on each bind and captures this bind's data, so a recycled cell
        // opens its current item.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The open URL is also resolved through getImageUrl, and the same resolved string
                // is both tracked and opened.
                String htmlUrl = EnvConfig.getEnv().getImageUrl(data.getOpenUrl());
                BWUsertrack.commitButtonEvent("btn_home_award", new String[]{"url=" + htmlUrl});
                UrlHelper.openUrl(imageView.getContext(), htmlUrl);
            }
        });
    }
}
