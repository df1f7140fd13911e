/*
 * Binds an ExchangeProductDetailViewModel to the product intro layout: SKU description, price
 * pieces, a tab strip, title, shop text and three click targets. Setters and observable callbacks
 * only OR bits into dirtyFlags under the binding's lock and then request a rebind.
 * executeBindings() later takes those bits, re-reads only the groups whose mask matches and writes
 * them to the views. Each group mask combines 64 (new view model) and 128 (invalidateAll()) with
 * the bit of at most one observable, so a view-model swap or a full invalidation refreshes every
 * view. Instances come from bind(View, DataBindingComponent), which first checks the root view's
 * layout tag.
 */
package com.cyderia.android.exchange.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.exchange.DataBindingAdapter;
import com.cyderia.android.exchange.viewmodel.ExchangeProductDetailViewModel;
import com.cyderia.android.exchange.widget.TabNavigationView;
import com.cyderia.android.widget.spannable.SpannableTextView;

public class ExchangeDetailProductIntroBinding extends ViewDataBinding {
    /**
     * Both null: this layout has no included layouts and no views registered by id, so
     * mapBindings() is given neither.
     */
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    public final TextView descView;
    public final TextView subtitleView;
    public final TextView titleView;
    public final TabNavigationView tabNavigationView;
    /**
     * Exchange click target: clicks go to onExchangeClick, and it is shown only while
     * selectedSkuText holds a non-null value.
     */
    private final FrameLayout mboundView2;
    /**
     * Trial click target: clicks go to onTrialClick, and its visibility follows tryItemVisible.
     */
    private final LinearLayout mboundView3;
    private final SpannableTextView piecesView;
    private final LinearLayout rootLayout;
    /**
     * Cached listeners: clickListener forwards to onShopClick, clickListener1 to onTrialClick and
     * clickListener2 to onExchangeClick. Each is created on the first pass that has a non-null
     * view model and is later reused, with only its value replaced.
     */
    private OnClickListenerImpl2 clickListener;
    private OnClickListenerImpl clickListener1;
    private OnClickListenerImpl1 clickListener2;
    /**
     * Starts as -1, so every bit is set and the first pass of executeBindings() evaluates every binding.
     */
    private long dirtyFlags = -1;
    /**
     * Written by setViewModel(); executeBindings() reads it once into a local variable.
     */
    private ExchangeProductDetailViewModel viewModel;

