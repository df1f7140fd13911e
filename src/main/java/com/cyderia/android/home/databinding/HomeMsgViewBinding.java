/*
 * Binds a vertical carousel to the items list of a HomeNoticeModel. Setting the view model sets
 * bit 2 and a change to the observed list sets bit 1. Both request a rebind. invalidateAll sets
 * bit 4. executeBindings snapshots and clears the bits under the lock, re-registers the list
 * observer and hands the whole list to DataBindingAdapter.setLoopViewList whenever any bit was
 * set.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.home.viewmodel.notice.HomeNoticeModel;
import com.cyderia.android.widget.carouselview.VertivalCarouselView;

public class HomeMsgViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final VertivalCarouselView carousel;
    private HomeNoticeModel viewModel;
    // Bit 1: notice list; 2: view model; 4: full rebind.
    private long dirtyFlags = -1L;

    public HomeMsgViewBinding(DataBindingComponent papaBinding, View root) {
        // One observable slot, localFieldId 0, used for the items list.
        super(papaBinding, root, 1);
        Object[] bindings = mapBindings(papaBinding, root, 1, sIncludes, sViewsWithIds);
        // The root view is itself the carousel, found in slot 0.
        carousel = (VertivalCarouselView) bindings[0];
        carousel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static HomeMsgViewBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/home_msg_view_0".equals(view.getTag())) {
            return new HomeMsgViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 falls within mask 7, so the first pass loads the list, or null when no view
            // model is set.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setViewModel(HomeNoticeModel homeNoticeModel) {
        this.viewModel = homeNoticeModel;
        synchronized (this) {
            // Marks the list for reload even when the same view model is set again.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelNotices((ObservableArrayList<View>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelNotices(ObservableArrayList<View> viewModelNotices, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the list dirty; other ids return false.
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock keeps changes made during this pass for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableArrayList<View> viewModelNotices = null;
        HomeNoticeModel viewModel = this.viewModel;
        // Mask 7 covers every bit, so any change, even a single list edit, re-reads items and
        // passes the whole list again.
        if ((dirtyFlags & 7) != 0) {
            viewModelNotices = viewModel != null ? viewModel.items : null;
            // Switches observation to the current list, or to none when the view model is null.
            updateRegistration(0, viewModelNotices);
        }
        if ((dirtyFlags & 7) != 0) {
            DataBindingAdapter.setLoopViewList(carousel, viewModelNotices);
        }
    }
}
