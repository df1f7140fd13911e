/*
 * Binds a grid item layout, made of an AnyImageView, a title and a subtitle inside a LinearLayout,
 * to an ImgGridHorViewModel. The three observable strings subTitle, imageUrl and title are each
 * watched in their own registration slot with their own dirty bit, and a click on the root calls
 * the model's openLink. executeBindings uses one mask per output, so a change to one string
 * re-reads and redraws only its own view. A new model or a full refresh (bits 8 and 16) redoes
 * every view and the listener.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.business.multientrance.ImgGridHorViewModel;

public class HomeImgGridHorItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final AnyImageView main;
    public final TextView subTitle;
    public final TextView title;
    private final LinearLayout mboundView0;
    private ImgGridHorViewModel mViewModel;
    private HomeImgGridHorItemBinding.OnClickListenerImpl mViewModelOpenLinkAndroidViewViewOnClickListener;
    // Bits mark which variables and observed fields changed since the last binding pass
    private long mDirtyFlags = -1L;

    public HomeImgGridHorItemBinding(DataBindingComponent bindingComponent, View root) {
        // There are three observed-field slots: 0 for subTitle, 1 for imageUrl and 2 for title, as
        // registered in executeBindings.
        super(bindingComponent, root, 3);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.main = (AnyImageView) bindings[1];
        this.main.setTag((Object) null);
        this.subTitle = (TextView) bindings[3];
        this.subTitle.setTag((Object) null);
        this.title = (TextView) bindings[2];
        this.title.setTag((Object) null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is the full-refresh bit and is in every mask below, so all three views and
            // the listener are rebound.
            this.mDirtyFlags = 16L;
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
            // Bit 8 (a new model) is also in every mask, so each field is re-read from the new
            // model and re-registered.
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot maps to one dirty bit: slot 0 to bit 1, slot 1 to bit 2 and slot 2 to bit 4. A
        // field id other than 0 marks nothing and returns false.
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelTitle((ObservableField) object, fieldId);
            case 1:
                return this.onChangeViewModelImage((ObservableField) object, fieldId);
            case 2:
                return this.onChangeViewModelSubTitle((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Slot 0 holds the subTitle field, so the bit 1 set here selects the subtitle branch through
     * mask 25.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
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

    private boolean onChangeViewModelImage(ObservableField<String> ViewModelImage, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 2 holds the title field, so the bit 4 set here selects the title branch through mask
     * 28.
     */
    private boolean onChangeViewModelSubTitle(ObservableField<String> ViewModelSubTitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }

                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are read and cleared under the lock, so changes made during the pass set
            // bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String viewModelImageGet = null;
        HomeImgGridHorItemBinding.OnClickListenerImpl viewModelOpenLinkAndroidViewViewOnClickListener = null;
        String viewModelTitleGet = null;
        ImgGridHorViewModel ViewModel = this.mViewModel;
        String viewModelSubTitleGet = null;
        // The masks are 25 for the subtitle (16|8|1), 24 for the listener (16|8), 26 for the image
        // (16|8|2) and 28 for the title (16|8|4); 31 covers any of them.
        if ((dirtyFlags & 31L) != 0L) {
            // Example: a title change alone gives flags 4. Only 4 & 28 is nonzero, so the title is
            // re-read and set while the image, the subtitle and the listener are left untouched.
            if ((dirtyFlags & 25L) != 0L) {
                ObservableField<String> ViewModelSubTitle = null;
                if (ViewModel != null) {
                    ViewModelSubTitle = ViewModel.subTitle;
                }

                this.updateRegistration(0, ViewModelSubTitle);
                if (ViewModelSubTitle != null) {
                    viewModelSubTitleGet = ViewModelSubTitle.get();
                }
            }

            if ((dirtyFlags & 24L) != 0L) {
                if (ViewModel != null) {
                    if (this.mViewModelOpenLinkAndroidViewViewOnClickListener == null) {
                        this.mViewModelOpenLinkAndroidViewViewOnClickListener = new HomeImgGridHorItemBinding.OnClickListenerImpl();
                    }

                    viewModelOpenLinkAndroidViewViewOnClickListener = this.mViewModelOpenLinkAndroidViewViewOnClickListener.setValue(ViewModel);
                }
            }

            // This local is reused: it holds imageUrl here and title in the next branch.
            ObservableField<String> ViewModelImage;
            if ((dirtyFlags & 26L) != 0L) {
                ViewModelImage = null;
                if (ViewModel != null) {
                    ViewModelImage = ViewModel.imageUrl;
                }

                // Re-pointing slot 1 at the current imageUrl field, or at nothing for a null
                // model, keeps later change notices tied to the field now shown.
                this.updateRegistration(1, ViewModelImage);
                if (ViewModelImage != null) {
                    viewModelImageGet = ViewModelImage.get();
                }
            }

            if ((dirtyFlags & 28L) != 0L) {
                ViewModelImage = null;
                if (ViewModel != null) {
                    ViewModelImage = ViewModel.title;
                }

                this.updateRegistration(2, ViewModelImage);
                if (ViewModelImage != null) {
                    viewModelTitleGet = ViewModelImage.get();
                }
            }
        }

        if ((dirtyFlags & 26L) != 0L) {
            // A null model or field sends a null URL to the adapter.
            DataBindingAdapter.renderAnyImageGifUrl(this.main, viewModelImageGet);
        }

        if ((dirtyFlags & 25L) != 0L) {
            TextViewBindingAdapter.setText(this.subTitle, viewModelSubTitleGet);
        }

        if ((dirtyFlags & 28L) != 0L) {
            TextViewBindingAdapter.setText(this.title, viewModelTitleGet);
        }

        if ((dirtyFlags & 24L) != 0L) {
            // The listener sits on the root layout, so a tap anywhere on the item calls openLink;
            // a null model clears it.
            this.mboundView0.setOnClickListener(viewModelOpenLinkAndroidViewViewOnClickListener);
        }

    }

    public static HomeImgGridHorItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views not tagged with this layout's tag are rejected with a RuntimeException.
        if (!"layout/home_img_grid_hor_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new HomeImgGridHorItemBinding(bindingComponent, view);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private ImgGridHorViewModel value;

        public HomeImgGridHorItemBinding.OnClickListenerImpl setValue(ImgGridHorViewModel value) {
            this.value = value;
            // A null model returns null, so the root's click handler is removed.
            return this.value == null?null:this;
        }

        @Override
        public void onClick(View view) {
            this.value.openLink(view);
        }
    }
}
