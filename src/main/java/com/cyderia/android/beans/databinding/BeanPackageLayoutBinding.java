/*
 * Maps the package layout's three tagged views and observes no fields. On a new view model or a
 * full invalidate, it hands the model's progressInfo to the progress view. The recycler view is
 * public and receives nothing from this binding. With no view model set, executeBindings changes
 * nothing, and the progress view keeps any earlier binding.
 */
package com.cyderia.android.beans.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.beans.viewmodel.BeanPackageViewModel;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshRecyclerView;

/**
 * Binds the bean package layout: the package list and the progress view. Dirty bits: 0x1 a new
 * view model, 0x2 a full invalidate.
 */
public class BeanPackageLayoutBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    public final PullToRefreshRecyclerView recyclerView;
    private final FrameLayout rootLayout;
    private final CustomProgress progress;
    private BeanPackageViewModel viewModel;
    /**
     * All bits start set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long dirtyFlags = -1L;

    public BeanPackageLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three tagged views: the root, the recycler view and the progress view, in that index
        // order.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (PullToRefreshRecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.progress = (CustomProgress) bindings[2];
        this.progress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void setViewModel(BeanPackageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so changes made during the pass are
            // kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BeanPackageViewModel viewModel = this.viewModel;
        // 0x3 covers both a new model and a full invalidate; a null model skips the call entirely.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            DataBindingAdapter.bindProgressInfo(this.progress, viewModel.progressInfo);
        }
    }

    public static BeanPackageLayoutBinding bind(View view, DataBindingComponent component) {
        // Only a view carrying this layout's tag can be bound; any other view throws.
        if ("layout/bean_package_layout_0".equals(view.getTag())) {
            return new BeanPackageLayoutBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
