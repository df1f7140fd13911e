/*
 * Binds a bottom toggle row to an ExpandedBlockBottomViewModel. moreVisible shows or hides the
 * toggle layout mboundView1, arrowResId sets the image in mboundView3, title sets the text of
 * mboundView2, and a click on the toggle calls onToggle. mDirtyFlags uses bit 1 for moreVisible, 2
 * for arrowResId, 4 for title, 8 for a new view model and 16 for a full refresh. Callbacks and
 * setViewModel only set bits and request a rebind; executeBindings takes and clears the bits,
 * re-registers each observable it reads and writes only the views whose mask meets a set bit.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.home.viewmodel.ExpandedBlockBottomViewModel;

/**
 * Holds the layout's four views and the bound view model, plus one click wrapper that is reused
 * and re-aimed at each new model.
 */
public class ExpandedBlockBottomBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private OnClickListenerImpl clickListenerImpl;
    /**
     * Stays -1 until the constructor's invalidateAll() sets bit 16.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final TextView mboundView2;
    private final ImageView mboundView3;
    private ExpandedBlockBottomViewModel viewModel;

    public static class OnClickListenerImpl implements View.OnClickListener {
        private ExpandedBlockBottomViewModel viewModel;

        public OnClickListenerImpl setViewModel(ExpandedBlockBottomViewModel value) {
            this.viewModel = value;
            // Returns null when given null, which lets setOnClickListener remove the handler.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onToggle(view);
        }
    }

    public ExpandedBlockBottomBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 observable slots match cases 0 to 2 in onFieldChange; 4 views are mapped from the
        // layout.
        super(bindingComponent, root, 3);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 lies outside the observable bits and bit 8 but inside every mask in
            // executeBindings, so every view is refreshed.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void setViewModel(ExpandedBlockBottomViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 is in every binding mask, so a new model re-registers all three observables
            // and rewrites all views.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    // localFieldId is the registration slot passed to updateRegistration in executeBindings()
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelCount((ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelVisible(ObservableBoolean viewModelVisible, int fieldId) {
        // Only field id 0 counts as a change; other ids return false and schedule nothing.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelCount(ObservableInt viewModelCount, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        OnClickListenerImpl onClickListenerImpl = null;
        boolean viewModelVisibleget = false;
        int mboundView1VISIBLEMboundView1GONE = 0;
        int viewModelCountget = 0;
        String viewModelTitleget = null;
        synchronized (this) {
            // Taken and zeroed under the lock, so changes made during this pass set new bits for
            // the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableBoolean viewModelVisible = null;
        ExpandedBlockBottomViewModel viewModel = this.viewModel;
        // 31 covers all five bits, so this block runs for any pending change.
        if (!((dirtyFlags & 31) == 0)) {
            // 25 is bits 1, 8 and 16: moreVisible changed, a new model was set, or a full refresh
            // was requested.
            if (!((dirtyFlags & 25) == 0)) {
                if (viewModel != null) {
                    // With a null model, viewModelVisible stays null, slot 0 is unregistered and
                    // the flag reads false, so the toggle is hidden.
                    viewModelVisible = viewModel.moreVisible;
                }
                updateRegistration(0, viewModelVisible);
                if (viewModelVisible != null) {
                    viewModelVisibleget = viewModelVisible.get();
                }
                if (!((dirtyFlags & 25) == 0)) {
                    if (viewModelVisibleget) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
                // true gives 0 (VISIBLE) and false gives 8 (GONE).
                mboundView1VISIBLEMboundView1GONE = viewModelVisibleget ? 0 : 8;
            }
            if (!((dirtyFlags & 26) == 0)) {
                ObservableInt viewModelCount;
                if (viewModel != null) {
                    viewModelCount = viewModel.arrowResId;
                } else {
                    viewModelCount = null;
                }
                updateRegistration(1, viewModelCount);
                if (viewModelCount != null) {
                    viewModelCountget = viewModelCount.get();
                }
            }
            // 24 is bits 8 and 16. With a null model, onClickListenerImpl stays null and the
            // toggle's click handler is removed below.
            if (!((dirtyFlags & 24) == 0)) {
                if (viewModel != null) {
                    onClickListenerImpl = this.clickListenerImpl;
                    if (onClickListenerImpl == null) {
                        this.clickListenerImpl = new OnClickListenerImpl();
                        onClickListenerImpl = this.clickListenerImpl;
                    }
                    onClickListenerImpl = onClickListenerImpl.setViewModel(viewModel);
                }
            }
            if (!((dirtyFlags & 28) == 0)) {
                ObservableField<String> viewModelTitle;
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                } else {
                    viewModelTitle = null;
                }
                updateRegistration(2, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleget = viewModelTitle.get();
                }
            }
        }
        if (!((dirtyFlags & 25) == 0)) {
            // The visible flag is applied to the inner toggle layout, so a false value hides only
            // the toggle.
            this.mboundView1.setVisibility(mboundView1VISIBLEMboundView1GONE);
        }
        if (!((dirtyFlags & 24) == 0)) {
            this.mboundView1.setOnClickListener(onClickListenerImpl);
        }
        if (!((dirtyFlags & 28) == 0)) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleget);
        }
        if (!((dirtyFlags & 26) == 0)) {
            // arrowResId is an int resource id; it is 0 when the model or its field is null.
            DataBindingAdapter.setImageResId(this.mboundView3, viewModelCountget);
        }
    }

    public static ExpandedBlockBottomBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/expanded_block_bottom_0" is accepted; any other view throws a
        // RuntimeException.
        if ("layout/expanded_block_bottom_0".equals(view.getTag())) {
            return new ExpandedBlockBottomBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
