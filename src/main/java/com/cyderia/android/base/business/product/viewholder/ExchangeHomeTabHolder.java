/*
 * Binds one ProductTagItem into a tab cell made of a text label and an image. Each bind sets the
 * cell width and adds a click handler that opens the exchange main page with the tab's position
 * and tag id. The cell is styled as selected at position 0 and as unselected at every other
 * position. The icon comes from the selected or unselected image URL, resolved through the
 * environment config. When that URL is empty, the icon falls back to a bundled drawable.
 */
package com.cyderia.android.base.business.product.viewholder;

import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.base.R;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.business.product.data.ProductTagItem;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.utils.ScreenUtil;

public class ExchangeHomeTabHolder extends RecyclerView.ViewHolder implements IDataBinder<ProductTagItem>{
    private View mItemView;
    private AnyImageView mAnyImageView;
    private TextView mTextView;

    /**
     * The label and icon are looked up once here, so every bind reuses them.
     */
    public ExchangeHomeTabHolder(View itemView) {
        super(itemView);
        this.mItemView = itemView;
        mTextView = (TextView) itemView.findViewById(R.id.tab_tv);
        mAnyImageView = (AnyImageView) itemView.findViewById(R.id.tab_iv);
    }

    @Override
    public void bindDataToBinder(final ProductTagItem item,final int position,int adapterPosition) {
        //设置宽高
        int width = (int) (ScreenUtil.dpToPx(mItemView.getContext(), 17f) + ScreenUtil.measureTextWidth(mItemView.getContext(), "热门商品", 10, 1));
        // The width is 17dp plus the measured width of a fixed sample text, so every tab gets the
        // same width whatever its own name is. The layout params are rebuilt on each bind.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        mItemView.setLayoutParams(layoutParams);

        // The listener is replaced on every bind and captures the item and position of that bind.
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String destUrl = new Uri.Builder().scheme("alibwapp")
                        .authority("page.bw").appendPath("main")
                        .appendQueryParameter("internal","exchange")
                        .appendQueryParameter("index",String.valueOf(position))
                        .appendQueryParameter("categoryId",item.tagId)
                        .build().toString();
                destUrl = SpmAplus.appendSpm(destUrl,"a2126.8415845.productlisttab.0");
                UrlHelper.openUrl(itemView.getContext(),destUrl);

            }
        });
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setMaxLines(1);
        // Position 0 gets opaque black text and every other position gets the gray color resource.
        // Selection depends on position alone, not on any state held by the item.
        mTextView.setTextColor(position == 0?0xFF000000:ContextCompat.getColor(mItemView.getContext(),R.color.color_gray_2));
        mTextView.setText(item.tagName);
        // Position 0 uses imgSelected and its matching default drawable; other positions use
        // imgUnSelected and theirs.
        if(position == 0) {
            if (!TextUtils.isEmpty(item.imgSelected)) {
                AnyImageViewParam anyImageViewParam = new AnyImageViewParam();
                anyImageViewParam.uri(Uri.parse(EnvConfig.getEnv().getImageUrl(item.imgSelected)));
                anyImageViewParam.scaleType(1);
                anyImageViewParam.setAutoPlay(true);
                mAnyImageView.render(anyImageViewParam);
            } else {
                // Clearing the drawable before setting the default background stops a reused cell
                // from showing an earlier item's image.
                mAnyImageView.setImageDrawable(null);
                mAnyImageView.setBackgroundResource(R.drawable.ic_default_selected);
            }
        } else {
            if(!TextUtils.isEmpty(item.imgUnSelected)) {
                AnyImageViewParam anyImageViewParam = new AnyImageViewParam();
                anyImageViewParam.uri(Uri.parse(EnvConfig.getEnv().getImageUrl(item.imgUnSelected)));
                anyImageViewParam.scaleType(1);
                anyImageViewParam.setAutoPlay(true);
                mAnyImageView.render(anyImageViewParam);
            } else {
                mAnyImageView.setImageDrawable(null);
                mAnyImageView.setBackgroundResource(R.drawable.ic_default_unselected);
            }

        }

    }
}
