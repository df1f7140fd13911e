package com.cyderia.android.award.databinding;

import android.databinding.ObservableField;
import android.view.View;

/**
 * Binds a view model to a list, an action button and a progress view. mDirtyFlags bits: 0x1
 * progressVisible, 0x2 refreshing, 0x4 viewModel, 0x8 full rebind.
 */
public class AwardDpcDatabinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout container;
    public final com.cyderia.android.widget.pulltorefresh.library.PullToRefreshListView listView;
    private final com.cyderia.android.base.widget.progress.CustomProgress progress;
    public final android.widget.ImageButton actionButton;
    // variables
    private com.cyderia.android.award.viewmodel.AwardDpcViewModel viewModel;
    /**
     * Starts at -1 so every bit is set and the first executeBindings() pass applies every binding.
     */
    private long mDirtyFlags = -1L;

    public AwardDpcDatabinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable fields watched: local field 0 is progressVisible and 1 is
        // refreshing, matching onFieldChange().
        super(bindingComponent, root, 2);
        // Expects 4 tagged views, indexed 0 to 3 in the casts below; a different count or order
        // makes these casts fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.listView = (com.cyderia.android.widget.pulltorefresh.library.PullToRefreshListView) bindings[2];
        this.listView.setTag(null);
        this.actionButton = (android.widget.ImageButton) bindings[3];
        this.actionButton.setTag(null);
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.progress = (com.cyderia.android.base.widget.progress.CustomProgress) bindings[1];
        this.progress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 is included in every mask used in executeBindings(), so it forces
                // every binding block to run.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public void setViewModel(com.cyderia.android.award.viewmodel.AwardDpcViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // This bit is in masks 0xc, 0xd and 0xe, so a new view model reruns all three read
            // blocks.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(59);
        // Schedules executeBindings() so that the new model's values reach the views.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The unchecked cast relies on updateRegistration(0, ...) in executeBindings() only ever
                // registering the progressVisible field under id 0.
                return onChangeLoading((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeButtonVisible((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(ObservableField<Boolean> Loading, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole observable changed; any other id is not used and does not
            // mark the binding dirty.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeButtonVisible(ObservableField<Boolean> ButtonVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes made while executeBindings() runs set
        // fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyderia.android.award.adapter.MultiAwardsAdapter adapter = null;
        android.view.View.OnClickListener buttonClickListener = null;
        int buttonVisibleInt1Int0 = 0;
        com.cyderia.android.award.viewmodel.AwardDpcViewModel viewModel = this.viewModel;
        com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase.OnRefreshListener adapterRefreshListener = null;
        java.lang.Boolean buttonVisible1 = null;
        java.lang.Boolean Loading = null;
        com.cyderia.android.base.widget.progress.ProgressInfo viewModelProgress = null;
        android.databinding.ObservableField<java.lang.Boolean> buttonVisible = null;
        android.databinding.ObservableField<java.lang.Boolean> Loading1 = null;

        // 0xc is the view-model bit and the full-rebind bit. The plain fields are read only when
        // the model itself changes, not when progressVisible or refreshing fire.
        if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel.adapter
                    adapter = viewModel.adapter;
                    // read viewModel.urlClickListener
                    buttonClickListener = viewModel.urlClickListener;
                    // read viewModel.refreshListener
                    adapterRefreshListener = viewModel.refreshListener;
                    // read viewModel.progressInfo
                    viewModelProgress = viewModel.progressInfo;
                }
        }

        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.progressVisible
                    Loading1 = viewModel.progressVisible;
                }
                // Re-registers even when Loading1 is null, so the listener follows the current
                // observable and drops the old one.
                updateRegistration(0, Loading1);


                if (Loading1 != null) {
                    // read viewModel.progressVisible.get()
                    Loading = Loading1.get();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.refreshing
                    buttonVisible = viewModel.refreshing;
                }
                updateRegistration(1, buttonVisible);


                if (buttonVisible != null) {
                    // read viewModel.refreshing.get()
                    buttonVisible1 = buttonVisible.get();
                }
                // This repeats the check of the enclosing if. A missing field or a null value
                // takes the false branch. Bits 0x20 and 0x10 are never read afterwards.
                if ((dirtyFlags & 0xeL) != 0) {
                    if (buttonVisible1 != null && buttonVisible1) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                if (buttonVisible1 != null) {
                    // Maps true to View.VISIBLE (0) and false to View.GONE (8). A null value leaves
                    // 0 (visible).
                    buttonVisibleInt1Int0 = buttonVisible1.booleanValue() ? 0 : 8;
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null model passes null for all four values, so the listeners and the adapter are
            // cleared.
            com.cyderia.android.base.DataBindingAdapter.setListAdapter(this.listView, adapter);
            com.cyderia.android.base.DataBindingAdapter.setRefreshListener(this.listView, adapterRefreshListener);
            this.actionButton.setOnClickListener(buttonClickListener);
            com.cyderia.android.base.DataBindingAdapter.bindProgressInfo(this.progress, viewModelProgress);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.actionButton.setVisibility(buttonVisibleInt1Int0);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null viewModel, progressVisible or value, for example on the first pass before
            // setViewModel, is passed to the adapter as false.
            com.cyderia.android.award.databindadapter.DatabindingAdapter.setBringToFront(this.progress, Loading != null && Loading.booleanValue());
        }
    }
    public static com.cyderia.android.award.databinding.AwardDpcDatabinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout tag; any other view is rejected before the bindings are
        // mapped.
        if (!"layout/multi_award_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.cyderia.android.award.databinding.AwardDpcDatabinding(bindingComponent, view);
    }
}
