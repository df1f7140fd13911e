/*
 * Binds a SkuSelectorDialogViewModel to the sku selector dialog's views: it copies eight
 * observable values into them and wires three click handlers. Each observable is registered in a
 * numbered slot, 0 to 7. When a slot fires, onFieldChange sets that slot's bit in mDirtyFlags and
 * a rebind is scheduled. executeBindings then takes and clears the bits and refreshes only the
 * views whose bits were set, while bit 0x100 (new view model) and bit 0x200 (invalidateAll)
 * refresh everything. mDirtyFlags is only read or written while holding the lock on this binding,
 * from setters, change callbacks and the rebind pass.
 */
package com.cyderia.android.exchange.databinding;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.easyadapter.EasyViewAdapter;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.exchange.sku.SkuSelectorDialogViewModel;

public class SkuSelectorDialogBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both null: no included layouts and no separately id-mapped views, so every view field below
     * comes only from its index in the bindings array.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final com.cyderia.android.widget.spannable.SpannableTextView spannableTextView;
    /**
     * The layout root, bindings[0]; it is held so its tag can be cleared but is never bound to a
     * value.
     */
    private final android.widget.LinearLayout mboundView0;
    /**
     * Receives the view model's imageLayoutParams in executeBindings; no text is set on it.
     */
    private final android.widget.FrameLayout priceFrame;
    /**
     * Receives listLayoutParams and the listener that forwards to onImageClick.
     */
    private final android.widget.FrameLayout confirmFrame;
    private final com.alibaba.android.anyimageview.AnyImageView skuImage;
    /**
     * Shows the view model's stockText.
     */
    private final android.widget.TextView titleText;
    /**
     * Shows the view model's selectedText.
     */
    private final android.widget.TextView priceText;
    private final android.widget.ImageView closeImage;
    /**
     * Gets the view model's adapter through bindAdapter on each full rebind.
     */
    private final com.cyderia.android.exchange.sku.adapterview.SkuSelectorAdapterView skuAdapterView;
    private final android.widget.TextView confirmText;
    // variables
    private com.cyderia.android.exchange.sku.SkuSelectorDialogViewModel viewModel;

    /**
     * Each listener holder is created once and then reused; a rebind only changes the view model
     * it forwards to.
     */
    private OnClickListenerImpl listenerImpl;
    private OnClickListenerImpl1 listenerImpl1;
    private OnClickListenerImpl2 listenerImpl2;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x200. Bits
     * 0x1 to 0x80 stand for observable slots 0 to 7, 0x100 for a new view model and 0x200 for a
     * full invalidate.
     */
    private long mDirtyFlags = -1L;

    public SkuSelectorDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 is the number of observable slots, matching the registration ids 0 to 7 used in
        // executeBindings and onFieldChange.
        super(bindingComponent, root, 8);
        // 10 is the number of mapped views; each cast below depends on the view sitting at that
        // exact index, bindings[0] through bindings[9].
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.spannableTextView = (com.cyderia.android.widget.spannable.SpannableTextView) bindings[4];
        // Each view's mapping tag is cleared once the view has been captured in its field.
        this.spannableTextView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.priceFrame = (android.widget.FrameLayout) bindings[1];
        this.priceFrame.setTag(null);
        this.confirmFrame = (android.widget.FrameLayout) bindings[2];
        this.confirmFrame.setTag(null);
        this.skuImage = (com.alibaba.android.anyimageview.AnyImageView) bindings[3];
        this.skuImage.setTag(null);
        this.titleText = (android.widget.TextView) bindings[5];
        this.titleText.setTag(null);
        this.priceText = (android.widget.TextView) bindings[6];
        this.priceText.setTag(null);
        this.closeImage = (android.widget.ImageView) bindings[7];
        this.closeImage.setTag(null);
        this.skuAdapterView = (com.cyderia.android.exchange.sku.adapterview.SkuSelectorAdapterView) bindings[8];
        this.skuAdapterView.setTag(null);
        this.confirmText = (android.widget.TextView) bindings[9];
        this.confirmText.setTag(null);
        // Stores this binding on the root view.
        setRootTag(root);
        // Queues a first full pass, so the views are filled even before any view model is set;
        // with a null view model they get null text, no listeners and a null adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x200 alone is part of every mask tested in
                // executeBindings, so earlier bits would add nothing.
                mDirtyFlags = 0x200L;
        }
        // Schedules an executeBindings pass rather than updating the views inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is, between a change and the next executeBindings,
            // which clears them all.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Swaps the view model and sets 0x100. That bit is in every mask of executeBindings, so all
     * eight observables are re-read and re-registered against the new object, and the listeners
     * and adapter are re-targeted.
     */
    public void setViewModel(com.cyderia.android.exchange.sku.SkuSelectorDialogViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 selectedText, 1 selectedPicUrl,
        // 2 stockText, 3 priceSpans, 4 imageLayoutParams, 5 confirmEnabled, 6 confirmText, 7
        // listLayoutParams. Each helper sets the bit 1 << slot whatever its name; for example,
        // slot 3 (priceSpans) goes to onChangeItems and sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDescription((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeItems((android.databinding.ObservableArrayList) object, fieldId);
            case 4 :
                return onChangeParams((android.databinding.ObservableField<android.view.ViewGroup.LayoutParams>) object, fieldId);
            case 5 :
                return onChangeEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeButtonText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeLayoutParams((android.databinding.ObservableField<android.view.ViewGroup.LayoutParams>) object, fieldId);
        }
        // An unknown slot reports no change, so no rebind is requested.
        return false;
    }
    /**
     * Slot 0, selectedText, which drives priceText. Only fieldId 0, a change of the whole
     * observable, sets the bit. Returning true lets the base class schedule a rebind; false drops
     * the event. The same rule holds for the seven helpers below.
     */
    private boolean onChangeTitle(android.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0:{
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1, selectedPicUrl; bit 0x2 reloads skuImage.
     */
    private boolean onChangeSubtitle(android.databinding.ObservableField<java.lang.String> ViewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0:{
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2, stockText; bit 0x4 updates titleText.
     */
    private boolean onChangeDescription(android.databinding.ObservableField<java.lang.String> ViewModelDescription, int fieldId) {
        switch (fieldId) {
            case 0:{
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3, the priceSpans list; list mutations arrive with fieldId 0, and bit 0x8 rebuilds
     * spannableTextView.
     */
    private boolean onChangeItems(android.databinding.ObservableArrayList ViewModelItems, int fieldId) {
        switch (fieldId) {
            case 0:{
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 4, imageLayoutParams; bit 0x10 reapplies the layout params of priceFrame.
     */
    private boolean onChangeParams(android.databinding.ObservableField<android.view.ViewGroup.LayoutParams> ViewModelParams, int fieldId) {
        switch (fieldId) {
            case 0:{
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 5, confirmEnabled; bit 0x20 updates the enabled state of confirmText.
     */
    private boolean onChangeEnabled(android.databinding.ObservableBoolean ViewModelEnabled, int fieldId) {
        switch (fieldId) {
            case 0:{
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 6, confirmText; bit 0x40 updates the text of confirmText.
     */
    private boolean onChangeButtonText(android.databinding.ObservableField<java.lang.String> ViewModelButtonText, int fieldId) {
        switch (fieldId) {
            case 0:{
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 7, listLayoutParams; bit 0x80 reapplies the layout params of confirmFrame.
     */
    private boolean onChangeLayoutParams(android.databinding.ObservableField<android.view.ViewGroup.LayoutParams> ViewModelLayoutParams, int fieldId) {
        switch (fieldId) {
            case 0:{
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Runs in two phases: it first reads the values whose bits are dirty, then pushes them to the
     * views under the same masks. Example: stockText changes, so flags become 0x4; only the 0x304
     * read block and the titleText update run, and the other views are untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear under the lock: a change that arrives while the views are being updated
        // sets fresh bits and leads to another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works on a single view model even if
        // setViewModel runs meanwhile.
        SkuSelectorDialogViewModel viewModel = this.viewModel;
        // These defaults apply when the view model or an observable is null: null text, layout
        // params and adapter, false for enabled, and no listener.
        java.lang.String viewModelSelectedTextGet = null;
        java.lang.String viewModelSelectedPicUrlGet = null;
        java.lang.String viewModelStockTextGet = null;
        java.lang.String viewModelConfirmTextGet = null;
        ViewGroup.LayoutParams viewModelImageLayoutParamsGet = null;
        ViewGroup.LayoutParams viewModelListLayoutParamsGet = null;
        boolean viewModelConfirmEnabledGet = false;
        ObservableArrayList viewModelPriceSpans = null;
        EasyViewAdapter viewModelAdapter = null;
        OnClickListenerImpl viewModelOnImageClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnCloseClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelOnConfirmClickAndroidViewViewOnClickListener = null;


        // 0x3ff covers every bit; with nothing dirty, no value is read.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Listeners and adapter are not observable, so only a new view model or a full
            // invalidate (0x300) refreshes them. With a null view model this block is skipped, the
            // locals stay null, and the views' previous listeners and adapter are cleared below.
            if ((dirtyFlags & 0x300L) != 0 && viewModel != null) {
                // read viewModel::onImageClick(android.view.View)
                viewModelOnImageClickAndroidViewViewOnClickListener = (((listenerImpl == null) ? (listenerImpl = new OnClickListenerImpl()) : listenerImpl).setValue(viewModel));
                // read viewModel::onCloseClick(android.view.View)
                viewModelOnCloseClickAndroidViewViewOnClickListener = (((listenerImpl1 == null) ? (listenerImpl1 = new OnClickListenerImpl1()) : listenerImpl1).setValue(viewModel));
                // read viewModel::onConfirmClick(android.view.View)
                viewModelOnConfirmClickAndroidViewViewOnClickListener = (((listenerImpl2 == null) ? (listenerImpl2 = new OnClickListenerImpl2()) : listenerImpl2).setValue(viewModel));
                // read viewModel.adapter
                viewModelAdapter = viewModel.adapter;
            }


            // Each read block runs when its own bit, 0x100 or 0x200 is set; for example, flags 0x1
            // give 0x1 & 0x301 != 0.
            if ((dirtyFlags & 0x301L) != 0) {

                // read viewModel != null ? viewModel.selectedText : null
                ObservableField<String> viewModelSelectedText = ((viewModel != null) ? viewModel.selectedText : null);
                // Moves slot 0's listener to the current field, or drops it when the field is
                // null, so the observables of a replaced view model stop triggering this binding.
                updateRegistration(0, viewModelSelectedText);

                if (viewModelSelectedText != null) {
                    // read viewModel.selectedText.get()
                    viewModelSelectedTextGet = viewModelSelectedText.get();
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                // read viewModel != null ? viewModel.selectedPicUrl : null
                ObservableField<String> viewModelSelectedPicUrl = ((viewModel != null) ? viewModel.selectedPicUrl : null);
                updateRegistration(1, viewModelSelectedPicUrl);

                if (viewModelSelectedPicUrl != null) {
                    // read viewModel.selectedPicUrl.get()
                    viewModelSelectedPicUrlGet = viewModelSelectedPicUrl.get();
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                // read viewModel != null ? viewModel.stockText : null
                ObservableField<String> viewModelStockText = ((viewModel != null) ? viewModel.stockText : null);
                updateRegistration(2, viewModelStockText);

                if (viewModelStockText != null) {
                    // read viewModel.stockText.get()
                    viewModelStockTextGet = viewModelStockText.get();
                }
            }
            // The list itself is registered and later handed to addPieces; there is no get()
            // because it is a list, not a field.
            if ((dirtyFlags & 0x308L) != 0) {

                // read viewModel != null ? viewModel.priceSpans : null
                viewModelPriceSpans = ((viewModel != null) ? viewModel.priceSpans : null);
                updateRegistration(3, viewModelPriceSpans);
            }
            if ((dirtyFlags & 0x310L) != 0) {

                // read viewModel != null ? viewModel.imageLayoutParams : null
                ObservableField<ViewGroup.LayoutParams> viewModelImageLayoutParams = ((viewModel != null) ? viewModel.imageLayoutParams : null);
                updateRegistration(4, viewModelImageLayoutParams);

                if (viewModelImageLayoutParams != null) {
                    // read viewModel.imageLayoutParams.get()
                    viewModelImageLayoutParamsGet = viewModelImageLayoutParams.get();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                // read viewModel != null ? viewModel.confirmEnabled : null
                ObservableBoolean viewModelConfirmEnabled = ((viewModel != null) ? viewModel.confirmEnabled : null);
                updateRegistration(5, viewModelConfirmEnabled);

                if (viewModelConfirmEnabled != null) {
                    // read viewModel.confirmEnabled.get()
                    viewModelConfirmEnabledGet = viewModelConfirmEnabled.get();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                // read viewModel != null ? viewModel.confirmText : null
                ObservableField<String> viewModelConfirmText = ((viewModel != null) ? viewModel.confirmText : null);
                updateRegistration(6, viewModelConfirmText);

                if (viewModelConfirmText != null) {
                    // read viewModel.confirmText.get()
                    viewModelConfirmTextGet = viewModelConfirmText.get();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                // read viewModel != null ? viewModel.listLayoutParams : null
                ObservableField<ViewGroup.LayoutParams> viewModelListLayoutParams = ((viewModel != null) ? viewModel.listLayoutParams : null);
                updateRegistration(7, viewModelListLayoutParams);

                if (viewModelListLayoutParams != null) {
                    // read viewModel.listLayoutParams.get()
                    viewModelListLayoutParamsGet = viewModelListLayoutParams.get();
                }
            }
        }
        // The update phase repeats the read masks, so each view is touched only when its value was
        // re-read above.
        if ((dirtyFlags & 0x308L) != 0) {

            DataBindingAdapter.addPieces(this.spannableTextView, viewModelPriceSpans);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // priceFrame takes imageLayoutParams.
            DataBindingAdapter.setLayoutParams(this.priceFrame, viewModelImageLayoutParamsGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // confirmFrame takes listLayoutParams.
            DataBindingAdapter.setLayoutParams(this.confirmFrame, viewModelListLayoutParamsGet);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // confirmFrame forwards its clicks to onImageClick; a null listener removes the
            // previous one.
            this.confirmFrame.setOnClickListener(viewModelOnImageClickAndroidViewViewOnClickListener);
            this.closeImage.setOnClickListener(viewModelOnCloseClickAndroidViewViewOnClickListener);
            // Binds the adapter under the same 0x300 mask as the listeners, since it is read only
            // in that block.
            com.cyderia.android.exchange.DataBindingAdapter.bindAdapter(this.skuAdapterView, viewModelAdapter);
            this.confirmText.setOnClickListener(viewModelOnConfirmClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // skuImage loads the URL from selectedPicUrl.
            DataBindingAdapter.renderAnyImageUrl(this.skuImage, viewModelSelectedPicUrlGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // titleText shows stockText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelStockTextGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // priceText shows selectedText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, viewModelSelectedTextGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // With no view model or no confirmEnabled field, the value stays false, so confirmText
            // is disabled.
            this.confirmText.setEnabled(viewModelConfirmEnabledGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.confirmText, viewModelConfirmTextGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that clicks are forwarded to; it is replaced on each full rebind.
         */
        private com.cyderia.android.exchange.sku.SkuSelectorDialogViewModel value;
        /**
         * Returns null instead of this for a null view model, so the view receives no listener at
         * all.
         */
        public OnClickListenerImpl setValue(com.cyderia.android.exchange.sku.SkuSelectorDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is non-null here: setValue returns this, and so attaches the listener, only
            // after a non-null view model is stored.
            this.value.onImageClick(view);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding to onCloseClick; attached to closeImage.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.cyderia.android.exchange.sku.SkuSelectorDialogViewModel value;
        public OnClickListenerImpl1 setValue(com.cyderia.android.exchange.sku.SkuSelectorDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onCloseClick(view);
        }
    }
    /**
     * Same pattern again, forwarding to onConfirmClick; attached to confirmText.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.cyderia.android.exchange.sku.SkuSelectorDialogViewModel value;
        public OnClickListenerImpl2 setValue(com.cyderia.android.exchange.sku.SkuSelectorDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onConfirmClick(view);
        }
    }
    /**
     * Wraps an already inflated view. The view's tag must equal the layout tag string, or a
     * RuntimeException showing the actual tag is thrown.
     */
    public static SkuSelectorDialogBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/sku_selector_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SkuSelectorDialogBinding(bindingComponent, view);
    }
}
