/*
 * Binds a charge list item layout to a ChargeListItemViewModel: the constructor maps the layout's
 * nine views, setViewModel stores the model, and executeBindings copies its observable values onto
 * the views. Six observable slots are watched through updateRegistration. A reported change
 * reaches onFieldChange, whose per-slot handler sets one dirty bit, and the next executeBindings
 * reads and applies only the blocks that depend on set bits. All dirty-flag access locks on this
 * binding, so changes arriving from other threads are kept for the next pass. A nested listener
 * forwards taps on itemLayout to the model's onItemClick.
 */
package com.cyderia.android.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.charge.viewmodel.ChargeListItemViewModel;
import com.cyderia.android.widget.spannable.SpannableTextView;

/**
 * Slots are keyed by number, not by handler name: 0 holds priceUnit for titleView, 1 priceValue
 * for labelView, 2 textColor for three text views, 3 typeLabel for detailView, 4 pieces for
 * spannableView, 5 backgroundRes for itemLayout.
 */
public class ChargeListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views that have an id but no bound expression; they take indices 6 to 8, after the bound
     * views at 0 to 5.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.charge_list_item_cash_lly, 6);
        viewsWithIds.put(R.id.charge_list_item_price_layout, 7);
        viewsWithIds.put(R.id.charge_list_item_desc_layout, 8);
    }

    public final LinearLayout cashLayout;
    public final LinearLayout priceLayout;
    public final LinearLayout descLayout;
    public final TextView detailView;
    public final TextView labelView;
    public final LinearLayout itemLayout;
    private final FrameLayout containerLayout;
    public final SpannableTextView spannableView;
    private final TextView titleView;
    // variables
    private ChargeListItemViewModel viewModel;
    // listeners
    private OnClickListenerImpl clickListener;
    // one bit per observed field, 0x40 for the view model, 0x80 for a full rebind
    private long mDirtyFlags = -1L;

    public ChargeListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 6);
        // 9 is the number of views the layout maps (indices 0 to 8). 6 in super() is the number of
        // observable field slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds);
        // These three layouts are found by id through viewsWithIds and are never touched by
        // executeBindings.
        this.cashLayout = (LinearLayout) bindings[6];
        this.priceLayout = (LinearLayout) bindings[7];
        this.descLayout = (LinearLayout) bindings[8];
        this.detailView = (TextView) bindings[4];
        this.detailView.setTag(null);
        this.labelView = (TextView) bindings[2];
        this.labelView.setTag(null);
        this.itemLayout = (LinearLayout) bindings[1];
        this.itemLayout.setTag(null);
        // Index 0 is the layout root.
        this.containerLayout = (FrameLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.spannableView = (SpannableTextView) bindings[5];
        this.spannableView.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x80 alone and requests the first pass. With no model yet,
        // that pass sets texts to null, colors and background to 0, and clears the click listener.
        invalidateAll();
    }

    /**
     * Handles slot 0 (priceUnit). Only fieldId 0 sets bit 0x1 and returns true. Any other id
     * leaves the flags as they are and returns false, so no rebind follows.
     */
    private boolean onTitleChanged(ObservableField<String> field, int fieldId) {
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

    /**
     * Slot 1 (priceValue), bit 0x2.
     */
    private boolean onSubtitleChanged(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 (textColor), bit 0x4.
     */
    private boolean onColorChanged(ObservableInt field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 (typeLabel), bit 0x8.
     */
    private boolean onDetailChanged(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 (pieces), bit 0x10.
     */
    private boolean onItemsChanged(ObservableArrayList field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 (backgroundRes), bit 0x20.
     */
    private boolean onAmountChanged(ObservableInt field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, because every mask in executeBindings already includes
            // 0x80 and other bits add nothing.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True for any set bit, including the -1 the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(ChargeListItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x40 is part of every mask, so the next pass re-reads all six fields of the new
            // model and moves every slot registration to them.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration, so each cast matches the
        // type registered in that slot.
        switch (localFieldId) {
            case 0:
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onColorChanged((ObservableInt) object, fieldId);
            case 3:
                return onDetailChanged((ObservableField<String>) object, fieldId);
            case 4:
                return onItemsChanged((ObservableArrayList) object, fieldId);
            case 5:
                return onAmountChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. A change reported while the views are
        // being updated sets its bit again and is handled by a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPriceUnitGet = null;
        java.lang.String viewModelTypeLabelGet = null;
        int viewModelTextColorGet = 0;
        ChargeListItemViewModel viewModel = this.viewModel;
        ObservableArrayList viewModelPieces = null;
        java.lang.String viewModelPriceValueGet = null;
        OnClickListenerImpl viewModelOnClickListener = null;
        int viewModelBackgroundResGet = 0;

        // First phase: reads the values for every dirty block into locals. The views are written
        // only in the second phase below.
        if ((dirtyFlags & 0xffL) != 0) {


            // The listener is rebuilt only on a model change or full rebind. With a null model it
            // stays null, so itemLayout's click listener is cleared.
            if ((dirtyFlags & 0xc0L) != 0) {

                if (viewModel != null) {
                    if (clickListener == null) {
                        clickListener = new OnClickListenerImpl();
                    }
                    // One OnClickListenerImpl is kept and re-pointed at each new model instead of
                    // being allocated per pass.
                    viewModelOnClickListener = clickListener.setViewModel(viewModel);
                }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableField<String> viewModelPriceUnit = null;

                if (viewModel != null) {
                    // read viewModel.priceUnit
                    viewModelPriceUnit = viewModel.priceUnit;
                }
                // Moves slot 0's listener to the field the current model holds. A field from a
                // replaced model then no longer dirties this binding.
                updateRegistration(0, viewModelPriceUnit);
                // A null model or field leaves the text null.
                if (viewModelPriceUnit != null) {
                    viewModelPriceUnitGet = viewModelPriceUnit.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableField<String> viewModelPriceValue = null;

                if (viewModel != null) {
                    // read viewModel.priceValue
                    viewModelPriceValue = viewModel.priceValue;
                }
                updateRegistration(1, viewModelPriceValue);
                if (viewModelPriceValue != null) {
                    viewModelPriceValueGet = viewModelPriceValue.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableInt viewModelTextColor = null;

                if (viewModel != null) {
                    // read viewModel.textColor
                    viewModelTextColor = viewModel.textColor;
                }
                updateRegistration(2, viewModelTextColor);
                if (viewModelTextColor != null) {
                    viewModelTextColorGet = viewModelTextColor.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<String> viewModelTypeLabel = null;

                if (viewModel != null) {
                    // read viewModel.typeLabel
                    viewModelTypeLabel = viewModel.typeLabel;
                }
                updateRegistration(3, viewModelTypeLabel);
                if (viewModelTypeLabel != null) {
                    viewModelTypeLabelGet = viewModelTypeLabel.get();
                }
            }
            // The list is passed on as it is rather than read. Any change to it reported through
            // slot 4 sets 0x10 and re-runs only this block and the addPieces call.
            if ((dirtyFlags & 0xd0L) != 0) {


                if (viewModel != null) {
                    // read viewModel.pieces
                    viewModelPieces = viewModel.pieces;
                }
                updateRegistration(4, viewModelPieces);
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableInt viewModelBackgroundRes = null;

                if (viewModel != null) {
                    // read viewModel.backgroundRes
                    viewModelBackgroundRes = viewModel.backgroundRes;
                }
                updateRegistration(5, viewModelBackgroundRes);
                if (viewModelBackgroundRes != null) {
                    viewModelBackgroundResGet = viewModelBackgroundRes.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc0L) != 0) {

            this.itemLayout.setOnClickListener(viewModelOnClickListener);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // Receives 0 when there is no model or no backgroundRes field.
            DataBindingAdapter.setLinearBackgroundRes(this.itemLayout, viewModelBackgroundResGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.labelView, viewModelPriceValueGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // For example, a textColor change sets 0x4. Then dirtyFlags is 0x4, and of all the
            // masks only 0xc4 matches it, so these three color calls are the only view updates
            // made.
            this.labelView.setTextColor(viewModelTextColorGet);
            this.detailView.setTextColor(viewModelTextColorGet);
            this.titleView.setTextColor(viewModelTextColorGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // Called with null when there is no model or no pieces list.
            DataBindingAdapter.addPieces(this.spannableView, viewModelPieces);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.detailView, viewModelTypeLabelGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, viewModelPriceUnitGet);
        }
    }

    public static ChargeListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag of this layout; any other tag, including null, throws and
        // reports the tag that was found.
        if (!"layout/charge_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChargeListItemBinding(bindingComponent, view);
    }

    /**
     * Forwards clicks to whichever model setViewModel stored last. One instance serves every
     * rebind of its binding.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private ChargeListItemViewModel viewModel;

        public OnClickListenerImpl setViewModel(ChargeListItemViewModel viewModel) {
            this.viewModel = viewModel;
            // Returning null for a null model makes executeBindings clear the view's click
            // listener.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.viewModel.onItemClick(view);
        }
    }
}
