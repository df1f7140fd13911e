/*
 * Binds the task pager to a task list view model by observing the model's view list and task count
 * and feeding both to the pager through DataBindingAdapter.setHorViewList. The setter and the
 * observable callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * snapshots and clears the bits under the lock and, when any bit is set, re-registers the
 * observers on the current model and pushes the views and count to the pager.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.home.viewmodel.HomeTaskListViewModel;
import com.cyderia.android.widget.carouselview.CarouselView;

/**
 * Binding for the daily task pager: the pager shows the task list view model's views, starting at
 * its task count as the page index.
 */
public class ViewstubTasklistLayoutBinding extends ViewDataBinding {

    /**
     * No includes and no id-only views, so both tables are null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CarouselView viewPager;
    private final FrameLayout mboundView0;
    private HomeTaskListViewModel mViewModel;
    /**
     * Bits: 0x1 views changed, 0x2 task count changed, 0x4 view model, 0x8 invalidate all.
     */
    private long mDirtyFlags = -1L;

    public ViewstubTasklistLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Local id 0 is the view list and 1 is the task count.
        super(bindingComponent, root, 2);
        // Two slots: 0 is the root and 1 is the pager.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewPager = (CarouselView) bindings[1];
        this.viewPager.setTag(null);
        setRootTag(root);
        // Leaves 0x8, which falls inside the 0xf mask, so the first pass runs even without a view
        // model and then passes a null list and a count of 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits; 0x8 alone is enough because the only mask used is 0xf.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There is no include, so only this binding's own bits count.
            return mDirtyFlags != 0;
        }
    }

    public void setViewModel(HomeTaskListViewModel viewModel) {
        // Only marks 0x4. The next pass moves the observers from the old model's fields to the new
        // model's.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 is handled; any other id returns false and causes no rebind.
        if (fieldId != 0) {
            return false;
        }
        // The local ids match the updateRegistration calls below: 0 is the view list and 1 is the
        // task count. Returning true triggers a rebind.
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeTaskListViewModel viewModel = mViewModel;
        ObservableArrayList<View> viewModelViews = null;
        ObservableInt viewModelTaskCount = null;
        int viewModelTaskCountGet = 0;

        // 0xf covers every bit, so any change, whether list, count, new model or invalidate,
        // redoes the registration and the pager update together. For example, a change to the
        // count alone (0x2) still re-sends the list as well.
        if ((dirtyFlags & 0xfL) != 0) {
            if (viewModel != null) {
                viewModelViews = viewModel.views;
                viewModelTaskCount = viewModel.taskCount;
            }
            // Re-registers on the current model's fields. With a null model, null is passed, which
            // drops the old observers.
            updateRegistration(0, viewModelViews);
            updateRegistration(1, viewModelTaskCount);
            // A null count leaves the value at 0.
            if (viewModelTaskCount != null) {
                viewModelTaskCountGet = viewModelTaskCount.get();
            }
            // The pager always receives the views and the count together.
            DataBindingAdapter.setHorViewList(this.viewPager, viewModelViews, viewModelTaskCountGet);
        }
    }

    public static ViewstubTasklistLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // The root's tag must equal "layout/viewstub_tasklist_layout_0"; any other value, null
        // included, throws RuntimeException.
        if (!"layout/viewstub_tasklist_layout_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ViewstubTasklistLayoutBinding(bindingComponent, view);
    }
}
