/*
 * Binds a PayBarViewModel to a small pay bar layout: a title showing the price text, a rules text
 * built from pieces, an up/down quantity control and a pay button. setViewModel() and three
 * observable slots set bits in dirtyFlags, and executeBindings() takes and clears them,
 * re-registers the observables whose group masks match and writes the results to the views.
 * CouponBottomDetailBinding includes this layout, sets its view model on each of its own swaps and
 * runs this pass from its own.
 */
package com.cyderia.android.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.business.paybar.PayBarViewModel;
import com.cyderia.android.base.widget.updown.UpDownLayout;
import com.cyderia.android.base.widget.updown.UpDownViewModel;
import com.cyderia.android.widget.spannable.SpannableTextView;

/**
 * Bits 1, 2 and 4 are observable slots 0 to 2. Bit 8 marks a view-model swap and 16 a full rebind.
 * Each view group in executeBindings() is guarded by 24 (8 + 16) OR its slot bit.
 */
public class CouponBottomPayBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private OnClickListenerImpl clickListener;
    /**
     * All bits set until the constructor's invalidateAll() replaces them with 16.
     */
    private long dirtyFlags = -1;
    public final TextView payButton;
    private final FrameLayout container;
    private final TextView titleText;
    private final SpannableTextView rulesText;
    public final UpDownLayout quantityLayout;
    private PayBarViewModel viewModel;

    public CouponBottomPayBinding(DataBindingComponent bindingComponent, View root) {
        // There are three observable slots, 0 to 2, matching the cases in onFieldChange(int, Object, int) and
        // the updateRegistration(slot, ...) calls in executeBindings().
        super(bindingComponent, root, 3);
        // Five entries, in index order: container at 0, then titleText, rulesText, quantityLayout
        // and payButton at 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.payButton = (TextView) bindings[4];
        this.payButton.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.rulesText = (SpannableTextView) bindings[2];
        this.rulesText.setTag(null);
        this.quantityLayout = (UpDownLayout) bindings[3];
        this.quantityLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is part of every mask tested in executeBindings(), so the next pass rebinds every view.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There is no included binding here, so only this binding's own bits count.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * A null model leaves every view cleared on the next pass: texts null, no pay listener and a
     * null data wrapper on the quantity control.
     */
    public void setViewModel(PayBarViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers must match the updateRegistration() slots in executeBindings(); any
        // other slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangePayBarText((ObservableField) object, fieldId);
            case 1:
                return onChangePayBarRules((ObservableArrayList) object, fieldId);
            case 2:
                return onChangePayBarLabel((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 sets bit 1, which feeds mask 25 and rewrites titleText.
     */
    private boolean onChangePayBarText(ObservableField<SpannableString> PayBarText, int fieldId) {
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

    /**
     * Bit 2 feeds mask 26, which re-adds the pieces to rulesText.
     */
    private boolean onChangePayBarRules(ObservableArrayList PayBarRules, int fieldId) {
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

    /**
     * Bit 4 feeds mask 28, which rewrites the pay button text.
     */
    private boolean onChangePayBarLabel(ObservableField<String> PayBarLabel, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Take the pending dirty bits and clear them for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SpannableString payBarText = null;
        ObservableArrayList payBarRules = null;
        UpDownViewModel.DataWrapper viewModelCount = null;
        UpDownViewModel.IUpDownVMListener viewModelChangedListener = null;
        String payBarLabel = null;
        OnClickListenerImpl viewModelOnPayClickedAndroidViewViewOnClickListener = null;
        PayBarViewModel viewModel = this.viewModel;
        // 31 = 1 + 2 + 4 + 8 + 16, so any pending bit enters value gathering.
        if ((31 & dirtyFlags) != 0) {
            // upDownData and upDownListener are plain fields, not observables, so they are read
            // only on a swap or full rebind (mask 24).
            if ((24 & dirtyFlags) != 0 && viewModel != null) {
                viewModelCount = viewModel.upDownData;
                OnClickListenerImpl payClickListener;
                if (this.clickListener == null) {
                    payClickListener = new OnClickListenerImpl();
                    this.clickListener = payClickListener;
                } else {
                    payClickListener = this.clickListener;
                }
                // setValue() returns null for a null model, which leaves payButton without a click
                // listener.
                viewModelOnPayClickedAndroidViewViewOnClickListener = payClickListener.setValue(viewModel);
                viewModelChangedListener = viewModel.upDownListener;
            }
            if ((25 & dirtyFlags) != 0) {
                ObservableField<SpannableString> textField = null;
                if (viewModel != null) {
                    textField = viewModel.priceText;
                }
                // With a null model the field is null, so slot 0 is left unregistered and the
                // title is cleared.
                updateRegistration(0, textField);
                if (textField != null) {
                    payBarText = textField.get();
                }
            }
            if ((26 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    payBarRules = viewModel.pieces;
                }
                updateRegistration(1, payBarRules);
            }
            if ((28 & dirtyFlags) != 0) {
                ObservableField<String> labelField = null;
                if (viewModel != null) {
                    labelField = viewModel.buttonText;
                }
                updateRegistration(2, labelField);
                if (labelField != null) {
                    payBarLabel = labelField.get();
                }
            }
        }
        // These three writes share mask 24, so the quantity control's data and listener are
        // replaced only together with the pay listener.
        if ((24 & dirtyFlags) != 0) {
            this.payButton.setOnClickListener(viewModelOnPayClickedAndroidViewViewOnClickListener);
            DataBindingAdapter.setDataWrapper(this.quantityLayout, viewModelCount);
            DataBindingAdapter.setChangedListener(this.quantityLayout, viewModelChangedListener);
        }
        if ((28 & dirtyFlags) != 0) {
            // The button text field sets the pay button text. Its group mask is 28 = 4 + 8 + 16.
            TextViewBindingAdapter.setText(this.payButton, payBarLabel);
        }
        if ((25 & dirtyFlags) != 0) {
            // The price text is a SpannableString and is shown in titleText.
            TextViewBindingAdapter.setText(this.titleText, payBarText);
        }
        if ((26 & dirtyFlags) != 0) {
            // The registered list itself is passed, so changes to its items raise slot 1 and
            // repeat this call.
            DataBindingAdapter.addPieces(this.rulesText, payBarRules);
        }
    }

    /**
     * Accepts only a root tagged with this layout's tag; any other view throws a RuntimeException
     * that includes the tag found.
     */
    public static CouponBottomPayBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/coupon_bottom_pay_0".equals(view.getTag())) {
            return new CouponBottomPayBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Click target for payButton, forwarding to onPayClicked(). It is attached only when
     * setValue() received a non-null model.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private PayBarViewModel viewModel;

        public OnClickListenerImpl setValue(PayBarViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onPayClicked(view);
        }
    }
}
