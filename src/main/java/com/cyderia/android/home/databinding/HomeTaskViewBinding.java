/*
 * Links the daily task block layout to a task list view model and a title view model. The title
 * model goes to the title view, and the task list model is passed down to the included pager
 * binding. This binding registers no observables and onFieldChange returns false, so it rebinds
 * only when a setter or invalidateAll sets bits in mDirtyFlags. executeBindings reads and clears
 * those bits under the lock, updates what is dirty, then runs the include's pending work.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.blockmsg.BlockTitleView;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.home.viewmodel.HomeTaskListViewModel;
import com.taobao.caipiao.R;

/**
 * Binding for the daily task block: a title view and the included task pager, which gets this
 * binding's task list view model. The new-user ViewStub is left to the view, which inflates it.
 */
public class HomeTaskViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits under the root, slot 0, and its binding goes in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"viewstub_tasklist_layout"},
            new int[] {2},
            new int[] {R.layout.viewstub_tasklist_layout});
        sViewsWithIds = null;
    }
    public final ViewstubTasklistLayoutBinding layoutTaskList;
    private final LinearLayout mboundView0;
    private final BlockTitleView mboundView1;
    private HomeTaskListViewModel mViewModel;
    private TitleViewModel mTitleViewModel;
    /**
     * Bits: 0x1 task list view model, 0x2 title view model, 0x4 invalidate all.
     */
    private long mDirtyFlags = -1L;

    public HomeTaskViewBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local observables. The list and count changes are observed by the included pager
        // binding, which receives the model.
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root, 1 the title view and 2 the included pager binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (BlockTitleView) bindings[1];
        this.mboundView1.setTag(null);
        this.layoutTaskList = (ViewstubTasklistLayoutBinding) bindings[2];
        setRootTag(root);
        // Leaves mDirtyFlags at 0x4, which both masks in executeBindings include, so the first
        // pass sets the title and forwards the view model, or null if none has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x4, which covers both update paths.
            mDirtyFlags = 0x4L;
        }
        // The include is invalidated too, so the pager is fully rebound as well.
        layoutTaskList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the pager include counts as pending for this binding.
        return layoutTaskList.hasPendingBindings();
    }

    public void setViewModel(HomeTaskListViewModel viewModel) {
        // The model is not read here. It is only forwarded to layoutTaskList on the next pass.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    public void setTitleViewModel(TitleViewModel titleViewModel) {
        this.mTitleViewModel = titleViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered with updateRegistration, so there is never a field change to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 means the task list model was set or everything was invalidated.
        if ((dirtyFlags & 0x5L) != 0) {
            this.layoutTaskList.setViewModel(mViewModel);
        }
        // 0x6 means the title model was set or everything was invalidated. With only 0x1 dirty,
        // 0x1 & 0x6 = 0, so the title is left untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            DataBindingAdapter.setTitleViewModel(this.mboundView1, mTitleViewModel);
        }
        // Runs the include right after its model was forwarded, so the pager is bound in this same
        // pass.
        layoutTaskList.executePendingBindings();
    }

    public static HomeTaskViewBinding bind(View view, DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // The root's tag must equal "layout/home_task_view_0"; any other value, null included,
        // throws RuntimeException.
        if (!"layout/home_task_view_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new HomeTaskViewBinding(bindingComponent, view);
    }
}
