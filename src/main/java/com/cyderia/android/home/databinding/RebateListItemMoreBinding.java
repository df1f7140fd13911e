/*
 * Binds a RebateMoreInfoViewModel to a layout with a single ImageView, whose only binding is a
 * click handler that forwards to the view model's onMoreClick. No observable fields are
 * registered, so only setViewModel or invalidateAll create work. executeBindings reapplies the
 * click handler when either one has.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.cyderia.android.home.viewmodel.RebateMoreInfoViewModel;

public class RebateListItemMoreBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final ImageView imageView;
    /**
     * One cached listener, created on first use with a non-null model and pointed at the current
     * model on each bind.
     */
    private OnClickListenerImpl clickListener;
    /**
     * Bit 1 means the view model was replaced and bit 2 means a full refresh; the constructor's
     * invalidateAll overwrites the initial all-ones value with 2.
     */
    private long mDirtyFlags = -1;
    private RebateMoreInfoViewModel viewModel;

    public static class OnClickListenerImpl implements View.OnClickListener {
        private RebateMoreInfoViewModel viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onMoreClick(view);
        }

        public OnClickListenerImpl setValue(RebateMoreInfoViewModel viewModel) {
            this.viewModel = viewModel;
            // A null model yields null, so the image's handler is removed rather than left to call
            // a null model.
            return viewModel == null ? null : this;
        }
    }

    public RebateListItemMoreBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields: updateRegistration is never called, which is why onFieldChange can
        // always return false.
        super(bindingComponent, root, 0);
        // mapBindings is asked for one view; index 0 is the clickable image.
        this.imageView = (ImageView) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void setViewModel(RebateMoreInfoViewModel RebateMoreInfoViewModel) {
        this.viewModel = RebateMoreInfoViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of the binding, then requests a bind; the image's listener changes
        // only when that bind runs.
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        OnClickListenerImpl viewModelOnClickAndroidViewViewOnClickListener;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RebateMoreInfoViewModel viewModel = this.viewModel;
        // Example: after setViewModel(null) the flags are 1, so the mask matches but the listener
        // stays null, and setOnClickListener(null) below removes the handler. With a non-null
        // model the cached listener is reused and pointed at it.
        if ((dirtyFlags & 3) == 0 || viewModel == null) {
            viewModelOnClickAndroidViewViewOnClickListener = null;
        } else {
            OnClickListenerImpl viewModelOnClickAndroidViewViewOnClickListener2;
            if (this.clickListener == null) {
                viewModelOnClickAndroidViewViewOnClickListener2 = new OnClickListenerImpl();
                this.clickListener = viewModelOnClickAndroidViewViewOnClickListener2;
            } else {
                viewModelOnClickAndroidViewViewOnClickListener2 = this.clickListener;
            }
            viewModelOnClickAndroidViewViewOnClickListener = viewModelOnClickAndroidViewViewOnClickListener2.setValue(viewModel);
        }
        // Without bit 1 or 2 the image keeps its current listener.
        if ((dirtyFlags & 3) != 0) {
            this.imageView.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
        }
    }

    public static RebateListItemMoreBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any root whose tag is not this layout's tag.
        if ("layout/rebate_list_item_more_0".equals(view.getTag())) {
            return new RebateListItemMoreBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
