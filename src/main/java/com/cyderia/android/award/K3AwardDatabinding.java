/*
 * Binds an AwardK3ViewModel to a layout of five views: a pull-to-refresh section list, an action
 * button, a content frame, a root layout and a progress view. Changes are recorded as bits in
 * dirtyFlags under the object's lock. setViewModel sets 0x8, invalidateAll sets 0x10, and the
 * three observed Boolean fields set 0x1, 0x2 and 0x4 through onFieldChange. executeBindings takes
 * and clears those bits, re-reads only the view-model values whose mask matches, re-registers the
 * observed fields and pushes the results to the views. bind() checks the root's layout tag before
 * building an instance.
 */
package com.cyderia.android.award;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.cyderia.android.award.adapter.K3MultiSectionAwardsAdapter;
import com.cyderia.android.award.databindadapter.DatabindingAdapter;
import com.cyderia.android.award.viewmodel.AwardK3ViewModel;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshSectionListViewGroup;

public class K3AwardDatabinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    public final PullToRefreshSectionListViewGroup pullToRefreshList;
    public final ImageButton actionButton;
    public final FrameLayout contentLayout;
    private final RelativeLayout rootLayout;
    private final CustomProgress progressView;
    // variables
    private AwardK3ViewModel viewModel;
    /**
     * Starts at -1 so every bit is set until invalidateAll() replaces it with 0x10.
     */
    private long dirtyFlags = -1;

    public K3AwardDatabinding(DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of observed local fields, matching ids 0 to 2 handled in onFieldChange(int,
        // Object, int).
        super(bindingComponent, root, 3);
        // mapBindings returns five views, indexed 0 root, 1 progress view, 2 list, 3 content frame
        // and 4 action button. Each tag is set to null once its view has been taken from the
        // array.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.pullToRefreshList = (PullToRefreshSectionListViewGroup) bindings[2];
        this.pullToRefreshList.setTag(null);
        this.actionButton = (ImageButton) bindings[4];
        this.actionButton.setTag(null);
        this.contentLayout = (FrameLayout) bindings[3];
        this.contentLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressView = (CustomProgress) bindings[1];
        this.progressView.setTag(null);
        setRootTag(root);
        // Called last so that the first executeBindings pass, with 0x10 set, binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // mark every binding as dirty
            dirtyFlags = 0x10L;
        }
        // requestRebind() schedules executeBindings(), which reads and clears the flags.
        requestRebind();
    }

    /**
     * True while any dirty bit is still set, that is, until executeBindings has taken and cleared
     * them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the model before raising bit 0x8. Because 0x8 is part of every mask in
     * executeBindings, the next pass re-reads the adapter, listeners, progress info and all three
     * observed fields from it. Passing null binds nulls to those views.
     */
    public void setViewModel(AwardK3ViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration(id, field) in executeBindings(): 0 progressVisible, 1 refreshing,
        // 2 hasData.
        switch (localFieldId) {
            case 0:
            return onFieldChange0((ObservableField<Boolean>) object, fieldId);
            case 1:
            return onFieldChange1((ObservableField<Boolean>) object, fieldId);
            case 2:
            return onFieldChange2((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Only a fieldId of 0 marks bit 0x1, so the next pass re-reads progressVisible; any other id
     * is ignored and reports no change.
     */
    private boolean onFieldChange0(ObservableField<Boolean> viewModelProgressVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as onFieldChange0, but for refreshing and bit 0x2.
     */
    private boolean onFieldChange1(ObservableField<Boolean> viewModelRefreshing, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as onFieldChange0, but for hasData and bit 0x4.
     */
    private boolean onFieldChange2(ObservableField<Boolean> viewModelHasData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. A change that arrives while views are
        // being set then raises new bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AwardK3ViewModel viewModel = this.viewModel;
        Boolean viewModelProgressVisibleGet = null;
        ObservableField<Boolean> viewModelProgressVisible = null;
        ProgressInfo viewModelProgressInfo = null;
        View.OnClickListener viewModelUrlClickListener = null;
        K3MultiSectionAwardsAdapter viewModelAdapter = null;
        int viewModelRefreshingViewVISIBLEViewGONE = 0;
        PullToRefreshBase.OnRefreshListener2 viewModelRefreshListener = null;
        int viewModelHasDataViewVISIBLEViewGONE = 0;

        // 0x1f covers the five change bits. With none set nothing is read, and every later block
        // is skipped too, since their masks are subsets of this one.
        if ((dirtyFlags & 0x1fL) != 0) {
                // The adapter, listeners and progress info are read only for a new view model
                // (0x8) or a full rebind (0x10). A change of an observed field alone leaves them
                // bound as they were.
                if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.adapter;
                    // read viewModel.urlClickListener
                    viewModelUrlClickListener = viewModel.urlClickListener;
                    // read viewModel.refreshListener
                    viewModelRefreshListener = viewModel.refreshListener;
                    // read viewModel.progressInfo
                    viewModelProgressInfo = viewModel.progressInfo;
                }

                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.progressVisible
                        viewModelProgressVisible = viewModel.progressVisible;
                    }
                    // Registers the current progressVisible field in slot 0, so its later changes
                    // arrive at onFieldChange0. This runs even when the model is null.
                    updateRegistration(0, viewModelProgressVisible);
                    if (viewModelProgressVisible != null) {
                        // read viewModel.progressVisible.get()
                        viewModelProgressVisibleGet = viewModelProgressVisible.get();
                    }
                }

                // Example: a change of refreshing sets only 0x2, which matches 0x1a but not 0x18,
                // so only the action button's visibility is reset.
                if ((dirtyFlags & 0x1aL) != 0) {
                    ObservableField<Boolean> viewModelRefreshing = null;
                    if (viewModel != null) {
                        // read viewModel.refreshing
                        viewModelRefreshing = viewModel.refreshing;
                    }
                    updateRegistration(1, viewModelRefreshing);
                    Boolean viewModelRefreshingGet = null;
                    if (viewModelRefreshing != null) {
                        // read viewModel.refreshing.get()
                        viewModelRefreshingGet = viewModelRefreshing.get();
                    }
                    // A null refreshing field or value counts as false here.
                    if (Boolean.TRUE.equals(viewModelRefreshingGet)) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                    // If the value is null the int stays 0, which is View.VISIBLE, so the action
                    // button is shown.
                    if (viewModelRefreshingGet != null) {
                        viewModelRefreshingViewVISIBLEViewGONE = viewModelRefreshingGet ? View.VISIBLE : View.GONE;
                    }
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    ObservableField<Boolean> viewModelHasData = null;
                    if (viewModel != null) {
                        // read viewModel.hasData
                        viewModelHasData = viewModel.hasData;
                    }
                    updateRegistration(2, viewModelHasData);
                    Boolean viewModelHasDataGet = null;
                    if (viewModelHasData != null) {
                        // read viewModel.hasData.get()
                        viewModelHasDataGet = viewModelHasData.get();
                    }
                    // As for refreshing, a null hasData field or value counts as false here.
                    if (Boolean.TRUE.equals(viewModelHasDataGet)) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                    // As with refreshing, a null hasData value leaves 0, which is View.VISIBLE, so
                    // the content frame is shown.
                    if (viewModelHasDataGet != null) {
                        viewModelHasDataViewVISIBLEViewGONE = viewModelHasDataGet ? View.VISIBLE : View.GONE;
                    }
                }
        }
        // Pushes the values read in the 0x18 block. When viewModel is null they are still null
        // here and are bound as such.
        if ((dirtyFlags & 0x18L) != 0) {
            DatabindingAdapter.bindAdapter(this.pullToRefreshList, viewModelAdapter);
            DataBindingAdapter.setRefreshListener2(this.pullToRefreshList, viewModelRefreshListener);
            this.actionButton.setOnClickListener(viewModelUrlClickListener);
            DataBindingAdapter.bindProgressInfo(this.progressView, viewModelProgressInfo);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.actionButton.setVisibility(viewModelRefreshingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.contentLayout.setVisibility(viewModelHasDataViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // A null progressVisible field or value counts as false.
            DatabindingAdapter.setBringToFront(this.progressView, Boolean.TRUE.equals(viewModelProgressVisibleGet));
        }
    }

    /**
     * Throws RuntimeException unless the view's tag is exactly the expected layout string, so a
     * view from another layout is never mapped.
     */
    public static K3AwardDatabinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/multi_award_k3_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new K3AwardDatabinding(bindingComponent, view);
    }
}
