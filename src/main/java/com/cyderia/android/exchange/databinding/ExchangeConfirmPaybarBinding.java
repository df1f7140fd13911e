/*
 * Binds an ExchangeConfirmPayViewModel to the exchange_confirm_paybar layout. payItems fills
 * priceText through DataBindingAdapter.addPieces, payTotal is passed to
 * upDownLayout.setVisibility, and upDownData and upDownListener are handed to upDownLayout. Only
 * payItems and payTotal are observed; the other two are re-read only when a model is set or
 * everything is invalidated. Dirty bits set by onFieldChange, setViewModel and invalidateAll
 * decide which of these writes executeBindings performs.
 */
package com.cyderia.android.exchange.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.widget.updown.UpDownLayout;
import com.cyderia.android.base.widget.updown.UpDownViewModel;
import com.cyderia.android.exchange.viewmodel.ExchangeConfirmPayViewModel;
import com.cyderia.android.widget.spannable.SpannableTextView;

@SuppressWarnings("unchecked")
public class ExchangeConfirmPaybarBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * There are no id-only views; all three views are found through binding tags.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    private ExchangeConfirmPayViewModel viewModel;

    private final RelativeLayout rootLayout;
    private final SpannableTextView priceText;
    private final UpDownLayout upDownLayout;

    // Bits 0x1-0x2 track the observed fields, 0x4 the view model and 0x8 a full rebind.
    private long dirtyFlags = -1L;

    public ExchangeConfirmPaybarBinding(DataBindingComponent bindingComponent, View root) {
        // Two registration slots: 0 for payItems and 1 for payTotal.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceText = (SpannableTextView) bindings[1];
        this.priceText.setTag(null);
        this.upDownLayout = (UpDownLayout) bindings[2];
        this.upDownLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of every mask in executeBindings, so a full pass follows.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(ExchangeConfirmPayViewModel viewModel) {
        // Bit 0x4 is also in every mask, so a new model refreshes all three views and re-registers
        // both observables.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings; unknown slots are
        // ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelList((ObservableArrayList) object, fieldId);
            case 1:
                return onChangeViewModelCount((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelList(ObservableArrayList field, int fieldId) {
        // Any change to the payItems list arrives here with fieldId 0 and marks the list dirty.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelCount(ObservableInt field, int fieldId) {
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

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change during the pass schedules
        // another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ExchangeConfirmPayViewModel viewModel = this.viewModel;
        UpDownViewModel.DataWrapper viewModelUpDownData = null;
        ObservableArrayList viewModelList = null;
        UpDownViewModel.IUpDownVMListener viewModelUpDownListener;
        int viewModelCountInt;

        // 0xc means a model change or full rebind, 0xd adds the list bit and 0xe adds the count
        // bit. Example: only payTotal changes, so flags = 0x2. Just 0xe matches, so only the
        // visibility of upDownLayout is rewritten, while priceText and the up-down listener and
        // data keep their values.
        if ((dirtyFlags & 0xfL) != 0) {

            // upDownData and upDownListener are plain fields with no registration, so replacing
            // them on a live model shows only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                viewModelUpDownData = viewModel.upDownData;
                viewModelUpDownListener = viewModel.upDownListener;
            } else {
                viewModelUpDownData = null;
                viewModelUpDownListener = null;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelList = viewModel.payItems;
                }
                // Re-pointing slot 0 keeps listening on the current model's payItems, or removes
                // the listener when it is null.
                updateRegistration(0, viewModelList);
            } else {
                viewModelList = null;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableInt viewModelCount = (viewModel != null) ? viewModel.payTotal : null;
                updateRegistration(1, viewModelCount);
                // A null model or field gives 0.
                viewModelCountInt = (viewModelCount != null) ? viewModelCount.get() : 0;
            } else {
                viewModelCountInt = 0;
            }
        } else {
            viewModelUpDownListener = null;
            viewModelCountInt = 0;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            DataBindingAdapter.addPieces(this.priceText, viewModelList);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.upDownLayout.setVisibility(viewModelCountInt);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            DataBindingAdapter.setChangedListener(this.upDownLayout, viewModelUpDownListener);
            DataBindingAdapter.setDataWrapper(this.upDownLayout, viewModelUpDownData);
        }
    }

    public static ExchangeConfirmPaybarBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this root tag; any other view is rejected.
        if (!"layout/exchange_confirm_paybar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExchangeConfirmPaybarBinding(bindingComponent, view);
    }

}
