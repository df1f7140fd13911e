/*
 * Binds an ExchangeAddressViewModel to the exchange_address_item layout. Six observables
 * (clickEnabledState, addressVisible, selectedAddress, addressText, receiverName, hasAddress)
 * drive the visibility and text of the item's views, and a click on the root layout is forwarded
 * to onAddressClick. A change to an observable arrives in onFieldChange and sets one dirty bit;
 * setViewModel and invalidateAll set wider bits. requestRebind schedules executeBindings, which
 * takes and clears the bits and reads only what the set bits cover. It then re-registers listeners
 * on the current observables and writes only the affected views.
 */
package com.cyderia.android.exchange.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.exchange.R;
import com.cyderia.android.exchange.viewmodel.ExchangeAddressViewModel;

@SuppressWarnings("unchecked")
public class ExchangeAddressItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Views without binding expressions that still need fields: the logo and the address entry,
     * mapped to slots 7 and 8 of the bindings array.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.exchange_address_item_logo, 7);
        VIEWS_WITH_IDS.put(R.id.exchange_address_item_address_entry, 8);
    }

    public final FrameLayout addressEntry;
    public final TextView titleView;
    public final AnyImageView logoView;
    public final TextView subtitleView;
    private ExchangeAddressViewModel viewModel;
    private OnClickListenerImpl clickListener;

    private final RelativeLayout clickableLayout;
    private final RelativeLayout collapsedLayout;
    private final AnyImageView statusIcon;
    private final RelativeLayout expandedLayout;
    private final TextView detailText;

    // Bits 0x1-0x20 track the observed fields, 0x40 the view model and 0x80 a full rebind.
    private long dirtyFlags = -1L;

    public ExchangeAddressItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six registration slots, one per observed field, matching localFieldId 0 to 5 in
        // onFieldChange.
        super(bindingComponent, root, 6);
        // Nine views in all: slots 0 to 6 come from binding tags in the layout, and slots 7 and 8
        // come from VIEWS_WITH_IDS.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS);
        this.addressEntry = (FrameLayout) bindings[8];
        this.titleView = (TextView) bindings[3];
        // The tag mapBindings used to find this view is cleared once the view is captured.
        this.titleView.setTag(null);
        this.logoView = (AnyImageView) bindings[7];
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.clickableLayout = (RelativeLayout) bindings[0];
        this.clickableLayout.setTag(null);
        this.collapsedLayout = (RelativeLayout) bindings[4];
        this.collapsedLayout.setTag(null);
        this.statusIcon = (AnyImageView) bindings[6];
        this.statusIcon.setTag(null);
        this.expandedLayout = (RelativeLayout) bindings[1];
        this.expandedLayout.setTag(null);
        this.detailText = (TextView) bindings[5];
        this.detailText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 replaces any pending bits. Every mask tested in executeBindings includes 0x80,
            // so the next pass rewrites all views.
            dirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that every writer of dirtyFlags uses.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(ExchangeAddressViewModel viewModel) {
        // The new model is stored before the rebind request. Bit 0x40 is also in every mask, so
        // all six observables are re-read and re-registered against the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 64L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 clickEnabledState, 1
        // addressVisible, 2 selectedAddress, 3 addressText, 4 receiverName, 5 hasAddress.
        // Returning true asks for a rebind; unknown slots are ignored.
        switch (localFieldId) {
            case 0:
                return onChangeIconVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeExpanded((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeDetail((ObservableField) object, fieldId);
            case 3:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIconVisible(ObservableBoolean field, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the whole-value change that ObservableBoolean and ObservableField
            // report on set; other ids leave the flags untouched, and the same holds in the five
            // handlers below.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeExpanded(ObservableBoolean field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeDetail(ObservableField field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSubtitle(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeVisible(ObservableBoolean field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives while views are
        // being written sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ExchangeAddressViewModel viewModel = this.viewModel;
        int iconVisibleViewVISIBLEViewGONE = 0;
        ObservableBoolean iconVisibleViewModelIconVisible = null;
        int expandedGetViewGONEViewVISIBLE = 0;
        int expandedViewInt = 0;
        OnClickListenerImpl viewModelOnAddressClick;
        int visibleViewInt;
        Object detailGet;
        String titleGet;
        String subtitleGet;

        // Each mask pairs one field bit with 0xc0, which stands for a model change or a full
        // rebind. Example: only receiverName changes, so flags = 0x10. Just 0xd0 matches, so only
        // subtitleView is rewritten and the other views keep their values.
        if ((dirtyFlags & 0xffL) != 0) {

            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    iconVisibleViewModelIconVisible = viewModel.clickEnabledState;
                }
                // updateRegistration moves this slot's listener to the current observable, or
                // drops it when the model or field is null, so an old model's fields stop causing
                // rebinds.
                updateRegistration(0, iconVisibleViewModelIconVisible);
                // A missing model or field counts as false, which hides statusIcon.
                boolean iconVisibleGet = (iconVisibleViewModelIconVisible != null) ? iconVisibleViewModelIconVisible.get() : false;

                if ((dirtyFlags & 0xc1L) != 0) {
                    if (iconVisibleGet) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                iconVisibleViewVISIBLEViewGONE = iconVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableBoolean expandedViewModelExpanded = (viewModel != null) ? viewModel.addressVisible : null;
                updateRegistration(1, expandedViewModelExpanded);
                boolean expandedGet = (expandedViewModelExpanded != null) ? expandedViewModelExpanded.get() : false;

                if ((dirtyFlags & 0xc2L) != 0) {
                    if (expandedGet) {
                        dirtyFlags |= 0x2000L | 0x8000L;
                    } else {
                        dirtyFlags |= 0x1000L | 0x4000L;
                    }
                }
                // The two layouts get opposite visibilities: addressVisible true hides
                // expandedLayout and shows collapsedLayout, and false does the reverse.
                expandedGetViewGONEViewVISIBLE = expandedGet ? View.GONE : View.VISIBLE;
                expandedViewInt = expandedGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableField detailViewModelDetail = (viewModel != null) ? viewModel.selectedAddress : null;
                updateRegistration(2, detailViewModelDetail);
                detailGet = (detailViewModelDetail != null) ? detailViewModelDetail.get() : null;
            } else {
                // The null is never written, because the matching setText below uses the same 0xc4
                // guard.
                detailGet = null;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<String> titleViewModelTitle = (viewModel != null) ? viewModel.addressText : null;
                updateRegistration(3, titleViewModelTitle);
                titleGet = (titleViewModelTitle != null) ? titleViewModelTitle.get() : null;
            } else {
                titleGet = null;
            }
            // The listener object is created once and reused. Its setViewModel returns null for a
            // null model, which clears the layout's click listener.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                if (this.clickListener == null) {
                    this.clickListener = new OnClickListenerImpl();
                }
                viewModelOnAddressClick = this.clickListener.setViewModel(viewModel);
            } else {
                viewModelOnAddressClick = null;
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableField<String> subtitleViewModelSubtitle = (viewModel != null) ? viewModel.receiverName : null;
                updateRegistration(4, subtitleViewModelSubtitle);
                subtitleGet = (subtitleViewModelSubtitle != null) ? subtitleViewModelSubtitle.get() : null;
            } else {
                subtitleGet = null;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableBoolean visibleViewModelVisible = (viewModel != null) ? viewModel.hasAddress : null;
                // hasAddress controls titleView's visibility, not subtitleView's.
                updateRegistration(5, visibleViewModelVisible);
                boolean visibleGet = (visibleViewModelVisible != null) ? visibleViewModelVisible.get() : false;

                if ((dirtyFlags & 0xe0L) != 0) {
                    if (visibleGet) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                visibleViewInt = visibleGet ? View.VISIBLE : View.GONE;
            } else {
                // 0 equals View.VISIBLE but is never applied, since setVisibility below uses the
                // same 0xe0 guard.
                visibleViewInt = 0;
            }
        } else {
            // With no bit in 0xff set, nothing below is written, because every write is guarded by
            // a mask within 0xff.
            detailGet = null;
            titleGet = null;
            viewModelOnAddressClick = null;
            subtitleGet = null;
            visibleViewInt = 0;
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.titleView.setVisibility(visibleViewInt);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitleGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.clickableLayout.setOnClickListener(viewModelOnAddressClick);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.expandedLayout.setVisibility(expandedGetViewGONEViewVISIBLE);
            this.collapsedLayout.setVisibility(expandedViewInt);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // selectedAddress is an untyped field, so its value is cast to CharSequence; any other
            // type throws ClassCastException.
            TextViewBindingAdapter.setText(this.detailText, (CharSequence) detailGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.statusIcon.setVisibility(iconVisibleViewVISIBLEViewGONE);
        }
    }

    public static ExchangeAddressItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this root tag; any other view, or one with
        // no tag, is rejected.
        if (!"layout/exchange_address_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExchangeAddressItemBinding(bindingComponent, view);
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private ExchangeAddressViewModel viewModel;

        /**
         * Rebinding swaps the model in place rather than allocating a new listener.
         */
        public OnClickListenerImpl setViewModel(ExchangeAddressViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Installed only when setViewModel returned this, so viewModel is non-null here.
            this.viewModel.onAddressClick(view);
        }
    }

}
