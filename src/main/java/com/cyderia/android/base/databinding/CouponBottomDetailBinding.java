/*
 * Binds a CouponDetailViewModel to a scrolling coupon detail layout whose footer container holds
 * an included pay bar, which CouponBottomPayBinding binds. Changes arrive in two ways.
 * setViewModel() and invalidateAll() set whole-model bits. Each observable the model exposes is
 * registered in a numbered slot and reports through onFieldChange() to a handler that sets that
 * slot's bit in dirtyFlags. A later executeBindings() pass takes and clears the bits, re-registers
 * and reads only the observables whose group mask matches, writes the results to the matching
 * views, and then runs the pay binding's own pending pass. dirtyFlags is read and updated inside
 * synchronized blocks on the binding.
 */
package com.cyderia.android.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.coupon.detail.BuyCouponNormalViewModel;
import com.cyderia.android.base.business.coupon.detail.CouponDetailViewModel;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.widget.spannable.SpannableTextView;

/**
 * dirtyFlags holds one bit per observable slot, 1 << slot for slots 0 to 11. Bit 4096 marks a
 * view-model swap and 8192 a full rebind. Each view group in executeBindings() is guarded by 12288
 * (4096 + 8192) OR its slot bit. So a single field change refreshes only its own views, while a
 * swap or full rebind refreshes them all.
 */
public class CouponBottomDetailBinding extends ViewDataBinding {
    /**
     * Sized for the 17 entries that mapBindings() fills: views at indexes 0 to 15 and the included
     * pay binding at 16.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(17);
    private static final SparseIntArray viewsWithIds;
    /**
     * Created on the first pass that has a non-null view model, then kept and re-pointed at the
     * current model on later passes; its clicks go to openShop().
     */
    private OnClickListenerImpl detailClickListener;
    /**
     * Same lifecycle as detailClickListener; its clicks go to showGiftDetail().
     */
    private OnClickListenerImpl1 secondClickListener;
    /**
     * Starts with all bits set; the constructor's invalidateAll() then replaces this with 8192
     * before any pass can run.
     */
    private long dirtyFlags = -1;
    public final FrameLayout bottomContainer;
    /**
     * Receives the view model's buyViewModel on every swap or full rebind, and its pending
     * bindings are run at the end of each pass here.
     */
    public final CouponBottomPayBinding payBinding;
    public final CustomProgress progress;
    private final ScrollView scrollView;
    private final AnyImageView image;
    private final TextView priceText;
    private final TextView discountText;
    private final FrameLayout footerContainer;
    private final TextView buyButton;
    private final TextView couponCodeText;
    private final TextView titleText;
    private final TextView subtitleText;
    private final TextView validityText;
    private final RelativeLayout infoLayout;
    private final SpannableTextView rulesText;
    private final TextView expiryText;
    private final TextView useButton;
    private CouponDetailViewModel viewModel;

