/*
 * Binds an ImgInfo into an ImgGridHorViewModel for one cell of the category image grid. Unlike the
 * choice holders, this holder attaches the view model to the binding once, in the constructor, so
 * each bind only pushes new data into the same instance. onDestroy runs on that instance when the
 * cell is detached from the window.
 */
package com.cyderia.android.home.viewholder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.base.business.multientrance.ImgGridHorViewModel;
import com.cyderia.android.home.databinding.HomeImgGridCategoryItemBinding;
import com.cyderia.android.widget.data.ImgInfo;

public class GridViewCategoryHolder extends RecyclerView.ViewHolder implements IDataBinder<ImgInfo> {

    private HomeImgGridCategoryItemBinding mHomeImgGridCategoryItemBinding;
    private ImgGridHorViewModel mImgGridHorViewModel;

    public GridViewCategoryHolder(View itemView) {
        super(itemView);
        mHomeImgGridCategoryItemBinding = DataBindingUtil.bind(itemView);
        mImgGridHorViewModel = new ImgGridHorViewModel(itemView.getContext());
        // Set once here, because bindDataToBinder never calls setViewModel again; later binds
        // change only the view model's state, not which view model the binding holds.
        mHomeImgGridCategoryItemBinding.setViewModel(mImgGridHorViewModel);

        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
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
    }

    @Override
    public void bindDataToBinder(ImgInfo data, int position, int viewType) {
        mImgGridHorViewModel.bind(data, position);
    }
}
