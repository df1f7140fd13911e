/*
 * Keeps the views of the match_award_jclq_list_activity layout in step with an AwardJCLQViewModel.
 * setViewModel(), invalidateAll() and the two observed fields only set bits and request a rebind;
 * executeBindings() takes the bits and updates only the views whose masks they hit. refreshing
 * controls the close button's visibility and contentVisible controls both side frames. The
 * adapter, refresh listener, progress info and click listener are read only when the model is
 * replaced or everything is rebound. The progress view receives only its ProgressInfo here, and
 * its visibility is not bound.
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

import com.cyderia.android.award.adapter.JCMatchAwardsAdapter;
import com.cyderia.android.award.databindadapter.DatabindingAdapter;
import com.cyderia.android.award.viewmodel.AwardJCLQViewModel;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshSectionListViewGroup;

/**
 * Binds the match_award_jclq_list_activity layout to an AwardJCLQViewModel. dirtyFlags bits: 0x1
 * refreshing, 0x2 contentVisible, 0x4 view model replaced, 0x8 full rebind.
 */
public class AwardJCLQDatabinding extends ViewDataBinding  {

    /**
     * Both are null because there are no included layouts and no id-only views, so all six entries
     * come from binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final CustomProgress progressView;
    public final PullToRefreshSectionListViewGroup listView;
    public final FrameLayout leftFrame;
    public final ImageButton closeButton;
    public final FrameLayout rightFrame;
    private final RelativeLayout rootLayout;
    // variables
    private AwardJCLQViewModel viewModel;
    // Dirty Flag
    private  long dirtyFlags = 0xffffffffffffffffL;



    public AwardJCLQDatabinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots are used: 0 refreshing, 1 contentVisible.
        super(bindingComponent, root, 2);
        // Index 0 is the root and indices 1 to 5 are the tagged views cast below, so the count 6
        // must match the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.listView = (PullToRefreshSectionListViewGroup) bindings[2];
        this.listView.setTag(null);
        this.leftFrame = (FrameLayout) bindings[1];
        this.leftFrame.setTag(null);
        this.closeButton = (ImageButton) bindings[4];
        this.closeButton.setTag(null);
        this.rightFrame = (FrameLayout) bindings[3];
        this.rightFrame.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressView = (CustomProgress) bindings[5];
        this.progressView.setTag(null);
        // Registers this binding on the root view so the library can return it for that view
        // later.
        setRootTag(root);
        // Replaces the all-ones starting value of dirtyFlags with 0x8 and schedules the first full
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The 0x8 bit is part of every mask in executeBindings(), so a full rebind touches every view.
            dirtyFlags = 0x8L;
        }
        // Comes after the locked write so the pass it triggers sees the full-rebind bit.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any mark until executeBindings() has copied and cleared the bits.
            return dirtyFlags != 0;
        }
    }

    public void setViewModel(AwardJCLQViewModel ViewModel) {
        // A null model is accepted; the next pass then writes null listeners and a null adapter
        // and unregisters both slots.
        this.viewModel = ViewModel;
        synchronized(this) {
            // The 0x4 bit is part of every mask in executeBindings(), so a new model, or a null one, re-reads
            // all fields and moves both registrations.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(59);
        // Nothing reaches the views until executeBindings() runs on this request.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is registered with viewModel.refreshing in executeBindings(). This handler therefore
                // marks bit 0x1 for refreshing.
                return onChangeFirstFlag((ObservableField<Boolean>) object, fieldId);
            case 1 :
                // Slot 1 is registered with viewModel.contentVisible in executeBindings(), and this handler marks
                // bit 0x2.
                return onChangeSecondFlag((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id of a whole-value change from ObservableField.set(), marks a bit; any
     * other id leaves dirtyFlags untouched and returns false.
     */
    private boolean onChangeFirstFlag(ObservableField<Boolean> FirstFlag, int fieldId) {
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
     * Same rule for slot 1; bit 0x2 rewrites only the visibility of the two frames.
     */
    private boolean onChangeSecondFlag(ObservableField<Boolean> SecondFlag, int fieldId) {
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
        // Copies and zeroes the bits in one locked step, so a mark made during this pass waits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelRefreshingViewAVISGONE = 0;
        ObservableField<Boolean> viewModelRefreshing = null;
        Boolean viewModelRefreshingJavaLangObjectNull = null;
        ObservableField<Boolean> viewModelSecondFlag = null;
        int viewModelSecondFlgViewVISIBLEViewGONE = 0;
        Boolean viewModelSecondFlagJavaLangObjectNull = null;
        PullToRefreshBase.OnRefreshListener2 viewModelRefreshListener = null;
        AwardJCLQViewModel viewModel = this.viewModel;
        ProgressInfo viewModelProgressInfo = null;
        JCMatchAwardsAdapter viewModelAdapter = null;
        View.OnClickListener viewModelUrlClickListener = null;



        // Example: contentVisible.set(false) sets 0x2; 0xc and 0xd miss and 0xe hits, so only
        // leftFrame and rightFrame are set to View.GONE.
        if ((dirtyFlags & 0xfL) != 0) {

                // Only bits 0x4 and 0x8 reach this block. These four plain fields are not
                // observed, so a change to them shows only after setViewModel() or
                // invalidateAll().
                if ((dirtyFlags & 0xcL) != 0) {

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
                if ((dirtyFlags & 0xdL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.refreshing
                            viewModelRefreshing = viewModel.refreshing;
                        }
                        // Slot 0 follows the current refreshing field; a null model or a null
                        // field removes the registration.
                        updateRegistration(0, viewModelRefreshing);


                        if (viewModelRefreshing != null) {
                            // read viewModel.refreshing.get()
                            viewModelRefreshingJavaLangObjectNull = viewModelRefreshing.get();
                        }


                        if((dirtyFlags & 0xdL) != 0) {
                            if(viewModelRefreshingJavaLangObjectNull != null && viewModelRefreshingJavaLangObjectNull) {
                                    dirtyFlags |= 0x20L;
                            }
                            else {
                                    dirtyFlags |= 0x10L;
                            }
                        }



                        // A null value keeps 0, which is View.VISIBLE, so the close button stays
                        // shown.
                        if (viewModelRefreshingJavaLangObjectNull != null) {
                            // read viewModel.refreshing.get() ? View.VISIBLE : View.GONE
                            viewModelRefreshingViewAVISGONE = viewModelRefreshingJavaLangObjectNull ? View.VISIBLE : View.GONE;
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.contentVisible
                            viewModelSecondFlag = viewModel.contentVisible;
                        }
                        // Binds slot 1 to the current contentVisible field.
                        updateRegistration(1, viewModelSecondFlag);


                        if (viewModelSecondFlag != null) {
                            // read viewModel.contentVisible.get()
                            viewModelSecondFlagJavaLangObjectNull = viewModelSecondFlag.get();
                        }


                        if((dirtyFlags & 0xeL) != 0) {
                            if(viewModelSecondFlagJavaLangObjectNull != null && viewModelSecondFlagJavaLangObjectNull) {
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                            }
                        }



                        // A null contentVisible value leaves 0 (View.VISIBLE), so both frames stay
                        // shown.
                        if (viewModelSecondFlagJavaLangObjectNull != null) {
                            // read viewModel.contentVisible.get() ? View.VISIBLE : View.GONE
                            viewModelSecondFlgViewVISIBLEViewGONE = viewModelSecondFlagJavaLangObjectNull ? View.VISIBLE : View.GONE;
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // With a null model all four calls in this block receive null.
            DatabindingAdapter.bindAdapter(this.listView, viewModelAdapter);
            DataBindingAdapter.setRefreshListener2(this.listView, viewModelRefreshListener);
            // The close button runs the model's URL click listener; null removes the one set
            // before.
            this.closeButton.setOnClickListener(viewModelUrlClickListener);
            DataBindingAdapter.bindProgressInfo(this.progressView, viewModelProgressInfo);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Both side frames always share one visibility, taken from contentVisible.
            this.leftFrame.setVisibility(viewModelSecondFlgViewVISIBLEViewGONE);
            this.rightFrame.setVisibility(viewModelSecondFlgViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The close button is shown while refreshing is true and hidden while it is false.
            this.closeButton.setVisibility(viewModelRefreshingViewAVISGONE);
        }
    }
    public static AwardJCLQDatabinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, or no tag at all, throws.
        if (!"layout/match_award_jclq_list_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AwardJCLQDatabinding(bindingComponent, view);
    }
}
