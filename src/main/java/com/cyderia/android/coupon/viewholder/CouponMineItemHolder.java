/*
 * Recycler view holder for a coupon row. It creates the binding and a CouponMineItemViewModel
 * once, when the holder is constructed. On each bind it loads a CouponInfo into that model and
 * applies the pending bindings immediately. It also registers itself with the parent's event
 * service as an interceptor that consumes no events.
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

import java.lang.ref.WeakReference;

public class CouponMineItemHolder extends RecyclerView.ViewHolder implements IDataBinder<CouponInfo>, IEventInterceptor {

    private Context mContext;
    CouponMineItemViewModel mViewModel;
    CouponMineItemBinding mDataBinding;
    public CouponMineItemHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mDataBinding = DataBindingUtil.bind(itemView);

        // tag holding a weak reference to the event service
        WeakReference<IEventService> cachedService = (WeakReference<IEventService>) itemView.getTag(IViewBinder.TAG_PARENT_KEY);
        IEventService service = null;
        // If the reference has been cleared, the holder is not registered as an interceptor and
        // the view model receives a null service.
        if(cachedService.get() != null) {
            service = cachedService.get();
            service.addChildInterceptor(this);
        }
        mViewModel = new CouponMineItemViewModel(itemView.getContext(), service);
        mDataBinding.setViewModel(mViewModel);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Runs on every detach; the same model and binding are kept, so a reattached row
                // reuses them.
                mViewModel.onDestroy();
            }
        });
    }

    @Override
    public void bindDataToBinder(CouponInfo data, int position, int bizId) {
        mViewModel.bind(data, position, bizId);
        // Applies the new values now rather than on the next frame, so a recycled row does not
        // briefly show the previous coupon.
        mDataBinding.executePendingBindings();
    }

    @Override
    public boolean onInterceptEvent(int eventId, Object data) {
        // Returning false leaves every event for other handlers.
        return false;
    }
}
