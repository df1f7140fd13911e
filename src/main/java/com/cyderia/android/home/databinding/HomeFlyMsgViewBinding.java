/*
 * Binds a flying message bar, made of a root LinearLayout, a TextView and a close ImageView, to a
 * FlyMsgViewModel. setViewModel and changes to the observed title field set bits in dirtyFlags and
 * request a rebind; executeBindings copies and clears them under the lock and then updates the
 * views they select. The title string is set on the text view through
 * TextViewBindingAdapter.setText. Two cached listener objects forward clicks on the text to
 * onBannerClick and clicks on the icon to onCloseClick. The constructor's closing invalidateAll
 * makes the first pass bind everything.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.home.viewmodel.FlyMsgViewModel;

public class HomeFlyMsgViewBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Both listeners are created lazily in executeBindings and reused afterwards; each rebind only
     * points them at the current view model.
     */
    private OnClickListenerImpl clickListenerImpl;
    private OnClickListenerImpl1 clickListenerImpl1;
    private FlyMsgViewModel viewModel;
    // one bit per observed field and variable, plus one for invalidateAll
    private long dirtyFlags = -1L;
    private final LinearLayout root;
    private final TextView textView;
    private final ImageView icon;

    public HomeFlyMsgViewBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, slot 0, which holds the view model's title field.
        super(bindingComponent, root, 1);
        // Index 0 is the root LinearLayout, 1 is the message text and 2 is the close icon.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        this.icon = (ImageView) bindings[2];
        this.icon.setTag(null);
        setRootTag(root);
        // Runs after every view field is assigned, so the first pass can update all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is inside both masks (0x7 and 0x6), so setting just this bit yields a full
            // pass.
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

    public void setViewModel(FlyMsgViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 is in both masks, so a new view model refreshes the text and both click
            // listeners.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        // This only schedules work; the views are updated when executeBindings runs.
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
        // Only a third argument of 0 sets bit 0x1 and returns true; anything else is ignored.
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
        long dirtyFlagsLocal = 0;
        // Snapshot and clear under the lock, so a title change during the pass survives into the
        // next one.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        java.lang.String textFieldGet = null;
        com.cyderia.android.home.viewmodel.FlyMsgViewModel viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> viewModelTitleTextField = null;
        OnClickListenerImpl viewModelOnBannerClickAndroidViewViewAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnCloseClickAndroidViewViewAndroidViewViewOnClickListener = null;

        if ((dirtyFlagsLocal & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitleTextField = viewModel.title;
                }
            // Registering on each pass keeps the listener on the current view model's title field;
            // null drops the old one.
            updateRegistration(0, viewModelTitleTextField);

            // With no view model or field, textFieldGet stays null and null is given to setText.
            if (viewModelTitleTextField != null) {
                // read viewModel.title.get()
                textFieldGet = viewModelTitleTextField.get();
            }


            // A title change alone (bit 0x1) skips this block; listeners are rebuilt only for a
            // new view model or an invalidation.
            if (((dirtyFlagsLocal & 0x6L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel::onBannerClick
                        viewModelOnBannerClickAndroidViewViewAndroidViewViewOnClickListener = (clickListenerImpl == null) ? (clickListenerImpl = new OnClickListenerImpl()) : clickListenerImpl;
                        // viewModel is non-null here, so bindViewModel hands back the same cached
                        // instance.
                        viewModelOnBannerClickAndroidViewViewAndroidViewViewOnClickListener = viewModelOnBannerClickAndroidViewViewAndroidViewViewOnClickListener.bindViewModel(viewModel);
                        // read viewModel::onCloseClick
                        viewModelOnCloseClickAndroidViewViewAndroidViewViewOnClickListener = (clickListenerImpl1 == null) ? (clickListenerImpl1 = new OnClickListenerImpl1()) : clickListenerImpl1;
                        viewModelOnCloseClickAndroidViewViewAndroidViewViewOnClickListener = viewModelOnCloseClickAndroidViewViewAndroidViewViewOnClickListener.bindViewModel(viewModel);
                    }
            }
        }
        if ((dirtyFlagsLocal & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, textFieldGet);
        }
        // If the view model is null, both locals are still null, so the text and the icon lose
        // their click listeners.
        if ((dirtyFlagsLocal & 0x6L) != 0) {

            this.textView.setOnClickListener(viewModelOnBannerClickAndroidViewViewAndroidViewViewOnClickListener);
            this.icon.setOnClickListener(viewModelOnCloseClickAndroidViewViewAndroidViewViewOnClickListener);
        }
    }

    public static HomeFlyMsgViewBinding bind(View root, DataBindingComponent bindingComponent) {
        // A root without this layout's marker tag fails at once with a RuntimeException.
        if (!"layout/home_fly_msg_view_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new HomeFlyMsgViewBinding(bindingComponent, root);
    }
    /**
     * Forwards a click on the message text to onBannerClick of the view model last bound.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private FlyMsgViewModel value;
        public OnClickListenerImpl bindViewModel(FlyMsgViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onBannerClick(view);
        }
    }
    /**
     * Same pattern, forwarding a click on the icon to onCloseClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private FlyMsgViewModel value;
        public OnClickListenerImpl1 bindViewModel(FlyMsgViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onCloseClick(view);
        }
    }
}
