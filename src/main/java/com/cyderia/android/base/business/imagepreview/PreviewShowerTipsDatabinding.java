/*
 * Binds the save-tips layout: three text views whose clicks call the view model's confirm, cancel
 * and save handlers. Nothing observable is bound, so a rebind happens only when invalidateAll or
 * setViewModel sets a dirty bit. executeBindings then takes and clears the bits and reattaches the
 * three listeners. Each listener is a small holder created once per binding and pointed at the
 * current view model on every pass, so replacing the model reuses the same listener objects.
 */
package com.cyderia.android.base.business.imagepreview;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.base.R;
import com.cyderia.android.base.business.imagepreview.viewmodel.PreviewSaveTipsDialogViewModel;

public class PreviewShowerTipsDatabinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final TextView firstText;
    private final TextView secondText;
    private final TextView thirdText;
    // variables
    private PreviewSaveTipsDialogViewModel viewModel;
    private final LinearLayout rootLayout;
    /**
     * Bits: 0x1 means the view model was set and 0x2 means a full invalidate; both lie inside the
     * 0x3 mask. Starting at -1 makes the first pass bind.
     */
    private long mDirtyFlags = -1L;
    /**
     * These three holders are created the first time a non-null view model is bound and are kept
     * for the life of the binding.
     */
    private OnClickListenerImpl mViewModelOnSaveClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnCancelClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnConfirmClickAndroidViewViewOnClickListener;

    public PreviewShowerTipsDatabinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, matching onFieldChange, which always returns false.
        super(bindingComponent, root, 0);
        // Four binding slots: the root at index 0 and the three text views at 1 to 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstText = (android.widget.TextView) bindings[1];
        this.firstText.setTag(null);
        this.secondText = (android.widget.TextView) bindings[2];
        this.secondText.setTag(null);
        this.thirdText = (android.widget.TextView) bindings[3];
        this.thirdText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(PreviewSaveTipsDialogViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x1 falls in the 0x3 mask, so a new model always reattaches all three listeners on
            // the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyderia.android.base.business.imagepreview.viewmodel.PreviewSaveTipsDialogViewModel viewModel = this.viewModel;
        android.view.View.OnClickListener viewModelOnSaveClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnCancelClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnConfirmClickAndroidViewViewOnClickListener = null;

        // 0x3 covers every bit this class sets, so any pending pass recomputes the listeners.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null view model the three locals stay null, and the setOnClickListener calls
            // below remove all three listeners.
            if (viewModel != null) {
                // read viewModel::onSaveClick
                viewModelOnSaveClickAndroidViewViewOnClickListener = (((mViewModelOnSaveClickAndroidViewViewOnClickListener == null) ? (mViewModelOnSaveClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnSaveClickAndroidViewViewOnClickListener).setViewModel(viewModel));
                // read viewModel::onCancelClick
                viewModelOnCancelClickAndroidViewViewOnClickListener = (((mViewModelOnCancelClickAndroidViewViewOnClickListener == null) ? (mViewModelOnCancelClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnCancelClickAndroidViewViewOnClickListener).setViewModel(viewModel));
                // read viewModel::onConfirmClick
                viewModelOnConfirmClickAndroidViewViewOnClickListener = (((mViewModelOnConfirmClickAndroidViewViewOnClickListener == null) ? (mViewModelOnConfirmClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnConfirmClickAndroidViewViewOnClickListener).setViewModel(viewModel));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The mapping runs against the holder numbering: firstText gets confirm
            // (OnClickListenerImpl2), secondText gets cancel (OnClickListenerImpl1) and thirdText
            // gets save (OnClickListenerImpl).
            this.firstText.setOnClickListener(viewModelOnConfirmClickAndroidViewViewOnClickListener);
            this.secondText.setOnClickListener(viewModelOnCancelClickAndroidViewViewOnClickListener);
            this.thirdText.setOnClickListener(viewModelOnSaveClickAndroidViewViewOnClickListener);
        }
    }

    /**
     * Uses the default binding component from DataBindingUtil.
     */
    public static PreviewShowerTipsDatabinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PreviewShowerTipsDatabinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (PreviewShowerTipsDatabinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.preview_save_tips_dailog, root, attachToRoot, bindingComponent);
    }

    public static PreviewShowerTipsDatabinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged exactly layout/preview_save_tips_dailog_0 is accepted; any other tag,
        // null included, throws RuntimeException.
        if (!"layout/preview_save_tips_dailog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PreviewShowerTipsDatabinding(bindingComponent, view);
    }
    /**
     * Forwards a click to onSaveClick on the held model. It is attached only after setViewModel
     * has given it a non-null model, because executeBindings calls setViewModel inside its null
     * check.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private PreviewSaveTipsDialogViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.onSaveClick(view);
        }
        /**
         * Returning null for a null model lets the result go straight to setOnClickListener, where
         * null removes the listener.
         */
        public OnClickListenerImpl setViewModel(PreviewSaveTipsDialogViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to onCancelClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private PreviewSaveTipsDialogViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.onCancelClick(view);
        }
        public OnClickListenerImpl1 setViewModel(PreviewSaveTipsDialogViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to onConfirmClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private PreviewSaveTipsDialogViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.onConfirmClick(view);
        }
        public OnClickListenerImpl2 setViewModel(PreviewSaveTipsDialogViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
    }
}
