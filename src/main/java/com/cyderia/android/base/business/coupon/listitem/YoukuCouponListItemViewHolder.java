/*
 * Recycler view holder for the Youku coupon row. The constructor binds the item layout and
 * attaches one YoukuCouponListItemViewModel to it. Each bindDataToBinder call rebinds that same
 * view model to the new coupon, whose observable fields then refresh the bound views.
 */
package com.cyderia.android.base.business.coupon.listitem;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.base.databinding.YoukuCouponListItemBinding;

public class YoukuCouponListItemViewHolder extends RecyclerView.ViewHolder implements IDataBinder<CouponInfo> {
    private YoukuCouponListItemBinding mBinding;
    private YoukuCouponListItemViewModel mViewModel;

    public YoukuCouponListItemViewHolder(View itemView) {
        super(itemView);

        mBinding = DataBindingUtil.bind(itemView);
        mViewModel = new YoukuCouponListItemViewModel(itemView.getContext());
        mBinding.setViewModel(mViewModel);
    }

    @Override
    public void bindDataToBinder(CouponInfo data, int position, int layoutPosition) {
        mViewModel.bind(data, position, layoutPosition);
    }
}
