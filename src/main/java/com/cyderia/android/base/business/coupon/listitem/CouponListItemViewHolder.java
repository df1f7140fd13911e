/*
 * Recycler view holder that binds the item layout once in its constructor and attaches a single
 * CouponListItemViewModel to it. Each bindDataToBinder call rebinds that same view model to the
 * new coupon, so the layout updates through its observable fields.
 */
package com.cyderia.android.base.business.coupon.listitem;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.base.databinding.CouponListItemBinding;

public class CouponListItemViewHolder extends RecyclerView.ViewHolder implements IDataBinder<CouponInfo> {
    private CouponListItemBinding mBinding;
    private CouponListItemViewModel mViewModel;

    public CouponListItemViewHolder(View itemView) {
        super(itemView);

        mBinding = DataBindingUtil.bind(itemView);
        mViewModel = new CouponListItemViewModel(itemView.getContext());
        mBinding.setViewModel(mViewModel);
    }

    @Override
    public void bindDataToBinder(CouponInfo data, int position, int layoutPosition) {
        mViewModel.bind(data, position, layoutPosition);
    }
}
