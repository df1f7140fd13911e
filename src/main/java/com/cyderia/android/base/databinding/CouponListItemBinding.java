/*
 * Binds a CouponListItemViewModel to a coupon list row. The constructor picks the row's views out
 * of the array from mapBindings. Both setViewModel and the per-field change callbacks set bits in
 * dirtyFlags and request a rebind. executeBindings then takes a snapshot of those bits and clears
 * them, re-registers the observables that belong to dirty bits, and writes values only to the
 * views those bits cover. Every method that writes dirtyFlags does so under synchronized(this), so
 * a change that arrives while views are being updated is kept for the next pass. The two click
 * handlers are created once, cached in fields, and only have their view model swapped on later
 * rebinds.
 */
package com.cyderia.android.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.coupon.listitem.CouponListItemViewModel;
import com.cyderia.android.widget.autofittextview.AutofitTextView;
import com.cyderia.android.widget.spannable.SpannableTextView;

public class CouponListItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives three layout ids the binding slots 8, 9 and 10, so mapBindings places those views
     * where the constructor reads them; the other slots are cast from the same array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout couponIconContainer;
    public final AnyImageView couponImage;
    public final RelativeLayout couponImgContainer;
    public final LinearLayout couponPriceContainer;
    public final TextView coupon_subtitle;
    private final ImageView couponCheck;
    public final TextView couponPrice;
    private final SpannableTextView couponTags;
    public final AutofitTextView couponTitle;
    private final SpannableTextView coupon_labels;
    // Bits 0-6: observed view model fields, bit 7: the view model itself, bit 8: full rebind
    private long dirtyFlags = -1;
    /**
     * Created lazily in executeBindings and reused after that; only its view model changes, and it
     * is installed on couponRoot.
     */
    private OnClickListenerImpl rootClickListener;
    public final RelativeLayout couponRoot;
    /**
     * Same caching scheme as rootClickListener, but it is installed on couponPrice and calls
     * showGiftDetail.
     */
    private OnClickListenerImpl1 priceClickListener;

    private CouponListItemViewModel viewModel;

    static {
        sViewsWithIds.put(R.id.coupon_list_item_img_rl, 8);
        sViewsWithIds.put(R.id.coupon_icon_container_fly, 9);
        sViewsWithIds.put(R.id.coupon_list_item_price_ll, 10);
    }

    public CouponListItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 7 is the number of observable slots, matching local field ids 0 through 6 used by
        // updateRegistration and onFieldChange below.
        super(bindingComponent, root, 7);
        // Asks for an 11-element array, and every index from 0 to 10 is cast to a view field
        // below; the casts depend on the layout putting views of these types in these slots.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.couponIconContainer = (FrameLayout) bindings[9];
        this.couponImage = (AnyImageView) bindings[1];
        this.couponImage.setTag(null);
        this.couponRoot = (RelativeLayout) bindings[0];
        this.couponRoot.setTag(null);
        this.couponTitle = (AutofitTextView) bindings[6];
        this.couponTitle.setTag(null);
        this.couponImgContainer = (RelativeLayout) bindings[8];
        this.couponPriceContainer = (LinearLayout) bindings[10];
        this.couponPrice = (TextView) bindings[7];
        this.couponPrice.setTag(null);
        this.coupon_subtitle = (TextView) bindings[5];
        this.coupon_subtitle.setTag(null);
        this.couponCheck = (ImageView) bindings[2];
        this.couponCheck.setTag(null);
        this.couponTags = (SpannableTextView) bindings[3];
        this.couponTags.setTag(null);
        this.coupon_labels = (SpannableTextView) bindings[4];
        this.coupon_labels.setTag(null);
        // The views are found and their tags cleared before invalidateAll, because the first
        // executeBindings writes to all of them.
        setRootTag(root);
        // Forces a first full bind; if no view model has been set by then, every text becomes
        // null, the images get a null URL and the visibilities fall back to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR is enough because bit 8 (256) is in every mask that
            // executeBindings tests, so it alone reaches all views.
            this.dirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the leftover initial -1, counts as pending work.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public static CouponListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root view whose tag matches this layout's tag string; any other tag, or a
        // null tag, throws.
        if ("layout/coupon_list_item_0".equals(view.getTag())) {
            return new CouponListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setViewModel(CouponListItemViewModel viewModel) {
        // The field is assigned before the bit is set; bit 7 (128) makes executeBindings read all
        // seven fields of the new model and rebuild both click listeners.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the first argument given to updateRegistration: 0 descText, 1 imageUrl,
        // 2 present, 3 priceSpans, 4 giftTip, 5 beanSpans, 6 shopName. A true result reports that
        // a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onTitleChanged((ObservableField) object, fieldId);
            case 1:
                return onImageUrlChanged((ObservableField) object, fieldId);
            case 2:
                return onCheckedChanged((ObservableField) object, fieldId);
            case 3:
                return onTagsChanged((ObservableArrayList) object, fieldId);
            case 4:
                return onPriceChanged((ObservableField) object, fieldId);
            case 5:
                return onLabelsChanged((ObservableArrayList) object, fieldId);
            case 6:
                return onSubtitleChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onTitleChanged(ObservableField<String> descText, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks the slot dirty; any other id
        // returns false and leaves the flags alone. The other six handlers follow the same pattern
        // with bit 1 shifted left by their slot number.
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

    private boolean onImageUrlChanged(ObservableField<String> imageUrl, int fieldId) {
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

    private boolean onCheckedChanged(ObservableField<Boolean> present, int fieldId) {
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

    private boolean onTagsChanged(ObservableArrayList priceSpans, int fieldId) {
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

    private boolean onPriceChanged(ObservableField<String> giftTip, int fieldId) {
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

    private boolean onLabelsChanged(ObservableArrayList beanSpans, int fieldId) {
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

    private boolean onSubtitleChanged(ObservableField<String> shopName, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 64;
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
            // Copies the flags and clears them under the lock, so the rest of the method works on
            // a stable copy.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String imageUrl = null;
        CouponListItemViewModel viewModel = this.viewModel;
        ObservableField<String> descTextField = null;
        ObservableArrayList beanSpans = null;
        String giftTip = null;
        int giftTipVisibility;
        ObservableArrayList priceSpans;
        OnClickListenerImpl1 priceClickListener;
        String shopName;
        int presentVisibility;
        OnClickListenerImpl rootClickListener;
        String descText;
        // 511 covers bits 0 through 8, so this block runs when any tracked change is pending.
        if ((511 & dirtyFlags) != 0) {
            // 385 is 256 | 128 | 1: a full rebind, a new view model, or a change to descText.
            if ((385 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    descTextField = viewModel.descText;
                }
                // Points slot 0 at the current model's descText, or at null when there is no
                // model, so a replaced model's field stops feeding this binding.
                updateRegistration(0, descTextField);
                if (descTextField != null) {
                    descText = descTextField.get();
                } else {
                    descText = null;
                }
            } else {
                descText = null;
            }
            // 386 is 256 | 128 | 2, the imageUrl slot; imageUrl keeps its initial null when the
            // model or field is missing.
            if ((386 & dirtyFlags) != 0) {
                ObservableField<String> imageUrlField;
                if (viewModel != null) {
                    imageUrlField = viewModel.imageUrl;
                } else {
                    imageUrlField = null;
                }
                updateRegistration(1, imageUrlField);
                if (imageUrlField != null) {
                    imageUrl = imageUrlField.get();
                }
            }
            // 388 is 256 | 128 | 4, the present slot, which drives the visibility of couponCheck.
            if ((388 & dirtyFlags) != 0) {
                ObservableField<Boolean> presentField;
                if (viewModel != null) {
                    presentField = viewModel.present;
                } else {
                    presentField = null;
                }
                updateRegistration(2, presentField);
                Boolean present;
                if (presentField != null) {
                    present = presentField.get();
                } else {
                    present = null;
                }
                // Bits 11 and 12 are set only on the local copy and nothing reads them later. Note
                // that if present is null, this test treats it as false.
                if ((388 & dirtyFlags) != 0) {
                    if (Boolean.TRUE.equals(present)) {
                        dirtyFlags |= 4096;
                    } else {
                        dirtyFlags |= 2048;
                    }
                }
                if (present != null) {
                    // Maps true to 0 (View.VISIBLE) and false to 8 (View.GONE); a null value, from
                    // a missing model, field or content, leaves the check visible with 0.
                    presentVisibility = present.booleanValue() ? 0 : 8;
                } else {
                    presentVisibility = 0;
                }
            } else {
                presentVisibility = 0;
            }
            // 392 is 256 | 128 | 8; the list itself is passed on, and no copy is made.
            if ((392 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    priceSpans = viewModel.priceSpans;
                } else {
                    priceSpans = null;
                }
                updateRegistration(3, priceSpans);
            } else {
                priceSpans = null;
            }
            // 384 is 256 | 128, so the listeners are rebuilt only on a full rebind or a model
            // change, and only when a model exists; otherwise both become null and the views lose
            // their click handlers.
            if ((384 & dirtyFlags) != 0 && viewModel != null) {
                OnClickListenerImpl onClickListenerImpl;
                if (this.rootClickListener == null) {
                    onClickListenerImpl = new OnClickListenerImpl();
                    this.rootClickListener = onClickListenerImpl;
                } else {
                    onClickListenerImpl = this.rootClickListener;
                }
                // setViewModel returns the listener itself for a non-null model, which is
                // guaranteed here by the check above.
                rootClickListener = onClickListenerImpl.setViewModel(viewModel);
                OnClickListenerImpl1 onClickListenerImpl1;
                if (this.priceClickListener == null) {
                    onClickListenerImpl1 = new OnClickListenerImpl1();
                    this.priceClickListener = onClickListenerImpl1;
                } else {
                    onClickListenerImpl1 = this.priceClickListener;
                }
                priceClickListener = onClickListenerImpl1.setViewModel(viewModel);
            } else {
                priceClickListener = null;
                rootClickListener = null;
            }
            // 400 is 256 | 128 | 16, the giftTip slot; the same text also decides whether
            // couponPrice is shown.
            if ((400 & dirtyFlags) != 0) {
                ObservableField<String> giftTipField;
                if (viewModel != null) {
                    giftTipField = viewModel.giftTip;
                } else {
                    giftTipField = null;
                }
                updateRegistration(4, giftTipField);
                if (giftTipField != null) {
                    giftTip = giftTipField.get();
                } else {
                    giftTip = null;
                }
                // TextUtils.isEmpty is true for both null and "". For example, a giftTip of ""
                // gives a visibility of 8, while "5" gives 0.
                boolean hasGiftTip = !TextUtils.isEmpty(giftTip);
                if ((400 & dirtyFlags) != 0) {
                    if (hasGiftTip) {
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
                if (hasGiftTip) {
                    giftTipVisibility = 0;
                } else {
                    giftTipVisibility = 8;
                }
            } else {
                giftTipVisibility = 0;
            }
            // 416 is 256 | 128 | 32, the beanSpans slot; beanSpans stays null when the mask fails,
            // but then it is not used.
            if ((416 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    beanSpans = viewModel.beanSpans;
                } else {
                    beanSpans = null;
                }
                updateRegistration(5, beanSpans);
            }
            // 448 is 256 | 128 | 64, the shopName slot, which supplies coupon_subtitle.
            if ((448 & dirtyFlags) != 0) {
                ObservableField<String> shopNameField;
                if (viewModel != null) {
                    shopNameField = viewModel.shopName;
                } else {
                    shopNameField = null;
                }
                updateRegistration(6, shopNameField);
                if (shopNameField != null) {
                    shopName = shopNameField.get();
                } else {
                    shopName = null;
                }
            } else {
                shopName = null;
            }
        } else {
            // These defaults are never applied: no pending bits means every later mask test fails
            // too.
            presentVisibility = 0;
            priceClickListener = null;
            rootClickListener = null;
            giftTipVisibility = 0;
            priceSpans = null;
            shopName = null;
            descText = null;
            imageUrl = null;
        }
        if ((386 & dirtyFlags) != 0) {
            // Each view update below uses the same mask that guarded the read of its value above,
            // so only values read in this pass reach the views.
            DataBindingAdapter.renderAnyImageUrl(this.couponImage, imageUrl);
        }
        if ((384 & dirtyFlags) != 0) {
            this.couponRoot.setOnClickListener(rootClickListener);
            // The price text gets its own handler, separate from the one on the whole row.
            this.couponPrice.setOnClickListener(priceClickListener);
        }
        if ((385 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.couponTitle, descText);
        }
        if ((400 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.couponPrice, giftTip);
            this.couponPrice.setVisibility(giftTipVisibility);
        }
        if ((448 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.coupon_subtitle, shopName);
        }
        if ((388 & dirtyFlags) != 0) {
            this.couponCheck.setVisibility(presentVisibility);
        }
        if ((416 & dirtyFlags) != 0) {
            // couponTags is filled from beanSpans (slot 5), and coupon_labels below from
            // priceSpans (slot 3); either list may be null.
            DataBindingAdapter.addPieces(this.couponTags, beanSpans);
        }
        if ((392 & dirtyFlags) != 0) {
            DataBindingAdapter.addPieces(this.coupon_labels, priceSpans);
        }
    }

    /**
     * Forwards row clicks to useCoupon on the view model it holds. It is installed only after
     * setViewModel has returned non-null, so onClick runs with a model set.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private CouponListItemViewModel viewModel;

        public OnClickListenerImpl setViewModel(CouponListItemViewModel viewModel) {
            this.viewModel = viewModel;
            // A null model yields a null listener, so the caller clears the view's click handler
            // instead of installing one with no model.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.useCoupon(view);
        }
    }

    /**
     * Forwards clicks on the price text to showGiftDetail, using the same null-model rule as
     * OnClickListenerImpl.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private CouponListItemViewModel viewModel;

        public OnClickListenerImpl1 setViewModel(CouponListItemViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.showGiftDetail(view);
        }
    }
}
