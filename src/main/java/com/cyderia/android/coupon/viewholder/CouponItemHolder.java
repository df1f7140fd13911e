/*
 * Binds one coupon list row to a CouponItemViewModel through CouponItemBinding. The constructor
 * sizes the content area to the screen, hooks the holder into the parent event service carried in
 * the view tag, sets the view model and hides the checkbox. Each bind passes a CouponInfo and both
 * positions to the view model and flushes the binding at once. Detaching the row from its window
 * calls the view model's onDestroy.
 */
package com.cyderia.android.coupon.viewholder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.alibaba.android.easyadapter.binder.IViewBinder;
import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.coupon.R;

import java.lang.ref.WeakReference;

public class CouponItemHolder extends RecyclerView.ViewHolder implements IDataBinder<CouponInfo>,IEventInterceptor {

    private Context mContext;
    CouponItemViewModel mViewModel;
    CouponItemBinding mDataBinding;

    public CouponItemHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mDataBinding = DataBindingUtil.bind(itemView);
        // Content width is the screen width minus the margin on each side, for example 1080 − 2 ×
        // 24 = 1032 pixels.
        int width = GlobalService.getScreenWidth() - itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.coupon_normal_margin) * 2;
        mDataBinding.itemContentLayout.getLayoutParams().width = width;
        IEventService parentService = null;
        WeakReference<IEventService> reference = (WeakReference<IEventService>) itemView.getTag(IViewBinder.TAG_PARENT_KEY);
        // A cleared weak reference leaves parentService null, so the view model gets no service
        // and no interceptor is added.
        if (reference.get() != null) {
            parentService = reference.get();
            parentService.addChildInterceptor(this);
        }
        mViewModel = new CouponItemViewModel(itemView.getContext(), parentService);
        mDataBinding.setViewModel(mViewModel);
        // Hidden only until the first binding pass, which sets checkboxImage visibility from
        // isShowDeleted.
        mDataBinding.checkboxImage.setVisibility(View.GONE);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Runs on every detach. Attaching again does nothing, so the same view model is
                // bound after onDestroy.
                mViewModel.onDestroy();
            }
        });
    }

    @Override
    public void bindDataToBinder(CouponInfo couponInfo, int dataPosition, int itemPosition) {
        mViewModel.bind(couponInfo, dataPosition, itemPosition);
        // Flushing here makes a recycled row show the new coupon at once rather than on the next
        // scheduled rebind.
        mDataBinding.executePendingBindings();
    }


    @Override
    public boolean onInterceptEvent(int what, Object extra) {
        return false;
    }
}
