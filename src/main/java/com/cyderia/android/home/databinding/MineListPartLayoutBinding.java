/*
 * Binds a MineLinearViewModel to a root layout holding two TextLinearVerView lists, feeding
 * leftItems to the first and rightItems to the second through DataBindingAdapter.setTextItemList.
 * Each list is observed in slot 0 or 1. A change to either list sets bit 1 or 2 in mDirtyFlags,
 * setViewModel sets bit 4 and invalidateAll sets bit 8. executeBindings then reads and clears the
 * bits under the lock and refreshes only the lists whose masks match. Instances come from the
 * static inflate methods or from bind on an already tagged view.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.widget.TextLinearRecyclerView.TextLinearVerView;
import com.cyderia.android.home.R;
import com.cyderia.android.home.viewmodel.MineLinearViewModel;
import com.cyderia.android.widget.data.TextLinearVerCellInfo;

public class MineListPartLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * All three views are reached through layout tags, so no id table is needed.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private MineLinearViewModel viewModel;
    private final LinearLayout rootLayout;
    private final TextLinearVerView firstListView;
    private final TextLinearVerView secondListView;
    private long mDirtyFlags;

    public MineListPartLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots, one per item list.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1;

        // Array slots hold the root, the first list and the second list, in that order.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.firstListView = (TextLinearVerView) bindings[1];
        this.firstListView.setTag(null);

        this.secondListView = (TextLinearVerView) bindings[2];
        this.secondListView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is part of both masks 13 and 14, so on its own it refreshes both lists.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0)
                return true;
            return false;
        }
    }

    /**
     * Bit 4 makes the next pass re-read both lists and move their observers to the new view
     * model's lists; requestRebind schedules that pass.
     */
    public void setViewModel(MineLinearViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFirstList((ObservableArrayList<TextLinearVerCellInfo>) object, fieldId);
            case 1:
                return onChangeViewModelSecondList((ObservableArrayList<TextLinearVerCellInfo>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 change with fieldId 0 sets bit 1, matched only by mask 13, so just the first list is
     * refreshed.
     */
    private boolean onChangeViewModelFirstList(ObservableArrayList<TextLinearVerCellInfo> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 1 change with fieldId 0 sets bit 2, matched only by mask 14, so just the second list is
     * refreshed.
     */
    private boolean onChangeViewModelSecondList(ObservableArrayList<TextLinearVerCellInfo> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Take a snapshot of the dirty flags and clear them before binding
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableArrayList<TextLinearVerCellInfo> viewModelFirstList = null;
        MineLinearViewModel viewModel = this.viewModel;
        ObservableArrayList<TextLinearVerCellInfo> viewModelSecondList = null;
        // Example: setViewModel leaves flags 4, which matches both 13 and 14, so both lists are
        // fetched, re-registered and rebound; a rightItems change alone leaves flags 2 and touches
        // only the second list.
        if ((dirtyFlags & 15) != 0) {
            if ((dirtyFlags & 13) != 0) {
                if (viewModel != null)
                    viewModelFirstList = viewModel.leftItems;
                // With no view model the slot is registered with null, and the adapter then
                // receives a null list.
                updateRegistration(0, viewModelFirstList);
            }
            if ((dirtyFlags & 14) != 0) {
                if (viewModel != null) {
                    viewModelSecondList = viewModel.rightItems;
                }
                updateRegistration(1, viewModelSecondList);
            }
        }
        if ((dirtyFlags & 13) != 0) {
            DataBindingAdapter.setTextItemList(this.firstListView, viewModelFirstList);
        }
        if ((dirtyFlags & 14) != 0)
            DataBindingAdapter.setTextItemList(this.secondListView, viewModelSecondList);
    }

    public static MineListPartLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MineListPartLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding for the mine_list_part_layout resource, and the cast
        // relies on that layout producing this class.
        return (MineListPartLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.mine_list_part_layout, root, attachToRoot, bindingComponent);
    }

    public static MineListPartLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not carrying this layout's tag with a RuntimeException.
        if (!"layout/mine_list_part_layout_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new MineListPartLayoutBinding(bindingComponent, view);
    }
}
