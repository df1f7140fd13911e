/*
 * Keeps the views of the multi_award_section_activity layout in step with an AwardGPCViewModel.
 * Each change is recorded as a bit in dirtyFlags, followed by a request for a rebind. A change to
 * an observed field comes through onFieldChange(), a new model through setViewModel(), and a full
 * rebind through invalidateAll(). executeBindings() then takes and clears the bits, reads from the
 * model only the values whose masks were hit, re-points the three observable registrations, and
 * writes only the views affected. The bits are 0x1 progressVisible, 0x2 refreshing, 0x4 hasData,
 * 0x8 view model replaced and 0x10 full rebind.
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

import com.cyderia.android.award.adapter.MultiAwardsSectionAdapter;
import com.cyderia.android.award.databindadapter.DatabindingAdapter;
import com.cyderia.android.award.viewmodel.AwardGPCViewModel;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshSectionListViewGroup;

/**
 * The library runs executeBindings() when a scheduled rebind comes due; the setter and the field
 * callbacks here only mark bits and ask for that pass.
 */
public class AwardGPCDatabinding extends ViewDataBinding  {

    /**
     * Both are null because the layout includes no other layouts and no view is looked up by id
     * alone, so mapBindings() finds all five views through their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    public final ImageButton backButton;
    public final FrameLayout contentFrame;
    private final RelativeLayout rootLayout;
    private final CustomProgress progressView;
    public final PullToRefreshSectionListViewGroup sectionListView;
    // variables
    private AwardGPCViewModel viewModel;
    // Dirty Flag
    private  long dirtyFlags = 0xffffffffffffffffL;



    public AwardGPCDatabinding(DataBindingComponent bindingComponent, View root) {
        // The count 3 reserves listener slots 0 to 2, which executeBindings() ties to
        // progressVisible, refreshing and hasData in that order.
        super(bindingComponent, root, 3);
        // Walks the layout for 5 tagged views; each index read below must match the slot
        // mapBindings() fills for that view, or the cast picks the wrong view.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backButton = (ImageButton) bindings[4];
        // The binding tag was only needed to locate the view, so it is cleared once the view is
        // held in a field; the same is done for each view below.
        this.backButton.setTag(null);
        this.contentFrame = (FrameLayout) bindings[3];
        this.contentFrame.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressView = (CustomProgress) bindings[1];
        this.progressView.setTag(null);
        this.sectionListView = (PullToRefreshSectionListViewGroup) bindings[2];
        this.sectionListView.setTag(null);
        // Stores this binding on the root view, which is how the library later finds the existing
        // binding for that view.
        setRootTag(root);
        // Replaces the all-ones starting value of dirtyFlags with the single full-rebind bit and
        // schedules the first pass that fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The 0x10 bit is part of every mask tested in executeBindings(), so one pass rewrites every view.
            // It replaces the flags rather than adding to them because a full rebind covers every
            // other bit.
            dirtyFlags = 0x10L;
        }
        // Comes after the locked write so that the pass it schedules sees the new bit.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any change, including a full rebind, has not yet been applied by
            // executeBindings().
            return dirtyFlags != 0;
        }
    }

    /**
     * Replacing the view model sets bit 0x8. Every mask in executeBindings() includes it, so all listeners, the
     * adapter and all three observables are read again from the new model. A null model makes each
     * target get null or its default.
     */
    public void setViewModel(AwardGPCViewModel ViewModel) {
        // The field is written outside the lock, but executeBindings() copies it into a local
        // once, so a single pass always works from one model.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(59);
        // Schedules executeBindings(), where bit 0x8 moves all three registrations onto the new
        // model's fields and off those of the old one.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is registered with viewModel.progressVisible in executeBindings(), so this handler
                // really marks bit 0x1 for progressVisible, whatever its name says.
                return onChangeEmptyFlag((ObservableField<Boolean>) object, fieldId);
            case 1 :
                // Slot 1 is registered with viewModel.refreshing in executeBindings(), so this handler marks bit
                // 0x2.
                return onChangeRefreshing((ObservableField<Boolean>) object, fieldId);
            case 2 :
                // Slot 2 is registered with viewModel.hasData in executeBindings(), so this handler marks bit
                // 0x4.
                return onChangeNetError((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField.set() reports a whole-value change with fieldId 0, the only id that marks a
     * bit here; any other id returns false and schedules nothing.
     */
    private boolean onChangeEmptyFlag(ObservableField<Boolean> EmptyFlag, int fieldId) {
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
     * Same rule as the handler above, applied to bit 0x2, which executeBindings() turns into the
     * back button's visibility.
     */
    private boolean onChangeRefreshing(ObservableField<Boolean> Refreshing, int fieldId) {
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
    /**
     * Same rule again for bit 0x4, which executeBindings() uses only to set contentFrame's
     * visibility.
     */
    private boolean onChangeNetError(ObservableField<Boolean> NetError, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and zeroed in one locked step, so a change that arrives while views
        // are being written sets fresh bits and is applied in the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelRefreshingViewAVISGONE = 0;
        ObservableField<Boolean> viewModelRefreshing = null;
        Boolean viewModelRefreshingJavaLangObjectNull = null;
        Boolean viewModelHasDataJavaLangObjectNull = null;
        ObservableField<Boolean> viewModelHasData = null;
        int viewModelHasDataViewVISIBLEViewGONE = 0;
        AwardGPCViewModel viewModel = this.viewModel;
        PullToRefreshBase.OnRefreshListener2 viewModelRefreshListener = null;
        ProgressInfo viewModelProgressInfo = null;
        MultiAwardsSectionAdapter viewModelAdapter = null;
        Boolean viewModelProgressVisibleJavaLangObjectNull = null;
        View.OnClickListener viewModelUrlClickListener = null;
        ObservableField<Boolean> viewModelProgressVisible = null;



        // With no bit set there is nothing to read, and the write blocks below use the same masks,
        // so they are skipped too. Example: after refreshing.set(true) only 0x2 is set; 0x18, 0x19
        // and 0x1c give zero and 0x1a hits, so only backButton's visibility is rewritten.
        if ((dirtyFlags & 0x1fL) != 0) {

                // These four are plain fields, not observables, so if the model assigns them later
                // the change reaches the views only through setViewModel() or invalidateAll().
                if ((dirtyFlags & 0x18L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.refreshListener
                            viewModelRefreshListener = viewModel.refreshListener;
                            // read viewModel.progressInfo
                            viewModelProgressInfo = viewModel.progressInfo;
                            // read viewModel.adapter
                            viewModelAdapter = viewModel.adapter;
                            // read viewModel.urlClickListener
                            viewModelUrlClickListener = viewModel.urlClickListener;
                        }
                }
                if ((dirtyFlags & 0x19L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.progressVisible
                            viewModelProgressVisible = viewModel.progressVisible;
                        }
                        // Moves slot 0 onto the current progressVisible field, or clears the slot
                        // when that field or the model is null, so the old model's field stops
                        // triggering rebinds.
                        updateRegistration(0, viewModelProgressVisible);


                        if (viewModelProgressVisible != null) {
                            // read viewModel.progressVisible.get()
                            viewModelProgressVisibleJavaLangObjectNull = viewModelProgressVisible.get();
                        }
                }
                if ((dirtyFlags & 0x1aL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.refreshing
                            viewModelRefreshing = viewModel.refreshing;
                        }
                        updateRegistration(1, viewModelRefreshing);


                        if (viewModelRefreshing != null) {
                            // read viewModel.refreshing.get()
                            viewModelRefreshingJavaLangObjectNull = viewModelRefreshing.get();
                        }


                        if((dirtyFlags & 0x1aL) != 0 && viewModelRefreshingJavaLangObjectNull != null) {
                            if(viewModelRefreshingJavaLangObjectNull) {
                                    dirtyFlags |= 0x40L;
                            }
                            else {
                                    dirtyFlags |= 0x20L;
                            }
                        }



                        // If the value is null the variable keeps 0, which equals View.VISIBLE, so
                        // an unset refreshing leaves the back button shown.
                        if (viewModelRefreshingJavaLangObjectNull != null) {
                            // read viewModel.refreshing.get() ? View.VISIBLE : View.GONE
                            viewModelRefreshingViewAVISGONE = viewModelRefreshingJavaLangObjectNull ? View.VISIBLE : View.GONE;
                        }
                }
                if ((dirtyFlags & 0x1cL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.hasData
                            viewModelHasData = viewModel.hasData;
                        }
                        // Slot 2 has to stay in step with case 2 of onFieldChange(), which maps it
                        // to bit 0x4.
                        updateRegistration(2, viewModelHasData);


                        if (viewModelHasData != null) {
                            // read viewModel.hasData.get()
                            viewModelHasDataJavaLangObjectNull = viewModelHasData.get();
                        }


                        if((dirtyFlags & 0x1cL) != 0 && viewModelHasDataJavaLangObjectNull != null) {
                            if(viewModelHasDataJavaLangObjectNull) {
                                    dirtyFlags |= 0x100L;
                            }
                            else {
                                    dirtyFlags |= 0x80L;
                            }
                        }



                        // As with refreshing, a null hasData keeps 0 (View.VISIBLE), so
                        // contentFrame stays shown until the field holds false.
                        if (viewModelHasDataJavaLangObjectNull != null) {
                            // read viewModel.hasData.get() ? View.VISIBLE : View.GONE
                            viewModelHasDataViewVISIBLEViewGONE = viewModelHasDataJavaLangObjectNull ? View.VISIBLE : View.GONE;
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            // The back button runs the model's URL click listener; passing null removes any
            // listener set earlier.
            this.backButton.setOnClickListener(viewModelUrlClickListener);
            DataBindingAdapter.bindProgressInfo(this.progressView, viewModelProgressInfo);
            // The adapter and the refresh listener both go to the section list view and come from
            // the same read of the model.
            DatabindingAdapter.bindAdapter(this.sectionListView, viewModelAdapter);
            DataBindingAdapter.setRefreshListener2(this.sectionListView, viewModelRefreshListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The back button is visible while refreshing is true and gone while it is false.
            this.backButton.setVisibility(viewModelRefreshingViewAVISGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.contentFrame.setVisibility(viewModelHasDataViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The progress view follows progressVisible; a null Boolean is passed to the adapter as false.
            DatabindingAdapter.setBringToFront(this.progressView, viewModelProgressVisibleJavaLangObjectNull != null && viewModelProgressVisibleJavaLangObjectNull);
        }
    }
    public static AwardGPCDatabinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout's root carries this tag. Any other view, including one with no tag, fails at
        // once with a RuntimeException that names the tag it found.
        if (!"layout/multi_award_section_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AwardGPCDatabinding(bindingComponent, view);
    }
}
