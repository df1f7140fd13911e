/*
 * View holder for one grid row: it creates the row's binding and view model once, then swaps in
 * each new config item. The view model receives the event service read from a tag on the row view,
 * and it is destroyed whenever the row leaves the window.
 */
package com.cyderia.android.base.business.beanslackdialog.viewholder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.business.beanslackdialog.view.BeanInsufficientItemDataBinding;
import com.cyderia.android.base.business.beanslackdialog.viewmodel.BeansInsufficientItemViewModel;
import com.cyderia.android.base.configservice.data.BeanInsufficientConfigInfo;

import java.lang.ref.WeakReference;

public class BeanInsufficientItemViewHolder extends RecyclerView.ViewHolder implements IDataBinder<BeanInsufficientConfigInfo> {
    private BeanInsufficientItemDataBinding mDataBinding;

    private BeansInsufficientItemViewModel mItemViewModel;

    public BeanInsufficientItemViewHolder(View itemView) {
        super(itemView);
        mDataBinding = (BeanInsufficientItemDataBinding) DataBindingUtil.bind(itemView);

        // tag holding a weak reference to the adapter's parent event service
        WeakReference<IEventService> parentReference = (WeakReference) itemView.getTag(1745879040);
        // If the weak reference has been cleared, the view model is built with a null event
        // service.
        IEventService eventService = null;
        if (parentReference.get() != null) {
            eventService = parentReference.get();
        }
        mItemViewModel = new BeansInsufficientItemViewModel(itemView.getContext(), eventService);

        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // onDestroy() runs on every detach, and the holder keeps the same view model
                // afterward.
                if (null != mItemViewModel) {
                    mItemViewModel.onDestroy();
                }
            }
        });

        // Set only once here; later items reuse this view model, so only its data changes per row.
        mDataBinding.setViewModel(mItemViewModel);
    }


    @Override
    public void bindDataToBinder(BeanInsufficientConfigInfo beanInsufficientConfigInfo, int position, int type) {
        mItemViewModel.bindInfo(beanInsufficientConfigInfo);
        // Applies the pending rebind immediately, so the row shows the new item now rather than on
        // the next frame.
        mDataBinding.executePendingBindings();
    }
}
