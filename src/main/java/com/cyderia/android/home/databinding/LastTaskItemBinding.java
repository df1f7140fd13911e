/*
 * Binds a RelativeLayout row with one TextView to a LastTaskItemViewModel, and its only bound
 * behaviour is a click handler on the text view that forwards to onMoreClick. setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then consumes those
 * bits to install or remove the listener. No observable fields are tracked, so field-change
 * callbacks never cause a rebind.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.home.viewmodel.dailytask.LastTaskItemViewModel;

public class LastTaskItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private LastTaskItemViewModel viewModel;
    /**
     * Bit 0x1 marks a new view model and 0x2 a full invalidation. The value -1 holds all bits
     * until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout rootLayout;
    private final TextView textView;

    public LastTaskItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 declares no observable slots, and mapBindings collects the 2 views, the root at
        // index 0 and the text view at index 1.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.textView = ((TextView) bindings[1]);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setViewModel(LastTaskItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots were declared in the constructor, so there is nothing to react to
        // and every field change is reported as unhandled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LastTaskItemViewModel viewModel = this.viewModel;
        OnClickListenerImpl viewModelOnMoreClickAndroidViewViewOnClickListener = null;


        // 0x3 means either bit is set. A null view model leaves the listener null, so the text
        // view loses its click handler rather than keeping one aimed at an older model.
        if ((dirtyFlags & 0x3L) != 0) {

                // A single OnClickListenerImpl is created on first use and reused across rebinds,
                // and each pass only re-points it at the current view model.
                if (viewModel != null) {
                    // read viewModel::onMoreClick
                    viewModelOnMoreClickAndroidViewViewOnClickListener = (((mOnClickListener == null) ? (mOnClickListener = new OnClickListenerImpl()) : mOnClickListener).setViewModel(viewModel));
                }

        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.textView.setOnClickListener(viewModelOnMoreClickAndroidViewViewOnClickListener);
        }
    }
    public static LastTaskItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/last_task_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LastTaskItemBinding(bindingComponent, view);
    }
    private OnClickListenerImpl mOnClickListener;
    /**
     * Forwards clicks to the view model it was last given. setViewModel returns null for a null
     * model, so the caller installs no listener at all instead of one whose onClick would
     * dereference null.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private LastTaskItemViewModel viewModel;
        public OnClickListenerImpl setViewModel(LastTaskItemViewModel viewModel) {
            this.viewModel = viewModel;
            return ((viewModel == null) ? null : this);
        }
        @Override
        public void onClick(View view) {
            viewModel.onMoreClick(view);
        }
    }
}
