/*
 * Binds one coupon-center list row. The constructor attaches a data binding to the row view, hooks
 * the holder into the parent event service carried in the view's tag, and gives the binding a new
 * CouponCenterItemViewModel. Each later bind pushes a CouponInfo into that view model and flushes
 * the binding.
 */
package com.cyderia.android.coupon.viewholder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.alibaba.android.easyadapter.binder.IViewBinder;
import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.coupon.databinding.CouponCenterItemBinding;
import com.cyderia.android.coupon.viewmodel.CouponCenterItemViewModel;

import java.lang.ref.WeakReference;

public class CouponCenterItemViewHolder extends RecyclerView.ViewHolder implements IDataBinder<CouponInfo>,IEventInterceptor{

    private CouponCenterItemViewModel buyCouponItemViewModel;
    private CouponCenterItemBinding buyCouponItemBinding;


    public CouponCenterItemViewHolder(View itemView) {
        super(itemView);
        buyCouponItemBinding = DataBindingUtil.bind(itemView);
        IEventService parentService = null;
        WeakReference<IEventService> reference = (WeakReference<IEventService>) itemView.getTag(IViewBinder.TAG_PARENT_KEY);
        // The tag holds only a weak reference, so the parent service may already be gone. In that
        // case no interceptor is registered and the view model receives a null service.
        if (reference.get() != null){
            parentService = reference.get();
            parentService.addChildInterceptor(this);
        }
        buyCouponItemViewModel = new CouponCenterItemViewModel(itemView.getContext(),parentService);
        buyCouponItemBinding.setViewModel(buyCouponItemViewModel);
    }

    @Override
    public void bindDataToBinder(CouponInfo couponInfo, int position, int count) {
        buyCouponItemViewModel.bind(couponInfo);
        // Flushing now makes a recycled row show the new coupon immediately, instead of at the
        // next scheduled rebind.
        buyCouponItemBinding.executePendingBindings();
    }

    @Override
    public boolean onInterceptEvent(int what, Object extra) {
        // Always returns false, so events from the parent pass through untouched.
        return false;
    }
}
