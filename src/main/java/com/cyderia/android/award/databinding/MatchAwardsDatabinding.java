/*
 * Connects an AwardsMatchViewModel to a section list, two frames, an action button and a progress
 * view. setViewModel() and the three observable callbacks only set bits in mDirtyFlags and request
 * a rebind; executeBindings() then takes and clears those bits and reruns just the blocks whose
 * masks match. Each pass re-reads progressVisible, refreshing and contentVisible from the model
 * and registers them under local ids 0, 1 and 2, which is how later changes route back through
 * onFieldChange(). bind() checks the root view's layout tag before constructing a binding.
 */
package com.cyderia.android.award.databinding;

import android.databinding.ObservableField;
import android.view.View;

/**
 * Same scheme as AwardDpcDatabinding, with a third observable. Bits: 0x1 progressVisible, 0x2
 * refreshing, 0x4 contentVisible, 0x8 viewModel, 0x10 full rebind.
 */
public class MatchAwardsDatabinding extends android.databinding.ViewDataBinding  {

    /**
     * Both are null, so mapBindings() has no included layouts and no id-only views to resolve.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.FrameLayout primaryFrame;
    public final android.widget.ImageButton actionButton;
    public final android.widget.FrameLayout secondaryFrame;
    private final android.widget.RelativeLayout rootLayout;
    public final com.cyderia.android.widget.pulltorefresh.library.PullToRefreshSectionListViewGroup sectionListView;
    private final com.cyderia.android.base.widget.progress.CustomProgress progress;
    // variables
    private com.cyderia.android.award.viewmodel.AwardsMatchViewModel viewModel;
    /**
     * -1 sets every bit, so the first executeBindings() pass applies all bindings.
     */
    private long mDirtyFlags = -1L;