    public CouponBottomDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 12 here matches the observable slots 0 to 11 dispatched in onFieldChange(int, Object, int).
        // Adding an observed field means raising this count and giving it a new slot.
        super(bindingComponent, root, 12);
        // Each index below is the position mapBindings() assigned to that view; the casts rely on
        // the layout placing those view types at those positions.
        Object[] bindings = mapBindings(bindingComponent, root, 17, includes, viewsWithIds);
        this.bottomContainer = (FrameLayout) bindings[14];
        // The tag that located this view during mapping is cleared, so later tag-based lookups are
        // not confused by it.
        this.bottomContainer.setTag(null);
        this.payBinding = (CouponBottomPayBinding) bindings[16];
        this.progress = (CustomProgress) bindings[12];
        this.progress.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.image = (AnyImageView) bindings[1];
        this.image.setTag(null);
        this.priceText = (TextView) bindings[10];
        this.priceText.setTag(null);
        this.discountText = (TextView) bindings[11];
        this.discountText.setTag(null);
        this.footerContainer = (FrameLayout) bindings[13];
        this.footerContainer.setTag(null);
        this.buyButton = (TextView) bindings[15];
        this.buyButton.setTag(null);
        this.couponCodeText = (TextView) bindings[2];
        this.couponCodeText.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[4];
        this.subtitleText.setTag(null);
        this.validityText = (TextView) bindings[5];
        this.validityText.setTag(null);
        this.infoLayout = (RelativeLayout) bindings[6];
        this.infoLayout.setTag(null);
        this.rulesText = (SpannableTextView) bindings[7];
        this.rulesText.setTag(null);
        this.expiryText = (TextView) bindings[8];
        this.expiryText.setTag(null);
        this.useButton = (TextView) bindings[9];
        this.useButton.setTag(null);
        // Stores this binding on the root view so the root can be mapped back to it.
        setRootTag(root);
        // Schedules the first pass with every view marked for refresh, so the layout shows
        // null-model defaults until a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-rebind bit only. Every mask tested in executeBindings()
            // includes 8192, so each view is refreshed on the next pass.
            this.dirtyFlags = 8192;
        }
        // The pay bar is invalidated along with this binding, because a full rebind here only
        // re-sets its view model and does not mark its views dirty.
        this.payBinding.invalidateAll();
        // The pass is scheduled rather than run now, so several changes made before it merge into
        // one pass through the OR'ed bits.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks this binding's bits first. A pass here also runs the pay bar's pending
            // bindings, so its pending work counts too.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.payBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Swapping the view model marks bit 4096. Every group mask in executeBindings() includes that bit, so all
     * views and all observable registrations are redone against the new model. Passing null clears
     * texts and hides optional views on the next pass.
     */
    public void setViewModel(CouponDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4096;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration() in executeBindings(), so
        // each case must match the slot used there. An unknown slot returns false and schedules
        // nothing.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelImageUrl((ObservableField) object, fieldId);
            case 1:
                return onChangePayBinding((CouponBottomPayBinding) object, fieldId);
            case 2:
                return onChangeViewModelExpanded((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            case 4:
                return onChangeViewModelFooterVisible((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelRules((ObservableArrayList) object, fieldId);
            case 6:
                return onChangeViewModelCode((ObservableField) object, fieldId);
            case 7:
                return onChangeViewModelUseText((ObservableField) object, fieldId);
            case 8:
                return onChangeViewModelExpiry((ObservableField) object, fieldId);
            case 9:
                return onChangeViewModelDiscount((ObservableField) object, fieldId);
            case 10:
                return onChangeViewModelSubtitle((ObservableField) object, fieldId);
            case 11:
                return onChangeViewModelValidVisible((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 sets bit 1 and returns true. Bit 1 feeds mask 12289, so only the image is
     * reloaded; any other id returns false and leaves the bits unchanged.
     */
    private boolean onChangeViewModelImageUrl(ObservableField<String> ViewModelImageUrl, int fieldId) {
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
     * Sets bit 2. No mask in executeBindings() tests bit 2, so this only flags the binding as dirty. The pay
     * bar's own content is rebound by the pay binding itself.
     */
    private boolean onChangePayBinding(CouponBottomPayBinding PayBinding, int fieldId) {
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
     * Bit 4 feeds mask 12292, which toggles validityText and infoLayout visibility.
     */
    private boolean onChangeViewModelExpanded(ObservableBoolean ViewModelExpanded, int fieldId) {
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
     * Bit 8 feeds mask 12296, which rewrites titleText.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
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

    /**
     * Bit 16 feeds mask 12304, which sets footerContainer visibility.
     */
    private boolean onChangeViewModelFooterVisible(ObservableBoolean ViewModelFooterVisible, int fieldId) {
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

    /**
     * Bit 32 feeds mask 12320, which re-adds the pieces to rulesText; field id 0 is the only id
     * acted on here as well.
     */
    private boolean onChangeViewModelRules(ObservableArrayList ViewModelRules, int fieldId) {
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

    /**
     * Bit 64 feeds mask 12352, which rewrites couponCodeText.
     */
    private boolean onChangeViewModelCode(ObservableField<String> ViewModelCode, int fieldId) {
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

    /**
     * Bit 128 feeds mask 12416, which updates useButton text and visibility.
     */
    private boolean onChangeViewModelUseText(ObservableField<String> ViewModelUseText, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 128;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Bit 256 feeds mask 12544, which writes the same text into validityText and expiryText.
     */
    private boolean onChangeViewModelExpiry(ObservableField<String> ViewModelExpiry, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 256;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Bit 512 feeds mask 12800, which sets priceText and discountText visibility and the
     * discountText text.
     */
    private boolean onChangeViewModelDiscount(ObservableField<String> ViewModelDiscount, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 512;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Bit 1024 feeds mask 13312, which rewrites subtitleText.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1024;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Bit 2048 feeds mask 14336, which sets bottomContainer visibility.
     */
    private boolean onChangeViewModelValidVisible(ObservableBoolean ViewModelValidVisible, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2048;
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
        String viewModelImageUrl = null;
        ObservableField<String> observableField = null;
        int viewModelExpandedViewInfoPointCardVisibilityViewGONEViewVISIBLE = 0;
        int viewModelExpandedViewVISIBLEViewGONE = 0;
        BuyCouponNormalViewModel viewModelBuyCoupon = null;
        ProgressInfo viewModelProgress = null;
        boolean viewModelExpanded = false;
        String viewModelDiscount = null;
        String viewModelUseText = null;
        OnClickListenerImpl viewModelOpenShopAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelShowGiftDetailAndroidViewViewOnClickListener = null;
        CouponDetailViewModel viewModel = this.viewModel;
        ObservableArrayList viewModelRules = null;
        String viewModelCode = null;
        String viewModelPrice = null;
        String viewModelExpiry = null;
        String viewModelValidPeriod = null;
        int footerVisibility = 0;
        int useButtonVisibility = 0;
        int priceVisibility = 0;
        int bottomVisibility = 0;
        // 16381 covers bits 0 to 13 except bit 2. A pass caused only by a pay-bar change
        // (dirtyFlags == 2) skips all value gathering and view writes and only reaches
        // executePendingBindings() at the end.
        if ((16381 & dirtyFlags) != 0) {
            // 12289 = 8192 + 4096 + 1: a full rebind, a model swap or an iconUrl change.
            if ((12289 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    observableField = viewModel.iconUrl;
                }
                // Moves slot 0's listener onto the current field. With a null model the field is
                // null and the slot is left without a registration.
                updateRegistration(0, observableField);
                if (observableField != null) {
                    viewModelImageUrl = observableField.get();
                }
            }
            // 12288 alone guards these values because they are plain fields of the model, not
            // observables, so they can only change through a swap or full rebind. With a null
            // model, the listeners and buyViewModel stay null.
            if ((12288 & dirtyFlags) != 0 && viewModel != null) {
                viewModelBuyCoupon = viewModel.buyViewModel;
                viewModelProgress = viewModel.progressInfo;
                OnClickListenerImpl openShopListener;
                if (this.detailClickListener == null) {
                    openShopListener = new OnClickListenerImpl();
                    this.detailClickListener = openShopListener;
                } else {
                    openShopListener = this.detailClickListener;
                }
                // setValue() returns null for a null model, and the result is handed to
                // setOnClickListener() below.
                viewModelOpenShopAndroidViewViewOnClickListener = openShopListener.setValue(viewModel);
                OnClickListenerImpl1 giftDetailListener;
                if (this.secondClickListener == null) {
                    giftDetailListener = new OnClickListenerImpl1();
                    this.secondClickListener = giftDetailListener;
                } else {
                    giftDetailListener = this.secondClickListener;
                }
                viewModelShowGiftDetailAndroidViewViewOnClickListener = giftDetailListener.setValue(viewModel);
            }
            // With showBeans true, validityText gets 8 (View.GONE) and infoLayout gets 0
            // (View.VISIBLE). False, including a null model or field, gives the reverse.
            if ((12292 & dirtyFlags) != 0) {
                ObservableBoolean expandedField = null;
                if (viewModel != null) {
                    expandedField = viewModel.showBeans;
                }
                updateRegistration(2, expandedField);
                if (expandedField != null) {
                    viewModelExpanded = expandedField.get();
                }
                if ((12292 & dirtyFlags) != 0) {
                    if (viewModelExpanded) {
                        dirtyFlags |= 32768;
                        dirtyFlags |= 131072;
                    } else {
                        dirtyFlags |= 16384;
                        dirtyFlags |= 65536;
                    }
                }
                viewModelExpandedViewInfoPointCardVisibilityViewGONEViewVISIBLE = viewModelExpanded ? 8 : 0;
                viewModelExpandedViewVISIBLEViewGONE = viewModelExpanded ? 0 : 8;
            }
            if ((12296 & dirtyFlags) != 0) {
                ObservableField<String> titleField = null;
                if (viewModel != null) {
                    // The model's discountText field is the value written to titleText below.
                    titleField = viewModel.discountText;
                }
                updateRegistration(3, titleField);
                if (titleField != null) {
                    viewModelDiscount = titleField.get();
                }
            }
            // isHomeCoupon true shows footerContainer, which hosts the pay bar. False or a null
            // model hides it.
            if ((12304 & dirtyFlags) != 0) {
                ObservableBoolean footerVisibleField = null;
                boolean viewModelFooterVisible = false;
                if (viewModel != null) {
                    footerVisibleField = viewModel.isHomeCoupon;
                }
                updateRegistration(4, footerVisibleField);
                if (footerVisibleField != null) {
                    viewModelFooterVisible = footerVisibleField.get();
                }
                if ((12304 & dirtyFlags) != 0) {
                    if (viewModelFooterVisible) {
                        dirtyFlags |= 8388608;
                    } else {
                        dirtyFlags |= 4194304;
                    }
                }
                footerVisibility = viewModelFooterVisible ? 0 : 8;
            }
            if ((12320 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    // The registered list itself is passed to addPieces(); adding or removing
                    // items in it raises slot 5 and re-runs that call.
                    viewModelRules = viewModel.pieces;
                }
                updateRegistration(5, viewModelRules);
            }
            if ((12352 & dirtyFlags) != 0) {
                ObservableField<String> codeField = null;
                if (viewModel != null) {
                    // The model's shopName field is the value written to couponCodeText.
                    codeField = viewModel.shopName;
                }
                updateRegistration(6, codeField);
                if (codeField != null) {
                    viewModelCode = codeField.get();
                }
            }
            if ((12416 & dirtyFlags) != 0) {
                ObservableField<String> useTextField = null;
                if (viewModel != null) {
                    useTextField = viewModel.giftTip;
                }
                updateRegistration(7, useTextField);
                if (useTextField != null) {
                    viewModelUseText = useTextField.get();
                }
                // TextUtils.isEmpty() is true for both null and "". So a null or empty giftTip
                // gives 8 and hides useButton, while any non-empty text such as "x" gives 0 and
                // shows it.
                boolean hasUseText = !TextUtils.isEmpty(viewModelUseText);
                if ((12416 & dirtyFlags) != 0) {
                    if (hasUseText) {
                        dirtyFlags |= 2097152;
                    } else {
                        dirtyFlags |= 1048576;
                    }
                }
                useButtonVisibility = hasUseText ? 0 : 8;
            }
            if ((12544 & dirtyFlags) != 0) {
                ObservableField<String> expiryField = null;
                if (viewModel != null) {
                    // The model's useRule field supplies the text for both validityText and
                    // expiryText.
                    expiryField = viewModel.useRule;
                }
                updateRegistration(8, expiryField);
                if (expiryField != null) {
                    viewModelExpiry = expiryField.get();
                }
            }
            if ((12800 & dirtyFlags) != 0) {
                ObservableField<String> discountField = null;
                if (viewModel != null) {
                    discountField = viewModel.priceText;
                }
                updateRegistration(9, discountField);
                if (discountField != null) {
                    viewModelPrice = discountField.get();
                }
                // As with giftTip, a null or empty priceText hides both priceText and
                // discountText; the text itself goes only to discountText.
                boolean hasPrice = !TextUtils.isEmpty(viewModelPrice);
                if ((12800 & dirtyFlags) != 0) {
                    if (hasPrice) {
                        dirtyFlags |= 33554432;
                    } else {
                        dirtyFlags |= 16777216;
                    }
                }
                priceVisibility = hasPrice ? 0 : 8;
            }
            if ((13312 & dirtyFlags) != 0) {
                ObservableField<String> subtitleField = null;
                if (viewModel != null) {
                    // The model's validPeriod field is the value written to subtitleText.
                    subtitleField = viewModel.validPeriod;
                }
                updateRegistration(10, subtitleField);
                if (subtitleField != null) {
                    viewModelValidPeriod = subtitleField.get();
                }
            }
            if ((14336 & dirtyFlags) != 0) {
                ObservableBoolean validVisibleField = null;
                boolean viewModelValidVisible = false;
                if (viewModel != null) {
                    // isAvailableCoupon true shows bottomContainer; false or a null model hides
                    // it.
                    validVisibleField = viewModel.isAvailableCoupon;
                }
                updateRegistration(11, validVisibleField);
                if (validVisibleField != null) {
                    viewModelValidVisible = validVisibleField.get();
                }
                if ((14336 & dirtyFlags) != 0) {
                    if (viewModelValidVisible) {
                        dirtyFlags |= 524288;
                    } else {
                        dirtyFlags |= 262144;
                    }
                }
                bottomVisibility = viewModelValidVisible ? 0 : 8;
            }
        }
        // View writes start here, each guarded by the same mask that gathered its value above, so
        // a view is touched only when its inputs may have changed. Example: dirtyFlags == 8 passes
        // only 16381 and 12296, so titleText is the only view written.
        if ((14336 & dirtyFlags) != 0) {
            this.bottomContainer.setVisibility(bottomVisibility);
        }
        if ((12288 & dirtyFlags) != 0) {
            // Passing the model's buyViewModel marks the pay binding's bit 8; its pass runs at the
            // end of this method.
            this.payBinding.setViewModel(viewModelBuyCoupon);
            // A null model passes a null ProgressInfo to the adapter.
            DataBindingAdapter.bindProgressInfo(this.progress, viewModelProgress);
            this.buyButton.setOnClickListener(viewModelOpenShopAndroidViewViewOnClickListener);
            this.useButton.setOnClickListener(viewModelShowGiftDetailAndroidViewViewOnClickListener);
        }
        if ((12289 & dirtyFlags) != 0) {
            DataBindingAdapter.renderAnyImageUrl(this.image, viewModelImageUrl);
        }
        if ((12800 & dirtyFlags) != 0) {
            this.priceText.setVisibility(priceVisibility);
            this.discountText.setVisibility(priceVisibility);
            TextViewBindingAdapter.setText(this.discountText, viewModelPrice);
        }
        if ((12304 & dirtyFlags) != 0) {
            this.footerContainer.setVisibility(footerVisibility);
        }
        if ((12352 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.couponCodeText, viewModelCode);
        }
        if ((12296 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelDiscount);
        }
        if ((13312 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelValidPeriod);
        }
        if ((12544 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.validityText, viewModelExpiry);
            // The same useRule text is shown in both views; validityText's visibility is set
            // separately from showBeans below.
            TextViewBindingAdapter.setText(this.expiryText, viewModelExpiry);
        }
        if ((12292 & dirtyFlags) != 0) {
            this.validityText.setVisibility(viewModelExpandedViewInfoPointCardVisibilityViewGONEViewVISIBLE);
            this.infoLayout.setVisibility(viewModelExpandedViewVISIBLEViewGONE);
        }
        if ((12320 & dirtyFlags) != 0) {
            // A null model passes a null list to addPieces().
            DataBindingAdapter.addPieces(this.rulesText, viewModelRules);
        }
        if ((12416 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.useButton, viewModelUseText);
            this.useButton.setVisibility(useButtonVisibility);
        }
        // Runs last, so the pay bar sees the view model set at 519 within this same pass. It runs
        // on every pass, including ones with no bits this binding acts on.
        this.payBinding.executePendingBindings();
    }

    /**
     * Accepts only a root whose tag is this layout's tag; any other view throws a RuntimeException
     * that includes the tag found.
     */
    public static CouponBottomDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/coupon_bottom_detail_0".equals(view.getTag())) {
            return new CouponBottomDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // The pay bar layout is included into the container at index 13.
        includes.setIncludes(13, new String[]{"coupon_bottom_pay"}, new int[]{16}, new int[]{R.layout.coupon_bottom_pay});
        viewsWithIds = null;
    }

    /**
     * Click target for buyButton. setValue() returns null for a null model, so the button ends up
     * with no listener rather than one that would dereference null.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private CouponDetailViewModel viewModel;

        public OnClickListenerImpl setValue(CouponDetailViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Only attached after setValue() was given a non-null model, so the view model here is
            // the one from the latest swap.
            this.viewModel.openShop(view);
        }
    }

    /**
     * Click target for useButton. It follows the same null rule as OnClickListenerImpl and calls
     * showGiftDetail() instead.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private CouponDetailViewModel viewModel;

        public OnClickListenerImpl1 setValue(CouponDetailViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.showGiftDetail(view);
        }
    }
}
