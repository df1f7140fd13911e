/*
 * Binds a block made of a title view and a horizontal rebate view. The title comes from a
 * TitleViewModel and the rebate list from a HomeRebateViewModel. Only the rebates list is
 * observed, through slot 0; list changes set bit 1, the two setters set bits 2 and 4, and bit 8
 * means rebind everything. executeBindings clears the flags under the lock and writes the title
 * and the list independently by mask, so changing one variable leaves the other view alone.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.blockmsg.BlockTitleView;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.home.R;
import com.cyderia.android.home.data.RebateInfo;
import com.cyderia.android.home.databindadapter.DatabindingAdapter;
import com.cyderia.android.home.view.view.RebateHorView;
import com.cyderia.android.home.viewmodel.HomeRebateViewModel;

public class HomeRebateLayoutBinding extends ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    // Dirty bits: 1 rebates, 2 title view model, 4 view model, 8 rebind all
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    private final RebateHorView rebateView;
    private TitleViewModel titleViewModel;

    private final BlockTitleView titleView;
    private HomeRebateViewModel viewModel;

    static {
        // All views are found by tag, so no id table is used.
        sViewsWithIds = null;
    }

    public HomeRebateLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // A single observable slot, id 0, for the rebates list.
        super(bindingComponent, root, 1);
        // Every bit set until invalidateAll leaves only bit 8, which masks 13 and 10 both include.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (BlockTitleView) bindings[1];
        this.titleView.setTag(null);
        this.rebateView = (RebateHorView) bindings[2];
        this.rebateView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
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

    public void setTitleViewModel(TitleViewModel titleViewModel) {
        this.titleViewModel = titleViewModel;
        synchronized (this) {
            // Bit 2 is only in mask 10, so a new title model rewrites just the title view.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    public void setViewModel(HomeRebateViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 is only in mask 13, so a new view model re-registers and re-applies only the
            // rebate list.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; any other slot id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeRebateList((ObservableArrayList) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeRebateList(ObservableArrayList<RebateInfo> RebateList, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks bit 1; other ids return false and schedule nothing.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        ObservableArrayList<RebateInfo> rebateList = null;
        long dirtyFlags;
        // Snapshot and reset happen under the lock; changes arriving during this pass set bits for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TitleViewModel titleViewModel = this.titleViewModel;
        HomeRebateViewModel viewModel = this.viewModel;
        // 13 = 1|4|8: a list change, a new view model or a full invalidation. rebateList stays
        // null when there is no view model, and registering null drops the old observer.
        if ((13 & dirtyFlags) != 0) {
            if (viewModel != null) {
                rebateList = viewModel.rebates;
            }
            updateRegistration(0, rebateList);
        }
        // 10 = 2|8: rewrite the title for a new TitleViewModel or a full invalidation.
        if ((10 & dirtyFlags) != 0) {
            DataBindingAdapter.setTitleViewModel(this.titleView, titleViewModel);
        }
        if ((13 & dirtyFlags) != 0) {
            // Receives null when there is no view model.
            DatabindingAdapter.setRebateList(this.rebateView, rebateList);
        }
    }

    public static HomeRebateLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HomeRebateLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates the home_rebate_layout layout through DataBindingUtil, which creates this
        // binding for it.
        return (HomeRebateLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.home_rebate_layout, root, attachToRoot, bindingComponent);
    }

    public static HomeRebateLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout is accepted; anything else throws a RuntimeException
        // naming the tag it found.
        if ("layout/home_rebate_layout_0".equals(view.getTag())) {
            return new HomeRebateLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
