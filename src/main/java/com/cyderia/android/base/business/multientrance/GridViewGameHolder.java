/*
 * Binds one ImgInfo into a grid cell. The constructor binds the layout to its own
 * ImgGridHorViewModel, passes any String tag stored under R.id.trackid to it as the track id, and
 * calls the view model's onDestroy whenever the cell is detached from the window. Each bind fills
 * the view model. When the item has both an attach color and attach text, the tag view also gets a
 * rounded background filled with that color and edged in white.
 */
package com.cyderia.android.base.business.multientrance;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.base.R;
import com.cyderia.android.base.databinding.MultiEntranceImgGridGameItemBinding;
import com.cyderia.android.utils.DrawableUtil;
import com.cyderia.android.widget.data.ImgInfo;

public class GridViewGameHolder extends RecyclerView.ViewHolder implements IDataBinder<ImgInfo> {
    private MultiEntranceImgGridGameItemBinding mHomeImgGridGameItemBinding;
    private ImgGridHorViewModel mImgGridHorViewModel;

    public GridViewGameHolder(View itemView) {
        super(itemView);
        mImgGridHorViewModel = new ImgGridHorViewModel(itemView.getContext());
        mHomeImgGridGameItemBinding = DataBindingUtil.bind(itemView);
        mHomeImgGridGameItemBinding.setViewModel(mImgGridHorViewModel);
        // onDestroy runs on every detach, yet this holder keeps the same view model for any later
        // binds.
        mHomeImgGridGameItemBinding.getRoot().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mImgGridHorViewModel != null) {
                    mImgGridHorViewModel.onDestroy();
                }
            }
        });
        // Only a String tag is used; a missing or non-String tag leaves the view model's default
        // track id.
        Object trackId = itemView.getTag(R.id.trackid);
        if (trackId instanceof String) {
            mImgGridHorViewModel.setTrackId((String) trackId);
        }
    }

    @Override
    public void bindDataToBinder(ImgInfo imgInfo, int position, int count) {
        mImgGridHorViewModel.bind(imgInfo, position);
        // Without both values nothing is set here, so the tag view keeps whatever background an
        // earlier bind of this reused holder gave it.
        if (!TextUtils.isEmpty(imgInfo.getAttachColor()) && !TextUtils.isEmpty(imgInfo.getAttachText())) {
            int radius = dp2px(itemView.getContext(), 3);
            int borderColor = Color.parseColor("#FFFFFF");
            int gradientColor = Color.parseColor("#000000");
            // A color string that Color.parseColor rejects leaves the fill black, so a bad value
            // still draws the tag.
            try {
                gradientColor = Color.parseColor(imgInfo.getAttachColor());
            } catch (Exception e) {
            }
            int borderWidth = dp2px(itemView.getContext(), 1);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(gradientColor);
            drawable.setCornerRadius(radius);
            drawable.setStroke(borderWidth, borderColor);
            DrawableUtil.setBackground(mHomeImgGridGameItemBinding.tagView, drawable);
        }
    }

    /**
     * dp 转换为 px
     * @param context 环境
     * @param dipValue dp数值
     * @return px值
     */
    public static int dp2px(Context context, int dipValue){
        // Scales by display density and truncates toward zero, e.g. 3 dp at density 2.0 gives 6 px
        // and 1 dp at density 1.5 gives 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }
}
