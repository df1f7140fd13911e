/*
 * Binds one menu entry of a RecyclerView list to a data-bound layout through a per-holder view
 * model. The constructor finds the parent event service, which is stored as a weak reference in
 * the item view's tag. It registers the holder there as a child interceptor and hands that service
 * to the view model. bindDataToBinder then pushes each item into the same model and sets it on the
 * binding, and the model is torn down when the item view leaves its window.
 */
package com.cyderia.android.web.holder;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.easyadapter.binder.IDataBinder;
import com.alibaba.android.easyadapter.binder.IViewBinder;
import com.alibaba.android.mvvm.event.IEventInterceptor;
import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.business.multigame.MultiGameMenuInfo;
import com.cyderia.android.web.databinding.MultiMenuItemBinding;
import com.cyderia.android.web.viewmodel.MultiMenuItemModel;

import java.lang.ref.WeakReference;

public class MultiWebMenuItemHolder extends RecyclerView.ViewHolder implements IDataBinder<MultiGameMenuInfo>, IEventInterceptor {

    private MultiMenuItemBinding mMultiMenuItemBinding;
    private MultiMenuItemModel mMultiMenuItemModel;

    public MultiWebMenuItemHolder(View itemView) {
        super(itemView);
        mMultiMenuItemBinding = DataBindingUtil.bind(itemView);

        IEventService rootModel = null;
        // The adapter is expected to put a weak reference under TAG_PARENT_KEY; when its target
        // has been collected, rootModel stays null and the model is built without an event
        // service.
        WeakReference<Object> reference = (WeakReference<Object>) itemView.getTag(IViewBinder.TAG_PARENT_KEY);
        if (reference.get() != null) {
            rootModel = (IEventService) reference.get();
            rootModel.addChildInterceptor(this);
        }

        mMultiMenuItemModel = new MultiMenuItemModel(itemView.getContext(), rootModel);

        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Each detach from the window calls onDestroy on the model created in this
                // constructor.
                mMultiMenuItemModel.onDestroy();
            }
        });
    }

    @Override
    public void bindDataToBinder(MultiGameMenuInfo item, int position, int itemCount) {
        // The model is filled before it is set on the binding, so the binding reads the new item's
        // data when it is attached.
        mMultiMenuItemModel.bindMenuInfo(item);
        mMultiMenuItemBinding.setModel(mMultiMenuItemModel);
    }

    @Override
    public boolean onInterceptEvent(int eventType, Object arg) {
        return false;
    }
}
