/*
 * Binds a single AnyImageView item to an ImgGridHorViewModel: the model's observable imageUrl
 * string is loaded into the image through DataBindingAdapter.renderAnyImageGifUrl, and clicks on
 * the image call the model's openLink. The imageUrl field is observed in slot 0, so a new URL
 * redraws the image without touching the click listener. A new view model or a full refresh redoes
 * both.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.business.multientrance.ImgGridHorViewModel;

public class HomeImgGridCategoryItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final AnyImageView main;
    private ImgGridHorViewModel mViewModel;
    private HomeImgGridCategoryItemBinding.OnClickListenerImpl mViewModelOpenLinkAndroidViewViewOnClickListener;
    // Bits mark which variables and observed fields changed since the last binding pass
    private long mDirtyFlags = -1L;

    public HomeImgGridCategoryItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // There is only one view: the root itself is the image, at index 0.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.main = (AnyImageView) bindings[0];
        this.main.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-refresh bit and lies inside both masks 7 and 6.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void setViewModel(ImgGridHorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 2 (a new model) is in both masks, so the listener and the image URL are rebuilt
            // from it.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelText((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelText(ObservableField<String> ViewModelText, int fieldId) {
        // Only field id 0 sets bit 1; other ids return false and ask for no rebind.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }

                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // The bits are read and cleared under the lock, so changes made during the pass set
            // bits for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String viewModelTextGet = null;
        HomeImgGridCategoryItemBinding.OnClickListenerImpl viewModelOpenLinkAndroidViewViewOnClickListener = null;
        ImgGridHorViewModel ViewModel = this.mViewModel;
        if ((dirtyFlags & 7L) != 0L) {
            // Example: an imageUrl change alone gives flags 1. Since 1 & 6 is 0, the existing
            // listener stays, but 1 & 7 re-reads the URL and draws the image again.
            if ((dirtyFlags & 6L) != 0L) {
                if (ViewModel != null) {
                    if (this.mViewModelOpenLinkAndroidViewViewOnClickListener == null) {
                        this.mViewModelOpenLinkAndroidViewViewOnClickListener = new HomeImgGridCategoryItemBinding.OnClickListenerImpl();
                    }

                    // The one listener instance is reused, and setValue points it at the current
                    // model.
                    viewModelOpenLinkAndroidViewViewOnClickListener = this.mViewModelOpenLinkAndroidViewViewOnClickListener.setValue(ViewModel);
                }
            }

            ObservableField<String> ViewModelText = null;
            if (ViewModel != null) {
                // ViewModelText holds the model's imageUrl field.
                ViewModelText = ViewModel.imageUrl;
            }

            // Moves slot 0 onto the current imageUrl field, or off it when the model is null, so
            // only that field's changes reach onChangeViewModelText.
            this.updateRegistration(0, ViewModelText);
            if (ViewModelText != null) {
                viewModelTextGet = ViewModelText.get();
            }
        }

        if ((dirtyFlags & 6L) != 0L) {
            // A null model leaves the listener local null, which clears the image's click handler.
            this.main.setOnClickListener(viewModelOpenLinkAndroidViewViewOnClickListener);
        }

        if ((dirtyFlags & 7L) != 0L) {
            // A null model or field passes a null URL to the adapter.
            DataBindingAdapter.renderAnyImageGifUrl(this.main, viewModelTextGet);
        }

    }

    public static HomeImgGridCategoryItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/home_img_grid_category_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new HomeImgGridCategoryItemBinding(bindingComponent, view);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private ImgGridHorViewModel value;

        public HomeImgGridCategoryItemBinding.OnClickListenerImpl setValue(ImgGridHorViewModel value) {
            this.value = value;
            // A null model yields null, which setOnClickListener takes as removing the handler.
            return this.value == null?null:this;
        }

        @Override
        public void onClick(View view) {
            this.value.openLink(view);
        }
    }
}
