/*
 * Binds a small pop-layer layout to a HomeSmallPopLayerViewModel: a root RelativeLayout, an
 * AnyImageView and a close ImageView. setViewModel and any change to the observed miniPicUrl field
 * set bits in dirtyFlags and ask for a rebind. executeBindings then copies and clears those bits
 * under the lock, and it updates only the views that the bits select. The image URL goes through
 * DataBindingAdapter.renderAnyImageGifUrl, and two cached listener objects forward taps on the
 * image and the icon to onTapClick and onCloseClick. The constructor ends with invalidateAll, so
 * the first pass binds everything.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.home.viewmodel.HomeSmallPopLayerViewModel;

public class HomeBwSmallPopLayerLayoutBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    public final AnyImageView image;
    /**
     * Both listener objects are created on first need in executeBindings and then reused; each
     * later rebind only points them at the current view model.
     */
    private OnClickListenerImpl clickListenerImpl;
    private OnClickListenerImpl1 clickListenerImpl1;
    private HomeSmallPopLayerViewModel viewModel;
    // one bit per observed field and variable, plus one for invalidateAll
    private long dirtyFlags = -1L;
    private final RelativeLayout layout;
    private final ImageView icon;

    public HomeBwSmallPopLayerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The final 1 reserves one observable slot, slot 0, which executeBindings fills with the
        // view model's miniPicUrl field.
        super(bindingComponent, root, 1);
        // Three views are mapped: index 0 is the root RelativeLayout, 1 is the image and 2 is the
        // close icon.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.image = (AnyImageView) bindings[1];
        // Clears the tag that mapBindings used to find this view.
        this.image.setTag(null);
        this.layout = (RelativeLayout) bindings[0];
        this.layout.setTag(null);
        this.icon = (ImageView) bindings[2];
        this.icon.setTag(null);
        setRootTag(root);
        // This runs last, after every view field is assigned, so the first binding pass can touch
        // all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR is enough, because bit 0x4 lies in both masks that
            // executeBindings tests (0x7 and 0x6) and so forces a full pass by itself.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setViewModel(HomeSmallPopLayerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 marks the view model as replaced; it lies in both masks, so the image URL
            // and both click listeners are recomputed.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        // This only schedules a pass; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int mDirtyFlagsLocal) {
        switch (localFieldId) {
            case 0:
                return onChangeTextField((ObservableField<String>) object, mDirtyFlagsLocal);
        }
        return false;
    }

    private boolean onChangeTextField(ObservableField<String> TextField, int mDirtyFlagsLocal) {
        // Only a third argument of 0 sets bit 0x1 and reports true; any other value is ignored and
        // returns false.
        switch (mDirtyFlagsLocal) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that lands while views are
        // being updated sets fresh bits for the next pass instead of being wiped.
        long dirtyFlagsLocal = 0;
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        java.lang.String textFieldGet = null;
        com.cyderia.android.home.viewmodel.HomeSmallPopLayerViewModel viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> viewModelMiniPicUrlTextField = null;
        OnClickListenerImpl viewModelOnTapClickAndroidViewViewAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnCloseClickAndroidViewViewAndroidViewViewOnClickListener = null;

        if ((dirtyFlagsLocal & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.miniPicUrl
                    viewModelMiniPicUrlTextField = viewModel.miniPicUrl;
                }
            // Registering on every pass makes the listener follow the current view model's field;
            // passing null drops the listener on a previous field.
            updateRegistration(0, viewModelMiniPicUrlTextField);

            // With no view model or no field, textFieldGet stays null, and that null is passed on
            // to the image adapter.
            if (viewModelMiniPicUrlTextField != null) {
                // read viewModel.miniPicUrl.get()
                textFieldGet = viewModelMiniPicUrlTextField.get();
            }


            // A URL change alone (bit 0x1) skips this block, so the listeners are rebuilt only on
            // a new view model or a full invalidation.
            if (((dirtyFlagsLocal & 0x6L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel::onTapClick
                        viewModelOnTapClickAndroidViewViewAndroidViewViewOnClickListener = (clickListenerImpl == null) ? (clickListenerImpl = new OnClickListenerImpl()) : clickListenerImpl;
                        // viewModel is non-null here, so bindViewModel returns the same cached
                        // instance.
                        viewModelOnTapClickAndroidViewViewAndroidViewViewOnClickListener = viewModelOnTapClickAndroidViewViewAndroidViewViewOnClickListener.bindViewModel(viewModel);
                        // read viewModel::onCloseClick
                        viewModelOnCloseClickAndroidViewViewAndroidViewViewOnClickListener = (clickListenerImpl1 == null) ? (clickListenerImpl1 = new OnClickListenerImpl1()) : clickListenerImpl1;
                        viewModelOnCloseClickAndroidViewViewAndroidViewViewOnClickListener = viewModelOnCloseClickAndroidViewViewAndroidViewViewOnClickListener.bindViewModel(viewModel);
                    }
            }
        }
        if ((dirtyFlagsLocal & 0x7L) != 0) {

            com.cyderia.android.base.DataBindingAdapter.renderAnyImageGifUrl(this.image, textFieldGet);
        }
        // If the view model is null, both locals are still null here, so the image and the icon
        // lose their click listeners.
        if ((dirtyFlagsLocal & 0x6L) != 0) {

            this.image.setOnClickListener(viewModelOnTapClickAndroidViewViewAndroidViewViewOnClickListener);
            this.icon.setOnClickListener(viewModelOnCloseClickAndroidViewViewAndroidViewViewOnClickListener);
        }
    }

    /**
     * Accepts only a root whose tag matches this layout's marker string; any other view fails at
     * once with a RuntimeException.
     */
    public static HomeBwSmallPopLayerLayoutBinding bind(View root, DataBindingComponent bindingComponent) {
        if (!"layout/home_bw_small_pop_layer_layout_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new HomeBwSmallPopLayerLayoutBinding(bindingComponent, root);
    }
    /**
     * Forwards a click on the image to onTapClick of the view model it was last bound to.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private HomeSmallPopLayerViewModel value;
        public OnClickListenerImpl bindViewModel(HomeSmallPopLayerViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller hand the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onTapClick(view);
        }
    }
    /**
     * Same pattern as the listener above, but forwarding a click on the close icon to
     * onCloseClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private HomeSmallPopLayerViewModel value;
        public OnClickListenerImpl1 bindViewModel(HomeSmallPopLayerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onCloseClick(view);
        }
    }
}
