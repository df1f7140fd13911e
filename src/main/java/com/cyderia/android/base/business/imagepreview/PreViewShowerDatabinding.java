/*
 * Data binding for the preview layout that exposes its RelativeLayout root, so callers can add the
 * preview view into it. It binds no values: setViewModel keeps nothing, and executeBindings only
 * clears the dirty flags.
 */
package com.cyderia.android.base.business.imagepreview;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyderia.android.base.business.imagepreview.viewmodel.PreviewShowerViewModel;

public class PreViewShowerDatabinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final RelativeLayout root;

    /**
     * Starts at -1 so hasPendingBindings reports true until the first executeBindings runs;
     * invalidateAll replaces it with 0x2, which is also nonzero, so the binding stays pending
     * until that pass.
     */
    private long mDirtyFlags = -1L;

    public PreViewShowerDatabinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One binding slot is mapped, and index 0 holds the root view, which is why root is read
        // from bindings[0].
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The argument is discarded, so calling this changes nothing in the layout and keeps no
     * reference to the model.
     */
    public void setViewModel(PreviewShowerViewModel viewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static PreViewShowerDatabinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged exactly layout/activity_preview_layout_0 is accepted; any other tag,
        // null included, throws RuntimeException.
        if (!"layout/activity_preview_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PreViewShowerDatabinding(bindingComponent, view);
    }
}
