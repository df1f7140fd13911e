/*
 * Binds one vertical-preview item layout, a CardView around an AnyImageView, to a
 * PreviewVerItemViewModel through a bitmask of dirty flags. setViewModel and the observable-field
 * callbacks only set bits and request a rebind. executeBindings later takes and clears the mask
 * under the lock and pushes values to the views. Bit 0x1 tracks the image URL field, 0x2 the
 * placeholder id field, 0x4 the view model itself and 0x8 a full invalidation. Listeners are
 * rebound only for 0x4 or 0x8, while the image is re-rendered for any bit.
 */
package com.cyderia.android.base.business.imagepreview;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.business.imagepreview.viewmodel.PreviewVerItemViewModel;

public class PreviewVerDatabinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CardView cardView;
    public final AnyImageView imageView;
    private PreviewVerItemViewModel viewModel;
    private OnClickListenerImpl mOnClickListener;
    /**
     * Starts with every bit set, so the binding counts as dirty until the first pass in executeBindings() clears
     * it.
     */
    private long mDirtyFlags = -1;

    public PreviewVerDatabinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable slots this binding can register on, matching local ids
        // 0 and 1 handled in onFieldChange.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[0];
        // Clearing the child tags leaves the layout tag only on the root, which setRootTag keeps.
        this.cardView.setTag(null);
        this.imageView = (AnyImageView) bindings[1];
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment rather than an OR because 0x8 already falls inside every mask
            // executeBindings tests, so any other pending bits add nothing.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setViewModel(PreviewVerItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // The view model bit triggers both the listener block (mask 0xc) and the image block
            // (mask 0xf) on the next pass.
            mDirtyFlags |= 0x4L;
        }
        // 58 is the generated property id passed on to property-change listeners for this
        // variable; it is not read anywhere here.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for imageUrl and 1 for
        // placeholderId. Any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelImageUrl((ObservableField<String>) variable, fieldId);
            case 1:
                return onChangeViewModelPlaceholderId((ObservableField<Integer>) variable, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelImageUrl(ObservableField<String> field, int fieldId) {
        // fieldId 0 means the observable's whole value changed. Any other property id returns
        // false, so no rebind is requested.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelPlaceholderId(ObservableField<Integer> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x2 means the placeholder id changed; like 0x1, it only reaches the
                    // image load.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags in one synchronized block means a change arriving
            // during this pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ObservableField<String> viewModelImageUrlField = null;
        ObservableField<Integer> viewModelPlaceholderIdField = null;
        String viewModelImageUrl = null;
        Integer viewModelPlaceholderId = null;
        PreviewVerItemViewModel viewModel = this.viewModel;
        OnClickListenerImpl viewModelOnClickAndroidViewViewOnClickListener = null;
        View.OnLongClickListener viewModelOnLongClickAndroidViewViewOnLongClickListener = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // Listeners depend only on the view model, so a URL or placeholder change alone (bits
            // 0x1 or 0x2) skips this block.
            if (((dirtyFlags & 0xcL) != 0) && viewModel != null) {
                viewModelOnLongClickAndroidViewViewOnLongClickListener = viewModel.longClickListener;

                // One listener instance is kept for the life of the binding and only retargeted to
                // the current view model.
                if (mOnClickListener == null) {
                    mOnClickListener = new OnClickListenerImpl();
                }
                viewModelOnClickAndroidViewViewOnClickListener = mOnClickListener.setViewModel(viewModel);
            }


            if (viewModel != null) {
                viewModelImageUrlField = viewModel.imageUrl;
                viewModelPlaceholderIdField = viewModel.placeholderId;
            }
            // Registration runs even with null fields, so a slot that watched an older view
            // model's field is released when the model changes or goes away.
            updateRegistration(0, viewModelImageUrlField);
            updateRegistration(1, viewModelPlaceholderIdField);


            if (viewModelImageUrlField != null) {
                viewModelImageUrl = viewModelImageUrlField.get();
            }
            if (viewModelPlaceholderIdField != null) {
                viewModelPlaceholderId = viewModelPlaceholderIdField.get();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // With a null view model both listeners are null here, which clears them from the
            // image view.
            this.imageView.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            DataBindingAdapter.setLongPressListener(this.imageView, viewModelOnLongClickAndroidViewViewOnLongClickListener);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // A null placeholder becomes 0; for example, a set URL with placeholderId holding null
            // renders with error resource 0.
            DataBindingAdapter.renderAnyImageUrlWithError(this.imageView, viewModelImageUrl, viewModelPlaceholderId == null ? 0 : viewModelPlaceholderId);
        }
    }

    public static PreviewVerDatabinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the layout tag expected for preview_ver_item_layout; any other view
        // is rejected with a RuntimeException.
        if (!"layout/preview_ver_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PreviewVerDatabinding(bindingComponent, view);
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private PreviewVerItemViewModel viewModel;

        /**
         * Returns null for a null model so the caller installs no click listener at all.
         */
        public OnClickListenerImpl setViewModel(PreviewVerItemViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onClick(view);
        }
    }
}
