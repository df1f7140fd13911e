/*
 * Binds an ImgInfo into an ImgGridHorViewModel and then lays the cell out as one of two columns,
 * giving its root fresh margins on every bind. The margins depend only on whether the adapter
 * position is even or odd. The holder keeps no state beyond the binding and view model set up in
 * the constructor, and it registers no detach listener.
 */
package com.cyderia.android.home.viewholder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.base.business.multientrance.ImgGridHorViewModel;
import com.cyderia.android.home.R;
import com.cyderia.android.home.databinding.HomeImgGridHorItemBinding;
import com.cyderia.android.widget.data.ImgInfo;

public class GridViewHorHolder extends RecyclerView.ViewHolder implements IDataBinder<ImgInfo> {

    private HomeImgGridHorItemBinding mHomeImgGridHorItemBinding;
    private ImgGridHorViewModel mImgGridHorViewModel;

    public GridViewHorHolder(View itemView) {
        super(itemView);
        mHomeImgGridHorItemBinding = DataBindingUtil.bind(itemView);
        mImgGridHorViewModel = new ImgGridHorViewModel(itemView.getContext());
        mHomeImgGridHorItemBinding.setViewModel(mImgGridHorViewModel);
    }

    @Override
    public void bindDataToBinder(ImgInfo data, int position, int viewType) {
        mImgGridHorViewModel.bind(data, position);

        // The binding root must be a LinearLayout, or this cast throws.
        LinearLayout linearLayout = (LinearLayout) mHomeImgGridHorItemBinding.getRoot();
        // New params on each bind replace whatever margins a recycled cell had from its previous
        // position.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        float left = 0, right = 0;
        // even positions are in the first column and get no left margin
        boolean isFirst = position % 2 == 0 ? true : false;
        // Example: position 3 is odd, so it gets 14dp on the left, right, top and bottom; position
        // 4 gets 0 on the left and 14dp on the other sides.
        if (isFirst) {
            left = mHomeImgGridHorItemBinding.getRoot().getContext().getResources().getDimension(R.dimen.dis_0_dp);
            right = mHomeImgGridHorItemBinding.getRoot().getContext().getResources().getDimension(R.dimen.dis_14_dp);
        } else {
            left = mHomeImgGridHorItemBinding.getRoot().getContext().getResources().getDimension(R.dimen.dis_14_dp);
            right = mHomeImgGridHorItemBinding.getRoot().getContext().getResources().getDimension(R.dimen.dis_14_dp);
        }
        float top = mHomeImgGridHorItemBinding.getRoot().getContext().getResources().getDimension(R.dimen.dis_14_dp);
        float bottom = mHomeImgGridHorItemBinding.getRoot().getContext().getResources().getDimension(R.dimen.dis_14_dp);
        // getDimension returns pixels as a float; the casts drop any fraction.
        layoutParams.setMargins((int) left, (int) top, (int) right, (int) bottom);
        linearLayout.setLayoutParams(layoutParams);
    }
}
