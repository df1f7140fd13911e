/*
 * Binds a RebateInfoViewModel to a seven-view list item: an image, a title, two piece-rendering
 * text views, a price line and an amount line, plus a click handler on the root row. Setting the
 * view model, or a change to any of its six observed fields (picUrl, trumpLimitText,
 * originalPieces, discountPieces, moneyLimitText, itemTitle), sets a bit in mDirtyFlags and
 * requests a rebind. Field changes arrive through onFieldChange, which routes them by registration
 * slot to a handler that sets the matching bit. executeBindings later takes and clears those bits
 * and refreshes only the views whose bits are set. Every access to mDirtyFlags is synchronized on
 * the binding, so a change made during a bind is kept for the next pass.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.home.view.view.neverlose.SetFlagTextView;
import com.cyderia.android.home.viewmodel.RebateInfoViewModel;
import com.cyderia.android.widget.AutoFitSpannabletextView;

public class RebateListItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Created on the first bind that has a non-null view model and reused after that;
     * executeBindings points it at the current view model instead of allocating a new listener
     * each time.
     */
    private OnClickListenerImpl clickListener;
    private final LinearLayout rootLayout;
    private final AnyImageView imageView;
    private final TextView titleText;
    private final AutoFitSpannabletextView infoText;
    private final SetFlagTextView flagText;
    private final TextView priceText;
    private final TextView amountText;
    private RebateInfoViewModel viewModel;
    /**
     * Bit map of pending work: 1 picUrl, 2 trumpLimitText, 4 originalPieces, 8 discountPieces, 16
     * moneyLimitText, 32 itemTitle, 64 view model replaced, 128 full refresh. It starts with every
     * bit set, but the constructor's invalidateAll call replaces that with 128.
     */
    private long mDirtyFlags = -1;

    public RebateListItemBinding(DataBindingComponent bindingComponent, View root) {
        // The count 6 reserves one registration slot per observed field; slots 0 to 5 are the ids
        // used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 6);
        // mapBindings returns the seven views indexed 0 to 6; each setTag(null) below clears the
        // tag the layout carried for this lookup.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (AnyImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.infoText = (AutoFitSpannabletextView) bindings[3];
        this.infoText.setTag(null);
        this.flagText = (SetFlagTextView) bindings[4];
        this.flagText.setTag(null);
        this.priceText = (TextView) bindings[5];
        this.priceText.setTag(null);
        this.amountText = (TextView) bindings[6];
        this.amountText.setTag(null);
        setRootTag(root);
        // Marks a full refresh and requests the first bind, so every view gets filled even if only
        // some fields are set later.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 128 appears in every view mask in executeBindings, so
            // any other pending bits add nothing.
            this.mDirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void setViewModel(RebateInfoViewModel viewModel) {
        // Only the dirty bit is set under the lock. Bit 64 makes the next executeBindings re-read
        // every field from the new model and move each observable registration onto it.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        // Observers of this binding are told the view model property changed, and the views update
        // on the requested rebind, not immediately.
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, and each case
        // casts to the type registered in that slot. A true result asks the binding to rebind.
        switch (localFieldId) {
            case 0:
                return onChangeImageUrl((ObservableField) object, fieldId);
            case 1:
                return onChangeAmount((ObservableField) object, fieldId);
            case 2:
                return onChangeFlagList((ObservableArrayList) object, fieldId);
            case 3:
                return onChangeInfoList((ObservableArrayList) object, fieldId);
            case 4:
                return onChangePrice((ObservableField) object, fieldId);
            case 5:
                return onChangeTitle((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeImageUrl(ObservableField<String> imageUrl, int fieldId) {
        // Only fieldId 0, the whole-value change that ObservableField.set reports, marks the image
        // bit; any other id returns false. The five handlers below follow the same pattern, each
        // with its own bit.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeAmount(ObservableField<String> amount, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeFlagList(ObservableArrayList flagList, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeInfoList(ObservableArrayList infoList, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangePrice(ObservableField<String> price, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeTitle(ObservableField<String> title, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared under the lock. A field that changes while the views are
        // being written sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String imageUrlValue = null;
        String amountValue = null;
        RebateInfoViewModel viewModel = this.viewModel;
        String priceValue = null;
        ObservableArrayList flagList = null;
        ObservableArrayList infoList = null;
        int amountVisibility;
        String titleValue;
        OnClickListenerImpl viewModelOnClickAndroidViewViewOnClickListener;
        int priceVisibility;
        // Example: if only moneyLimitText changed, dirtyFlags is 16. 16 & 255 is non-zero, but of
        // the masks below only 208 (16|64|128) matches, so the price is re-read and only priceText
        // is rewritten.
        if ((255 & dirtyFlags) != 0) {
            // The listener is rebuilt only when the view model itself changed or on a full
            // refresh. With a null view model it stays null, and the apply step below then clears
            // the row's click handler.
            if ((dirtyFlags & 192) != 0 && viewModel != null) {
                OnClickListenerImpl listener;
                if (this.clickListener == null) {
                    listener = new OnClickListenerImpl();
                    this.clickListener = listener;
                } else {
                    listener = this.clickListener;
                }
                viewModelOnClickAndroidViewViewOnClickListener = listener.setValue(viewModel);
            } else {
                viewModelOnClickAndroidViewViewOnClickListener = null;
            }
            if ((dirtyFlags & 193) != 0) {
                ObservableField<String> imageUrl;
                if (viewModel != null) {
                    imageUrl = viewModel.picUrl;
                } else {
                    imageUrl = null;
                }
                // updateRegistration moves slot 0's listener to the current picUrl, or drops it
                // when there is no view model, so changes on a previous model no longer mark this
                // binding dirty.
                updateRegistration(0, imageUrl);
                if (imageUrl != null) {
                    imageUrlValue = imageUrl.get();
                }
            }
            if ((dirtyFlags & 194) != 0) {
                ObservableField<String> amount;
                if (viewModel != null) {
                    amount = viewModel.trumpLimitText;
                } else {
                    amount = null;
                }
                updateRegistration(1, amount);
                if (amount != null) {
                    amountValue = amount.get();
                } else {
                    amountValue = null;
                }
                // An empty or null amount hides amountText (8 is View.GONE), and a non-empty one
                // shows it (0 is View.VISIBLE).
                boolean hasAmount = !TextUtils.isEmpty(amountValue);
                if ((dirtyFlags & 194) != 0) {
                    if (hasAmount) {
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 256;
                    }
                }
                amountVisibility = hasAmount ? 0 : 8;
            } else {
                amountVisibility = 0;
            }
            // The piece lists are only captured and registered here; DataBindingAdapter renders
            // their contents at the end.
            if ((dirtyFlags & 196) != 0) {
                if (viewModel != null) {
                    flagList = viewModel.originalPieces;
                } else {
                    flagList = null;
                }
                updateRegistration(2, flagList);
            }
            if ((dirtyFlags & 200) != 0) {
                if (viewModel != null) {
                    infoList = viewModel.discountPieces;
                } else {
                    infoList = null;
                }
                updateRegistration(3, infoList);
            }
            if ((dirtyFlags & 208) != 0) {
                ObservableField<String> price;
                if (viewModel != null) {
                    price = viewModel.moneyLimitText;
                } else {
                    price = null;
                }
                updateRegistration(4, price);
                if (price != null) {
                    priceValue = price.get();
                } else {
                    priceValue = null;
                }
                // Same rule as the amount: an empty or null price gives GONE, any other text gives
                // VISIBLE.
                boolean hasPrice = !TextUtils.isEmpty(priceValue);
                if ((dirtyFlags & 208) != 0) {
                    if (hasPrice) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
                if (hasPrice) {
                    priceVisibility = 0;
                } else {
                    priceVisibility = 8;
                }
            } else {
                priceVisibility = 0;
            }
            if ((dirtyFlags & 224) != 0) {
                ObservableField<String> title;
                if (viewModel != null) {
                    title = viewModel.itemTitle;
                } else {
                    title = null;
                }
                updateRegistration(5, title);
                if (title != null) {
                    titleValue = title.get();
                } else {
                    titleValue = null;
                }
            } else {
                titleValue = null;
            }
        } else {
            // With no bits set, these defaults only satisfy definite assignment: every mask below
            // is a subset of 255, so no view is written.
            imageUrlValue = null;
            amountVisibility = 0;
            titleValue = null;
            viewModelOnClickAndroidViewViewOnClickListener = null;
            priceVisibility = 0;
        }
        // Each view is written only when its own mask matches, so a default left above never
        // reaches a view whose bit was clear.
        if ((dirtyFlags & 192) != 0) {
            this.rootLayout.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 193) != 0) {
            DataBindingAdapter.renderAnyImageUrl(this.imageView, imageUrlValue);
        }
        if ((dirtyFlags & 224) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
        if ((dirtyFlags & 200) != 0) {
            // infoText gets discountPieces through the fitting variant and flagText gets
            // originalPieces; either list is null when there is no view model.
            DataBindingAdapter.addFitPieces(this.infoText, infoList);
        }
        if ((dirtyFlags & 196) != 0) {
            DataBindingAdapter.addPieces(this.flagText, flagList);
        }
        if ((dirtyFlags & 208) != 0) {
            TextViewBindingAdapter.setText(this.priceText, priceValue);
            this.priceText.setVisibility(priceVisibility);
        }
        if ((dirtyFlags & 194) != 0) {
            TextViewBindingAdapter.setText(this.amountText, amountValue);
            this.amountText.setVisibility(amountVisibility);
        }
    }

    public static RebateListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string. Any other tag, including none, throws
        // instead of binding to the wrong layout.
        if ("layout/rebate_list_item_0".equals(view.getTag())) {
            return new RebateListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * One instance per binding; onClick forwards to the view model last passed to setValue.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private RebateInfoViewModel viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onRebateClick(view);
        }

        public OnClickListenerImpl setValue(RebateInfoViewModel viewModel) {
            this.viewModel = viewModel;
            // Returning null for a null model lets the caller pass the result straight to
            // setOnClickListener and so clear the handler.
            return viewModel == null ? null : this;
        }
    }
}
