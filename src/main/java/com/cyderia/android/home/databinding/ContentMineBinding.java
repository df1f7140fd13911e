/*
 * Binds a MineLinearViewModel to a layout whose root view is itself the MineListPartView. No
 * observable fields are registered, so the view updates only when setMineLinearViewModel or
 * invalidateAll marks the binding dirty. executeBindings then hands the model, possibly null, to
 * DatabindingAdapter.setMineLinearViewModel.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.cyderia.android.home.databindadapter.DatabindingAdapter;
import com.cyderia.android.home.view.view.MineListPartView;
import com.cyderia.android.home.viewmodel.MineLinearViewModel;

public class ContentMineBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = null;

    public final MineListPartView mineListPartView;
    private MineLinearViewModel mineLinearViewModel;
    /**
     * Bits: 0x1 a new model, 0x2 invalidateAll; both lead to the single write in executeBindings.
     */
    private long dirtyFlags = -1L;

    public ContentMineBinding(DataBindingComponent component, View root) {
        // Zero observable slots, so onFieldChange never has a field to handle.
        super(component, root, 0);
        // One view, the root itself, at index 0.
        final Object[] bindings = mapBindings(component, root, 1, includedLayouts, viewIdMap);
        this.mineListPartView = (MineListPartView) bindings[0];
        this.mineListPartView.setTag(null);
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

    public void setMineLinearViewModel(MineLinearViewModel mineLinearViewModel) {
        this.mineLinearViewModel = mineLinearViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because nothing is registered and so no field change can schedule a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlag = 0;
        synchronized (this) {
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MineLinearViewModel mineLinearViewModel = this.mineLinearViewModel;
        // 0x3 is either bit, so a new model and a full invalidate take the same path.
        if ((dirtyFlag & 0x3L) != 0) {
            DatabindingAdapter.setMineLinearViewModel(this.mineListPartView, mineLinearViewModel);
        }
    }

    /**
     * Accepts only a view carrying the content_mine layout tag; any other tag, including null,
     * throws a RuntimeException.
     */
    public static ContentMineBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/content_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentMineBinding(bindingComponent, view);
    }
}