    public MatchAwardsDatabinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Three watched observables: 0 progressVisible, 1 refreshing and 2 contentVisible, matching the
        // cases in onFieldChange().
        super(bindingComponent, root, 3);
        // mapBindings() returns the 6 bound views in an array; the casts below pick each by its
        // index, with the outer RelativeLayout at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.primaryFrame = (android.widget.FrameLayout) bindings[2];
        // The binding tag is cleared once the view is captured, and the same step repeats for each
        // view below.
        this.primaryFrame.setTag(null);
        this.actionButton = (android.widget.ImageButton) bindings[5];
        this.actionButton.setTag(null);
        this.secondaryFrame = (android.widget.FrameLayout) bindings[4];
        this.secondaryFrame.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sectionListView = (com.cyderia.android.widget.pulltorefresh.library.PullToRefreshSectionListViewGroup) bindings[3];
        this.sectionListView.setTag(null);
        this.progress = (com.cyderia.android.base.widget.progress.CustomProgress) bindings[1];
        this.progress.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the -1 start value with 0x10, which matches masks 0x18, 0x19, 0x1a and 0x1c, so
        // the first pass applies every binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings(), so this reruns all the blocks.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Only stores the model; the views change when the requested rebind runs executeBindings().
     */
    public void setViewModel(com.cyderia.android.award.viewmodel.AwardsMatchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x8 is in the 0x18, 0x19, 0x1a and 0x1c masks, so a new model reruns every block and
            // moves each observable registration onto the new model's fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    /**
     * A true result tells the base class to schedule a rebind; an unknown local id returns false
     * and changes nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeButtonVisible((ObservableField<Boolean>) object, fieldId);
            case 2 :
                // Casts are valid only because executeBindings() registers contentVisible under id 2.
                return onChangeFramesVisible((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(ObservableField<Boolean> Loading, int fieldId) {
        // Field id 0 is the whole-object change that ObservableField.set() reports; other ids are
        // ignored without marking anything dirty.
        switch (fieldId) {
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
        // Marks refreshing dirty (0x2) so the next pass reruns only the 0x1a blocks.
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
    private boolean onChangeFramesVisible(ObservableField<Boolean> FramesVisible, int fieldId) {
        switch (fieldId) {
            // Marks contentVisible dirty (0x4), which reaches both frames through the 0x1c blocks.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int framesVisibleInt1Int0 = 0;
        android.view.View.OnClickListener buttonClickListener = null;
        android.databinding.ObservableField<java.lang.Boolean> buttonVisible1 = null;
        com.cyderia.android.base.widget.progress.ProgressInfo viewModelProgress = null;
        android.databinding.ObservableField<java.lang.Boolean> FramesVisible = null;
        java.lang.Boolean FramesVisible1 = null;
        int buttonVisibleInt1Int0 = 0;
        android.databinding.ObservableField<java.lang.Boolean> Loading1 = null;
        java.lang.Boolean buttonVisible = null;
        com.cyderia.android.award.adapter.JCMatchAwardsAdapter adapter = null;
        java.lang.Boolean Loading = null;
        com.cyderia.android.award.viewmodel.AwardsMatchViewModel viewModel = this.viewModel;
        com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 adapterRefreshListener = null;

        // 0x18 is the model bit plus the full-rebind bit; these plain fields are not observable,
        // so an observable firing alone skips them.
        if ((dirtyFlags & 0x18L) != 0) {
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

        // 0x19 adds the progressVisible bit to the model and full-rebind bits.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.progressVisible
                    Loading1 = viewModel.progressVisible;
                }
                // With no model this registers null, which drops any listener left on a previous
                // model's field.
                updateRegistration(0, Loading1);


                if (Loading1 != null) {
                    // read viewModel.progressVisible.get()
                    Loading = Loading1.get();
                }
        }
        // Example: refreshing.set(false) makes onChangeButtonVisible set 0x2; on the next pass
        // dirtyFlags is 0x2, so 0x2 & 0x1a runs this block while 0x2 & 0x18, 0x2 & 0x19 and 0x2 &
        // 0x1c are 0 and skip the others, and the button ends up with 8 (GONE).
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.refreshing
                    buttonVisible1 = viewModel.refreshing;
                }
                updateRegistration(1, buttonVisible1);


                if (buttonVisible1 != null) {
                    // read viewModel.refreshing.get()
                    buttonVisible = buttonVisible1.get();
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    // A null refreshing takes the false branch. The 0x40 and 0x20 bits are not
                    // read afterwards.
                    if (buttonVisible != null && buttonVisible) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                if (buttonVisible != null) {
                    // A null value leaves 0 (VISIBLE), so the button shows when refreshing holds
                    // no value.
                    buttonVisibleInt1Int0 = buttonVisible.booleanValue() ? 0 : 8;
                }
        }
        // 0x1c adds the contentVisible bit.
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.contentVisible
                    FramesVisible = viewModel.contentVisible;
                }
                updateRegistration(2, FramesVisible);


                if (FramesVisible != null) {
                    // read viewModel.contentVisible.get()
                    FramesVisible1 = FramesVisible.get();
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    // A null contentVisible value takes the false branch. Bits 0x100 and 0x80 are
                    // never consulted.
                    if (FramesVisible1 != null && FramesVisible1) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if (FramesVisible1 != null) {
                    // True gives VISIBLE (0) and false GONE (8); a null value leaves 0, so the
                    // frames stay visible.
                    framesVisibleInt1Int0 = FramesVisible1 ? 0 : 8;
                }
        }
        // Runs only for a new model or a full rebind; a null model passes null adapter, listeners
        // and progress info, and bindAdapter ignores the null adapter so the list keeps its old
        // one.
        if ((dirtyFlags & 0x18L) != 0) {
            com.cyderia.android.award.databindadapter.DatabindingAdapter.bindAdapter(this.sectionListView, adapter);
            com.cyderia.android.base.DataBindingAdapter.setRefreshListener2(this.sectionListView, adapterRefreshListener);
            this.actionButton.setOnClickListener(buttonClickListener);
            com.cyderia.android.base.DataBindingAdapter.bindProgressInfo(this.progress, viewModelProgress);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Both frames always share one visibility value.
            this.primaryFrame.setVisibility(framesVisibleInt1Int0);
            this.secondaryFrame.setVisibility(framesVisibleInt1Int0);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.actionButton.setVisibility(buttonVisibleInt1Int0);
        }
        // setBringToFront acts only on true, so false leaves the progress view where it is in the
        // stacking order.
        if ((dirtyFlags & 0x19L) != 0) {
            // A null progressVisible observable or value, for example on the first pass with no
            // model set, is passed to the adapter as false.
            com.cyderia.android.award.databindadapter.DatabindingAdapter.setBringToFront(this.progress, Loading != null && Loading.booleanValue());
        }
    }
    /**
     * Only a view tagged with this layout's marker is accepted; any other tag, including null,
     * throws a RuntimeException whose message contains the tag.
     */
    public static com.cyderia.android.award.databinding.MatchAwardsDatabinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/match_award_list_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.cyderia.android.award.databinding.MatchAwardsDatabinding(bindingComponent, view);
    }
}
