/*
 * Binds a sign-in list view model to a container and a custom sign list view, passing the current
 * sign info and sign config together to a binding adapter. It observes two fields of the view
 * model: slot 0 holds sign info and slot 1 holds sign config, and their changes set bits 1 and 2
 * of mDirtyFlags. A new view model sets bit 4 and a full invalidation sets bit 8. executeBindings
 * consumes the flags and, when any bit is set, reads both fields again and pushes both values in
 * one call. A change in either field therefore refreshes the whole list view.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyderia.android.base.configservice.data.SignCfgInfo;
import com.cyderia.android.base.configservice.data.SignInfo;
import com.cyderia.android.home.R;
import com.cyderia.android.home.databindadapter.DatabindingAdapter;
import com.cyderia.android.home.view.view.SignListView;
import com.cyderia.android.home.viewmodel.HomeSignListViewModel;

public class HomeSignListViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    private final RelativeLayout containerLayout;
    private final SignListView signListView;
    private HomeSignListViewModel viewModel;

    public HomeSignListViewBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable-field slots: 0 for sign info, 1 for sign config.
        super(bindingComponent, root, 2);
        // Two tagged views: the container at index 0 and the sign list view at index 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds);
        this.containerLayout = ((RelativeLayout) bindings[0]);
        this.containerLayout.setTag(null);
        this.signListView = ((SignListView) bindings[1]);
        this.signListView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 falls inside the 0xf mask, so a full invalidation forces one complete refresh.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void setViewModel(HomeSignListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 makes the next executeBindings read both fields from the new view model and
            // register both observations again.
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings, which decide which
        // object each callback concerns.
        switch (localFieldId) {
            case 0:
                return onChangeSignInfo((ObservableField<SignInfo>) object, fieldId);
            case 1:
                return onChangeSignCfgInfo((ObservableField<SignCfgInfo>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSignInfo(ObservableField<SignInfo> SignInfo,
                                     int fieldId) {
        switch (fieldId) {
            // Only field id 0, the whole-value change, sets bit 1; other ids return false and
            // trigger no rebind.
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSignCfgInfo(ObservableField<SignCfgInfo> SignCfgInfo,
                                        int fieldId) {
        switch (fieldId) {
            // Same rule as for sign info, but it sets bit 2 for the config field.
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            }
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Taking and clearing the flags together under the lock keeps changes made during the
            // pass for the following pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SignCfgInfo signCfgInfoGet = null;
        SignInfo signInfoGet = null;
        ObservableField<SignInfo> signInfo = null;
        HomeSignListViewModel viewModel = this.viewModel;
        ObservableField<SignCfgInfo> signCfgInfo = null;

        // Every bit lies in 0xf, so flags 1 (info changed) and flags 2 (config changed) both take
        // this path and both fields are read again.
        if ((dirtyFlags & 0xfL) != 0) {
            if (viewModel != null) {
                signInfo = viewModel.signInfo;
                signCfgInfo = viewModel.signCfg;
            }
            // Each pass re-points the two slots at the current view model's fields; with no view
            // model both slots are registered with null and both values passed below stay null.
            updateRegistration(0, signInfo);
            updateRegistration(1, signCfgInfo);

            if (signInfo != null) {
                signInfoGet = signInfo.get();
            }
            if (signCfgInfo != null) {
                signCfgInfoGet = signCfgInfo.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0xfL) != 0) {

            // The adapter always receives the pair, even when only one of the two changed.
            DatabindingAdapter.setSignListInfo(this.signListView, signInfoGet, signCfgInfoGet);
        }
    }

    public static HomeSignListViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app's default binding component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HomeSignListViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (HomeSignListViewBinding) DataBindingUtil.inflate(inflater, R.layout.home_sign_list_view, root, attachToRoot, component);
    }

    public static HomeSignListViewBinding bind(View view, android.databinding.DataBindingComponent component) {
        Object tag = view.getTag();
        // Rejects views not inflated from this layout before the constructor casts its tagged
        // children.
        if (!"layout/home_sign_list_view_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new HomeSignListViewBinding(component, view);
    }
}
