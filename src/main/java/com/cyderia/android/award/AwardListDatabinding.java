/*
 * Keeps the activity_award_list_layout views in step with an AwardListViewModel. Setters and the
 * two observed fields only mark bits in dirtyFlags and request a rebind; executeBindings() takes
 * and clears the bits and updates only the views whose masks they hit. progressVisible decides
 * whether the progress view is brought to the front, and refreshMode is handed to the list view.
 * The adapter, refresh listener and progress info are read only when the model is replaced or
 * everything is rebound.
 */
package com.cyderia.android.award;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.easyadapter.EasyListAdapter;
import com.cyderia.android.award.databindadapter.DatabindingAdapter;
import com.cyderia.android.award.viewmodel.AwardListViewModel;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * Binds the activity_award_list_layout to an AwardListViewModel. dirtyFlags bits: 0x1 progressVisible, 0x2
 * refreshMode, 0x4 view model replaced, 0x8 full rebind.
 */
public class AwardListDatabinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // real_content has no binding expression, so it is found by its id and placed at index 3
        // of the mapBindings() array.
        sViewsWithIds.put(R.id.real_content, 3);
    }

    // views
    public final PullToRefreshListView listView;
    private final RelativeLayout rootLayout;
    public final FrameLayout contentFrame;
    private final CustomProgress progressView;
    // variables
    private AwardListViewModel viewModel;
    // Dirty Flag
    private  long dirtyFlags = 0xffffffffffffffffL;



    public AwardListDatabinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots are used: 0 progressVisible, 1 refreshMode.
        super(bindingComponent, root, 2);
        // Four entries: 0 the root, 1 the progress view, 2 the list view, 3 the content frame.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.listView = (PullToRefreshListView) bindings[2];
        this.listView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressView = (CustomProgress) bindings[1];
        this.progressView.setTag(null);
        // This view is reached through sViewsWithIds rather than a binding tag, so unlike the
        // others its tag is not cleared.
        this.contentFrame = (FrameLayout) bindings[3];
        setRootTag(root);
        // Sets the full-rebind bit 0x8 so the first pass writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The 0x8 bit is in every mask in executeBindings(), so a full rebind rewrites every view.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    public void setViewModel(AwardListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in every mask of executeBindings(), so the new model, or null, is read in
            // full.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeMode((ObservableField<PullToRefreshBase.Mode>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a whole-value change from ObservableField.set(), marks 0x1 and returns true
     * so that a rebind is requested.
     */
    private boolean onChangeLoading(ObservableField<Boolean> Loading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same rule for refreshMode; bit 0x2 reaches only bindModel().
     */
    private boolean onChangeMode(ObservableField<PullToRefreshBase.Mode> Mode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a change made during the pass is kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<Boolean> viewModelLoading = null;
        EasyListAdapter viewModelAdapter = null;
        PullToRefreshBase.OnRefreshListener viewModelRefreshListener = null;
        ProgressInfo viewModelProgressInfo = null;
        Boolean viewModelLoadingJavaLangObjectNull = null;
        ObservableField<PullToRefreshBase.Mode> viewModelRefreshMode = null;
        AwardListViewModel viewModel = this.viewModel;
        PullToRefreshBase.Mode viewModelRefreshModeJavaLangObjectNull = null;



        // Example: refreshMode.set(mode) sets 0x2; 0xc and 0xd miss and 0xe hits, so bindModel()
        // alone runs with the new mode.
        if ((dirtyFlags & 0xfL) != 0) {

                // These three are plain fields, read only when a new model arrives or everything
                // is rebound.
                if ((dirtyFlags & 0xcL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.adapter
                            viewModelAdapter = viewModel.adapter;
                            // read viewModel.refreshListener
                            viewModelRefreshListener = viewModel.refreshListener;
                            // read viewModel.progressInfo
                            viewModelProgressInfo = viewModel.progressInfo;
                        }
                }
                if ((dirtyFlags & 0xdL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.progressVisible
                            viewModelLoading = viewModel.progressVisible;
                        }
                        // Slot 0 follows the current progressVisible field. A null model unregisters it.
                        updateRegistration(0, viewModelLoading);


                        if (viewModelLoading != null) {
                            // read viewModel.progressVisible.get()
                            viewModelLoadingJavaLangObjectNull = viewModelLoading.get();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.refreshMode
                            viewModelRefreshMode = viewModel.refreshMode;
                        }
                        // Slot 1 moves onto the current refreshMode field; a null field
                        // unregisters it.
                        updateRegistration(1, viewModelRefreshMode);


                        if (viewModelRefreshMode != null) {
                            // read viewModel.refreshMode.get()
                            viewModelRefreshModeJavaLangObjectNull = viewModelRefreshMode.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            DataBindingAdapter.setRefreshListener(this.listView, viewModelRefreshListener);
            DataBindingAdapter.setListAdapter(this.listView, viewModelAdapter);
            DataBindingAdapter.bindProgressInfo(this.progressView, viewModelProgressInfo);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Receives null when the model, the field or its value is null.
            DatabindingAdapter.bindModel(this.listView, viewModelRefreshModeJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The progress view follows progressVisible; a null Boolean is passed to the adapter as false.
            DatabindingAdapter.setBringToFront(this.progressView, viewModelLoadingJavaLangObjectNull != null && viewModelLoadingJavaLangObjectNull);
        }
    }
    public static AwardListDatabinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, or no tag, throws a RuntimeException that names the tag found.
        if (!"layout/activity_award_list_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AwardListDatabinding(bindingComponent, view);
    }
}