    /**
     * Forwards clicks to onShopClick; executeBindings() attaches it to titleView.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private ExchangeProductDetailViewModel value;

        /**
         * Returns null for a null view model, so a view is never handed a listener whose onClick
         * would dereference null. Otherwise it returns this, so one instance can be re-pointed on
         * each rebind.
         */
        public OnClickListenerImpl2 setValue(ExchangeProductDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View view) {
            // No null check: this relies on the listener being attached only after setValue() was
            // given a non-null view model.
            this.value.onShopClick(view);
        }
    }

    /**
     * Forwards clicks to onTrialClick; attached to mboundView3.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private ExchangeProductDetailViewModel value;

        public OnClickListenerImpl setValue(ExchangeProductDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View view) {
            this.value.onTrialClick(view);
        }
    }

    /**
     * Forwards clicks to onExchangeClick; attached to mboundView2.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private ExchangeProductDetailViewModel value;

        public OnClickListenerImpl1 setValue(ExchangeProductDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View view) {
            this.value.onExchangeClick(view);
        }
    }

    public ExchangeDetailProductIntroBinding(DataBindingComponent bindingComponent, View root) {
        // The 6 matches the six observable slots handled in onFieldChange(int, Object, int), ids 0 to 5.
        super(bindingComponent, root, 6);
        // Captures the eight views by binding index: 0 root, 1 subtitleView, 2 piecesView, 3
        // mboundView3, 4 mboundView2, 5 descView, 6 titleView, 7 tabNavigationView. Field names do
        // not follow these indexes, so match them by the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        this.titleView = (TextView) bindings[6];
        // Clears the layout tag that mapBindings() used, now that the view is held in a field.
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[1];
        this.subtitleView.setTag(null);
        this.tabNavigationView = (TabNavigationView) bindings[7];
        this.tabNavigationView.setTag(null);
        this.descView = (TextView) bindings[5];
        this.descView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.piecesView = (SpannableTextView) bindings[2];
        this.piecesView.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView2 = (FrameLayout) bindings[4];
        this.mboundView2.setTag(null);
        // Links this binding to the root view.
        setRootTag(root);
        // Queues the first pass. If no view model has been set by then, every text is null, all
        // listeners are null, and mboundView2 and mboundView3 get visibility 8 (GONE).
        invalidateAll();
    }

    /**
     * Sets only bit 128. Every group mask in executeBindings() contains 128, so this alone makes the next pass
     * re-evaluate every binding.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 128;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including the initial state before the first pass.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Bit 64 is part of every group mask, so a new view model re-reads all six observables,
     * re-registers them in their slots and re-attaches every listener.
     */
    public void setViewModel(ExchangeProductDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given when the observable was registered in executeBindings(): 0 skuDesc, 1
     * pieces, 2 tabs, 3 title, 4 tryItemVisibility, 5 shopText. Only fieldId 0, a whole-value
     * change, marks a binding dirty; any other id returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onNameChanged((ObservableField) object, fieldId);
            case 1:
                return onListChanged((ObservableArrayList) object, fieldId);
            case 2:
                return onSecondListChanged((ObservableArrayList) object, fieldId);
            case 3:
                return onSubtitleChanged((ObservableField) object, fieldId);
            case 4:
                return onFlagChanged((ObservableBoolean) object, fieldId);
            case 5:
                return onThirdTextChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Slot 0 (selectedSkuText) maps to bit 1. The handlers below follow the same pattern for slots
     * 1 to 5, using bits 2, 4, 8, 16 and 32.
     */
    private boolean onNameChanged(ObservableField<String> observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onListChanged(ObservableArrayList observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onSecondListChanged(ObservableArrayList observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 3 holds viewModel.title, whatever the handler's name says; bit 8 drives titleView.
     */
    private boolean onSubtitleChanged(ObservableField<String> observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onFlagChanged(ObservableBoolean observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 16;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onThirdTextChanged(ObservableField<String> observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 32;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot of the flags and clears them in one locked step. A change that arrives
        // during this pass sets fresh bits for the next pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A single local copy keeps the whole pass on one view model, even if setViewModel() runs
        // in the middle.
        ExchangeProductDetailViewModel viewModel = this.viewModel;
        String viewModelSkuDescRalObject = null;
        int viewModelSkuDescRalObjectInt0InvisibleDescViewViewModelSkuDescInt8 = 0;
        ObservableArrayList viewModelPieces = null;
        String viewModelTitleRalObject;
        ObservableArrayList viewModelTabs = null;
        ObservableField<String> viewModelSkuDesc = null;
        OnClickListenerImpl1 viewModelOnExchangeClickAndroidViewViewAndroidViewViewViewCOM_CYDERIA_ANDROID_EXCHANGE_VIEWMODEL_EXCHANGEPRODUCTDETAILVIEWMODELViewModelClickListener = null;
        OnClickListenerImpl viewModelOnTrialClickAndroidViewViewAndroidViewViewViewCOM_CYDERIA_ANDROID_EXCHANGE_VIEWMODEL_EXCHANGEPRODUCTDETAILVIEWMODELViewModelClickListener = null;
        ObservableField<String> viewModelShopText = null;
        ExchangeProductDetailViewModel.TabItemClickListener viewModelTabItemClickListener = null;
        ObservableField<String> viewModelTitle = null;
        OnClickListenerImpl2 viewModelOnShopClickAndroidViewViewAndroidViewViewViewCOM_CYDERIA_ANDROID_EXCHANGE_VIEWMODEL_EXCHANGEPRODUCTDETAILVIEWMODELViewModelClickListener = null;
        ObservableBoolean viewModelTryItemVisibility = null;
        String viewModelShopTextRalObject = null;
        int actionLayoutViewVISIBLEActionLayoutInvisibleActionLayoutViewVISIBLEActionLayoutInvisibleInt8 = 0;
        int actionLayoutViewVISIBLEActionLayoutInvisible = 0;
        // Only the bindings whose dirty bits are set are re-evaluated
        if ((255 & dirtyFlags) != 0) {
            // Group 193 (bit 1, 64 or 128) feeds descView and mboundView2. For example, a null
            // selectedSkuText value leaves the flag at 0, so visibility becomes 8 (GONE) and
            // descView gets null text; any non-null value gives 0 (VISIBLE).
            if ((193 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelSkuDesc = viewModel.selectedSkuText;
                }
                // Points slot 0 at the current observable, so that later changes to it come back
                // through onFieldChange with id 0.
                updateRegistration(0, viewModelSkuDesc);
                viewModelSkuDescRalObject = viewModelSkuDesc != null ? viewModelSkuDesc.get() : null;
                if (viewModelSkuDescRalObject != null) {
                    viewModelSkuDescRalObjectInt0InvisibleDescViewViewModelSkuDescInt8 = 1;
                }
                if ((193 & dirtyFlags) != 0) {
                    if (viewModelSkuDescRalObjectInt0InvisibleDescViewViewModelSkuDescInt8 != 0) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
                actionLayoutViewVISIBLEActionLayoutInvisibleActionLayoutViewVISIBLEActionLayoutInvisibleInt8 = viewModelSkuDescRalObjectInt0InvisibleDescViewViewModelSkuDescInt8 != 0 ? 0 : 8;
            }
            // Slot 1: the pieces list, which is later handed to piecesView.
            if ((194 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelPieces = viewModel.pieces;
                }
                updateRegistration(1, viewModelPieces);
            }
            // Group 192 reacts only to a view-model swap or a full invalidation; no observable
            // change rebuilds the listeners. With a null view model, all four stay null and are
            // written to the views as null.
            if ((192 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    OnClickListenerImpl2 onClickListenerImpl;
                    if (this.clickListener == null) {
                        onClickListenerImpl = new OnClickListenerImpl2();
                        this.clickListener = onClickListenerImpl;
                    } else {
                        onClickListenerImpl = this.clickListener;
                    }
                    viewModelOnShopClickAndroidViewViewAndroidViewViewViewCOM_CYDERIA_ANDROID_EXCHANGE_VIEWMODEL_EXCHANGEPRODUCTDETAILVIEWMODELViewModelClickListener = onClickListenerImpl.setValue(viewModel);
                    OnClickListenerImpl onClickListenerImpl3;
                    if (this.clickListener1 == null) {
                        onClickListenerImpl3 = new OnClickListenerImpl();
                        this.clickListener1 = onClickListenerImpl3;
                    } else {
                        onClickListenerImpl3 = this.clickListener1;
                    }
                    viewModelOnTrialClickAndroidViewViewAndroidViewViewViewCOM_CYDERIA_ANDROID_EXCHANGE_VIEWMODEL_EXCHANGEPRODUCTDETAILVIEWMODELViewModelClickListener = onClickListenerImpl3.setValue(viewModel);
                    OnClickListenerImpl1 onClickListenerImpl5;
                    if (this.clickListener2 == null) {
                        onClickListenerImpl5 = new OnClickListenerImpl1();
                        this.clickListener2 = onClickListenerImpl5;
                    } else {
                        onClickListenerImpl5 = this.clickListener2;
                    }
                    viewModelOnExchangeClickAndroidViewViewAndroidViewViewViewCOM_CYDERIA_ANDROID_EXCHANGE_VIEWMODEL_EXCHANGEPRODUCTDETAILVIEWMODELViewModelClickListener = onClickListenerImpl5.setValue(viewModel);
                    // Read as a plain field and not registered, so replacing it on the view model
                    // shows up only after setViewModel() or invalidateAll().
                    viewModelTabItemClickListener = viewModel.tabItemClickListener;
                }
            }
            // Slot 2: the tabs list, which bindTabContent() gives to tabNavigationView.
            if ((196 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelTabs = viewModel.tabs;
                }
                updateRegistration(2, viewModelTabs);
            }
            // Slot 3: title. The else branch's null is never written, because the titleView update
            // is guarded by this same mask.
            if ((200 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                }
                updateRegistration(3, viewModelTitle);
                viewModelTitleRalObject = viewModelTitle != null ? viewModelTitle.get() : null;
            } else {
                viewModelTitleRalObject = null;
            }
            // Slot 4: a null observable counts as false. False gives 8 (GONE) for mboundView3 and
            // true gives 0 (VISIBLE).
            if ((208 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelTryItemVisibility = viewModel.tryItemVisible;
                }
                updateRegistration(4, viewModelTryItemVisibility);
                boolean viewModelTryItemVisibilityGet = viewModelTryItemVisibility != null ? viewModelTryItemVisibility.get() : false;
                if ((208 & dirtyFlags) != 0) {
                    if (viewModelTryItemVisibilityGet) {
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 256;
                    }
                }
                actionLayoutViewVISIBLEActionLayoutInvisible = viewModelTryItemVisibilityGet ? 0 : 8;
            }
            // 224 = 128 + 64 + 32: shopText, which subtitleView shows.
            if ((224 & dirtyFlags) != 0) {
                // With a null view model or a null shopText, the string stays null and
                // subtitleView's text is set to null.
                if (viewModel != null) {
                    viewModelShopText = viewModel.shopText;
                }
                updateRegistration(5, viewModelShopText);
                if (viewModelShopText != null) {
                    viewModelShopTextRalObject = viewModelShopText.get();
                }
            }
        } else {
            // No bit is set, so none of the writes below run and these locals are unused.
            viewModelTitleRalObject = null;
        }
        // Write phase: each view update uses the same mask as the read that produced its value, so
        // views whose inputs did not change are left untouched.
        if ((192 & dirtyFlags) != 0) {
            this.mboundView2.setOnClickListener(viewModelOnExchangeClickAndroidViewViewAndroidViewViewViewCOM_CYDERIA_ANDROID_EXCHANGE_VIEWMODEL_EXCHANGEPRODUCTDETAILVIEWMODELViewModelClickListener);
            // The tab item listener is passed even when null, together with the three view click
            // listeners.
            DataBindingAdapter.bindOnItemClick(this.tabNavigationView, viewModelTabItemClickListener);
            this.mboundView3.setOnClickListener(viewModelOnTrialClickAndroidViewViewAndroidViewViewViewCOM_CYDERIA_ANDROID_EXCHANGE_VIEWMODEL_EXCHANGEPRODUCTDETAILVIEWMODELViewModelClickListener);
            this.titleView.setOnClickListener(viewModelOnShopClickAndroidViewViewAndroidViewViewViewCOM_CYDERIA_ANDROID_EXCHANGE_VIEWMODEL_EXCHANGEPRODUCTDETAILVIEWMODELViewModelClickListener);
        }
        if ((224 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelShopTextRalObject);
        }
        if ((196 & dirtyFlags) != 0) {
            DataBindingAdapter.bindTabContent(this.tabNavigationView, viewModelTabs);
        }
        if ((193 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.descView, viewModelSkuDescRalObject);
            this.mboundView2.setVisibility(actionLayoutViewVISIBLEActionLayoutInvisibleActionLayoutViewVISIBLEActionLayoutInvisibleInt8);
        }
        if ((194 & dirtyFlags) != 0) {
            // Fully qualified because this file imports the exchange package's DataBindingAdapter.
            // addPieces comes from the base package's class of the same name.
            com.cyderia.android.base.DataBindingAdapter.addPieces(this.piecesView, viewModelPieces);
        }
        if ((208 & dirtyFlags) != 0) {
            this.mboundView3.setVisibility(actionLayoutViewVISIBLEActionLayoutInvisible);
        }
        if ((200 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleRalObject);
        }
    }

    /**
     * Accepts only a root whose tag is the exchange_detail_product_intro layout marker. Any other
     * tag, including null, throws a RuntimeException that names the tag.
     */
    public static ExchangeDetailProductIntroBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/exchange_detail_product_intro_0".equals(view.getTag())) {
            return new ExchangeDetailProductIntroBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
