/*
 * Binds one coupon list row's views to a CouponMineItemViewModel and keeps them in step with ten
 * observable fields of that model. Each observable has a local id from 0 to 9 and a dirty bit 1 <<
 * id in mDirtyFlags, bit 0x400 marks a newly set view model, and bit 0x800 marks a full
 * invalidate. A change reported through onFieldChange only sets the matching bit, and the base
 * class then schedules executeBindings. That method re-reads just the sources whose bits are set
 * and writes the results into the views. Three small listener classes forward clicks on three of
 * the views to the view model's click handlers.
 */
package com.cyderia.android.coupon.viewholder;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.coupon.R;
import com.cyderia.android.widget.AutoFitSpannabletextView;
import com.cyderia.android.widget.autofittextview.AutofitTextView;
import com.cyderia.android.widget.spannable.SpannableTextView;

public class CouponMineItemBinding extends ViewDataBinding  {

    /**
     * Both are null because the layout has no included layouts and no views that are located by id
     * alone; every view is found by its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewIds = null;
    // views
    public final LinearLayout mRootView;
    /**
     * Only its marker tag is cleared; no binding writes to it.
     */
    private final LinearLayout mLayoutRoot;
    private final RelativeLayout mRelativeLayout;
    /**
     * Shows the view model's shopName text.
     */
    private final AutofitTextView mTitleView;
    /**
     * Shows the view model's validityText.
     */
    private final AutofitTextView mSubtitleView;
    /**
     * Visible only while expired is false.
     */
    private final LinearLayout mStatusLayout;
    /**
     * Filled from countPieces via addPieces.
     */
    private final SpannableTextView mPiecesView;
    /**
     * Shown only while obtainable is true, and its clicks go to onShopClick.
     */
    private final TextView mActionLayout;
    /**
     * Shows thresholdText.
     */
    private final TextView mPriceView;
    /**
     * Shown only while sentVisible is true.
     */
    private final TextView mBadgeView;
    /**
     * Visible only while expired is true.
     */
    private final ImageView mIconView;
    /**
     * Its clicks go to onDetailClick.
     */
    private final LinearLayout mActionRow;
    /**
     * Filled from valuePieces via addFitPieces.
     */
    private final AutoFitSpannabletextView mSpannableView;
    /**
     * Its text colour and background switch with expired.
     */
    private final TextView mStatusText;
    /**
     * Shows remainingText.
     */
    private final TextView mAmountView;
    // variables
    private CouponMineItemViewModel mViewModel;
    // values
    private long mDirtyFlags = -1;

    //listeners
    private OnClickListenerImpl mOnClickListenerImpl;
    /**
     * Each listener object is created on first need in executeBindings and then reused on every
     * later rebind, with only its target view model replaced.
     */
    private OnClickListenerImpl1 mOnClickListenerImpl1;
    private OnClickListenerImpl2 mOnClickListenerImpl2;


    public CouponMineItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 10 is the number of local observable ids, matching cases 0 to 9 in onFieldChange and
        // the updateRegistration calls.
        super(bindingComponent, root, 10);
        // Looks up the 15 tagged views. Each array index is the number in that view's layout tag,
        // which is why the indices below are not in field order.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewIds);
        this.mLayoutRoot = (LinearLayout) bindings[0];
        this.mLayoutRoot.setTag(null);
        this.mRelativeLayout = (RelativeLayout) bindings[1];
        this.mRelativeLayout.setTag(null);
        this.mTitleView = (AutofitTextView) bindings[10];
        this.mTitleView.setTag(null);
        this.mSubtitleView = (AutofitTextView) bindings[11];
        this.mSubtitleView.setTag(null);
        this.mStatusLayout = (LinearLayout) bindings[12];
        this.mStatusLayout.setTag(null);
        this.mPiecesView = (SpannableTextView) bindings[13];
        this.mPiecesView.setTag(null);
        this.mActionLayout = (TextView) bindings[14];
        this.mActionLayout.setTag(null);
        this.mPriceView = (TextView) bindings[3];
        this.mPriceView.setTag(null);
        this.mBadgeView = (TextView) bindings[4];
        this.mBadgeView.setTag(null);
        this.mIconView = (ImageView) bindings[5];
        this.mIconView.setTag(null);
        this.mActionRow = (LinearLayout) bindings[6];
        this.mActionRow.setTag(null);
        this.mSpannableView = (AutoFitSpannabletextView) bindings[7];
        this.mSpannableView.setTag(null);
        this.mStatusText = (TextView) bindings[8];
        this.mStatusText.setTag(null);
        this.mAmountView = (TextView) bindings[9];
        this.mAmountView.setTag(null);
        this.mRootView = (LinearLayout) bindings[2];
        this.mRootView.setTag(null);
        // Attaches this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Schedules the first full pass, so every view gets its value even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because every mask tested in executeBindings includes
            // 0x800, so this single bit refreshes every view on the next pass.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings pass clears the flags, and
            // again after any change arrives.
            return mDirtyFlags != 0;
        }
    }

    public void setViewModel(CouponMineItemViewModel viewModel) {
        // The field is written outside the lock; executeBindings copies it into a local once, so a
        // single pass uses one model throughout.
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x400 is part of every read mask, so a new model causes all observables to be
            // re-registered on it and all views to be rewritten.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(36);
        // Only asks for a pass; the views do not change until executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration: 0 expired, 1 remainingText, 2
        // shopName, 3 valuePieces, 4 validityText, 5 thresholdText, 6 countPieces, 7 sentVisible,
        // 8 obtainable, 9 backgroundRes.
        switch (localFieldId) {
        case 0 :
            return onViewModelFlagChanged((ObservableBoolean) object, fieldId);
        case 1 :
            return onViewModelTextChanged((ObservableField<String>) object, fieldId);
        case 2 :
            return onViewModelSubtitleChanged((ObservableField<String>) object, fieldId);
        case 3 :
            return onViewModelPiecesChanged((ObservableArrayList<AutoFitSpannabletextView.Piece>) object, fieldId);
        case 4 :
            return onViewModelPriceChanged((ObservableField<String>) object, fieldId);
        case 5 :
            return onViewModelLabelChanged((ObservableField<String>) object, fieldId);
        case 6 :
            return onViewModelSpansChanged((ObservableArrayList<SpannableTextView.Piece>) object, fieldId);
        case 7 :
            return onViewModelVisibleChanged((ObservableBoolean) object, fieldId);
        case 8 :
            return onViewModelEnabledChanged((ObservableBoolean) object, fieldId);
        case 9 :
            return onViewModelCountChanged((ObservableInt) object, fieldId);
        }
        // Unknown ids report no change, so no rebind is requested.
        return false;
    }

    private boolean onViewModelFlagChanged(ObservableBoolean ViewModelFlag, int fieldId) {
        // Only fieldId 0, the whole-value change these observables report, marks the item dirty;
        // any other id is ignored and returns false.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                // Returning true tells the base class to request a rebind.
                return true;
        }
        return false;
    }

    /**
     * Bit 0x2 for remainingText, which feeds mAmountView.
     */
    private boolean onViewModelTextChanged(ObservableField<String> ViewModelText, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    /**
     * Bit 0x4 for shopName, which feeds mTitleView.
     */
    private boolean onViewModelSubtitleChanged(ObservableField<String> ViewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    /**
     * Bit 0x8 for the valuePieces list; any list change re-runs addFitPieces on mSpannableView.
     */
    private boolean onViewModelPiecesChanged(ObservableArrayList<AutoFitSpannabletextView.Piece> ViewModelPieces, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    /**
     * Bit 0x10 for validityText, which feeds mSubtitleView.
     */
    private boolean onViewModelPriceChanged(ObservableField<String> ViewModelPrice, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    /**
     * Bit 0x20 for thresholdText, which feeds mPriceView.
     */
    private boolean onViewModelLabelChanged(ObservableField<String> ViewModelLabel, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    /**
     * Bit 0x40 for the countPieces list, which feeds mPiecesView.
     */
    private boolean onViewModelSpansChanged(ObservableArrayList<SpannableTextView.Piece> ViewModelSpans, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }

    /**
     * Bit 0x80 for sentVisible, which drives mBadgeView's visibility.
     */
    private boolean onViewModelVisibleChanged(ObservableBoolean ViewModelVisible, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }

    /**
     * Bit 0x100 for obtainable, which drives mActionLayout's visibility.
     */
    private boolean onViewModelEnabledChanged(ObservableBoolean ViewModelEnabled, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
        }
        return false;
    }

    /**
     * Bit 0x200 for backgroundRes, which sets mRelativeLayout's background.
     */
    private boolean onViewModelCountChanged(ObservableInt ViewModelCount, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean ObservablebooleanGet = false;
        android.databinding.ObservableBoolean ViewModelFlag = null;
        com.cyderia.android.coupon.viewholder.CouponMineItemViewModel viewModel = mViewModel;
        com.cyderia.android.coupon.viewholder.CouponMineItemBinding.OnClickListenerImpl viewModelOnObtainClickAndroidVie = null;
        android.databinding.ObservableField<java.lang.String> ViewModelText = null;
        java.lang.String viewModelText = null;
        android.databinding.ObservableField<java.lang.String> ViewModelSubtitle = null;
        java.lang.String viewModelSubtitle = null;
        android.databinding.ObservableArrayList<com.cyderia.android.widget.AutoFitSpannabletextView.Piece> viewModelPieces = null;
        android.databinding.ObservableField<java.lang.String> ViewModelPrice = null;
        java.lang.String viewModelPrice = null;
        com.cyderia.android.coupon.viewholder.CouponMineItemBinding.OnClickListenerImpl1 viewModelOnShopClickAndroidVie = null;
        android.databinding.ObservableArrayList<com.cyderia.android.widget.spannable.SpannableTextView.Piece> viewModelSpans = null;
        android.databinding.ObservableBoolean ViewModelVisible = null;
        boolean viewModelVisibleGet = false;
        android.databinding.ObservableField<java.lang.String> ViewModelLabel = null;
        java.lang.String viewModelLabel = null;
        android.databinding.ObservableBoolean ViewModelEnabled = null;
        boolean viewModelEnabledGet = false;
        android.graphics.drawable.Drawable viewModelFlagGetDrawableGetCoupon = null;
        android.databinding.ObservableInt ViewModelCount = null;
        int ViewModelCountGet = 0;
        int viewModelFlagGetColorGetColorValueBlack = 0;
        com.cyderia.android.coupon.viewholder.CouponMineItemBinding.OnClickListenerImpl2 viewModelOnDetailClickAndroidVie = null;
        int viewModelVisibleGetVISIBLEGONE = 0;
        int viewModelFlagGetVISIBLEGONE = 0;
        int viewModelFlagGetVISIBLEGONE1 = 0;
        int viewModelEnabledGetVISIBLEGONE = 0;

        // 0xfff covers all ten field bits plus 0x400 and 0x800. Values read here stay at their
        // defaults when their bit is clear, but each write below is guarded by the same mask as
        // its read.
        if ((dirtyFlags & 0xfffL) != 0) {


            // 0xc01 is invalidate, new model, or expired changed.
            if ((dirtyFlags & 0xc01L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.flag
                            ViewModelFlag = viewModel.expired;
                        }
                        // Registers under id 0 so later changes set bit 0x1. Passing null, when
                        // there is no model, drops any listener left on a previous model's field.
                        updateRegistration(0, ViewModelFlag);


                        // A missing model or field leaves the flag false, which is treated as not
                        // expired.
                        if (ViewModelFlag != null) {
                            // read viewModel.flag.get()
                            ObservablebooleanGet = ViewModelFlag.get();
                        }
                if((dirtyFlags & 0xc01L) != 0) {
                    if(ObservablebooleanGet) {
                            dirtyFlags |= 0x2000L;
                                                dirtyFlags |= 0x8000L;
                                                dirtyFlags |= 0x200000L;
                                                dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                                                dirtyFlags |= 0x4000L;
                                                dirtyFlags |= 0x100000L;
                                                dirtyFlags |= 0x400000L;
                    }
                }


                        // read (viewModel.flag.get()) ? (View.VISIBLE) : (View.GONE)
                        viewModelFlagGetVISIBLEGONE = ((ObservablebooleanGet) ? (0) : (8));
                        // read (viewModel.flag.get()) ? (@color/coupon_value_grey) : (@color/coupon_value_red)
                        viewModelFlagGetColorGetColorValueBlack = ((ObservablebooleanGet) ? (DynamicUtil.getColorFromResource(mStatusText, R.color.coupon_value_grey)) : (DynamicUtil.getColorFromResource(mStatusText, R.color.coupon_value_red)));
                        // read (viewModel.flag.get()) ? (View.GONE) : (View.VISIBLE)
                        viewModelFlagGetVISIBLEGONE1 = ((ObservablebooleanGet) ? (8) : (0));
                        // read (viewModel.flag.get()) ? (@drawable/bg_coupon_grey_border) : (@drawable/bg_coupon_red_border)
                        viewModelFlagGetDrawableGetCoupon = ((ObservablebooleanGet) ? (DynamicUtil.getDrawableFromResource(mStatusText, R.drawable.bg_coupon_grey_border)) : (DynamicUtil.getDrawableFromResource(mStatusText, R.drawable.bg_coupon_red_border)));
                         }
                    // 0xc00 means the listeners are re-targeted only when the model itself changes
                    // or on invalidate, not on field changes.
                    if ((dirtyFlags & 0xc00L) != 0) {

                            // With a null model all three locals stay null, so the write phase
                            // clears the click listeners.
                            if ((viewModel) != null) {
                                // read viewModel::onObtainClick
                                viewModelOnObtainClickAndroidVie = (((mOnClickListenerImpl == null) ? (mOnClickListenerImpl = new OnClickListenerImpl()) : mOnClickListenerImpl).setValue(viewModel));
                                // read viewModel::onShopClick
                                viewModelOnShopClickAndroidVie = (((mOnClickListenerImpl1 == null) ? (mOnClickListenerImpl1 = new OnClickListenerImpl1()) : mOnClickListenerImpl1).setValue(viewModel));
                                // read viewModel::onDetailClick
                                viewModelOnDetailClickAndroidVie = (((mOnClickListenerImpl2 == null) ? (mOnClickListenerImpl2 = new OnClickListenerImpl2()) : mOnClickListenerImpl2).setValue(viewModel));
                            }
                         }
                    // Same pattern as expired: fetch the observable, re-register it under its id,
                    // then read it. A null model or field yields null text.
                    if ((dirtyFlags & 0xc02L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.text
                                ViewModelText = viewModel.remainingText;
                            }
                            updateRegistration(1, ViewModelText);


                            if (ViewModelText != null) {
                                // read viewModel.text.get()
                                viewModelText = ViewModelText.get();
                            }
                         }
                    if ((dirtyFlags & 0xc04L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.subtitle
                                ViewModelSubtitle = viewModel.shopName;
                            }
                            updateRegistration(2, ViewModelSubtitle);


                            if (ViewModelSubtitle != null) {
                                // read viewModel.subtitle.get()
                                viewModelSubtitle = ViewModelSubtitle.get();
                            }
                         }
                    // The list is passed whole rather than read with get; registering it makes any
                    // mutation set bit 0x8.
                    if ((dirtyFlags & 0xc08L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.pieces
                                viewModelPieces = viewModel.valuePieces;
                            }
                            updateRegistration(3, viewModelPieces);
                        }
                    // The value from validityText is held in viewModelPrice and goes to
                    // mSubtitleView.
                    if ((dirtyFlags & 0xc10L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.price
                                ViewModelPrice = viewModel.validityText;
                            }
                            updateRegistration(4, ViewModelPrice);


                            if (ViewModelPrice != null) {
                                // read viewModel.price.get()
                                viewModelPrice = ViewModelPrice.get();
                            }
                        }
                    // The value from thresholdText is held in viewModelLabel and goes to
                    // mPriceView.
                    if ((dirtyFlags & 0xc20L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.label
                                ViewModelLabel = viewModel.thresholdText;
                            }
                            updateRegistration(5, ViewModelLabel);


                            if (ViewModelLabel != null) {
                                // read viewModel.label.get()
                                viewModelLabel = ViewModelLabel.get();
                            }
                        }
                    // The countPieces list is held in viewModelSpans and goes to mPiecesView.
                    if ((dirtyFlags & 0xc40L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.spans
                                viewModelSpans = viewModel.countPieces;
                            }
                            updateRegistration(6, viewModelSpans);
                        }
                    // With a null model or field the flag is false, so the badge becomes GONE (8).
                    if ((dirtyFlags & 0xc80L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.visible
                                ViewModelVisible = viewModel.sentVisible;
                            }
                            updateRegistration(7, ViewModelVisible);


                            if (ViewModelVisible != null) {
                                // read viewModel.visible.get()
                                viewModelVisibleGet = ViewModelVisible.get();
                            }
                        if((dirtyFlags & 0xc80L) != 0) {
                            if(viewModelVisibleGet) {
                                    dirtyFlags |= 0x20000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000L;
                            }
                        }


                        // read viewModel.visible.get() ? View.VISIBLE : View.GONE
                        viewModelVisibleGetVISIBLEGONE = ((viewModelVisibleGet) ? (0) : (8));
                    }
                    // 0xd00 is invalidate, new model, or obtainable changed.
                    if ((dirtyFlags & 0xd00L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.enabled
                                ViewModelEnabled = viewModel.obtainable;
                            }
                            updateRegistration(8, ViewModelEnabled);


                            if (ViewModelEnabled != null) {
                                // read viewModel.enabled.get()
                                viewModelEnabledGet = ViewModelEnabled.get();
                            }
                        if((dirtyFlags & 0xd00L) != 0) {
                            if(viewModelEnabledGet) {
                                    dirtyFlags |= 0x80000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000L;
                            }
                        }


                        // read viewModel.enabled.get() ? View.VISIBLE : View.GONE
                        viewModelEnabledGetVISIBLEGONE = ((viewModelEnabledGet) ? (0) : (8));
                    }
                    // 0xe00 is invalidate, new model, or backgroundRes changed. With no model or
                    // field, the value passed on stays 0.
                    if ((dirtyFlags & 0xe00L) != 0) {

                            if (viewModel != null) {
                                // read viewModel.count
                                ViewModelCount = viewModel.backgroundRes;
                            }
                            updateRegistration(9, ViewModelCount);


                            if (ViewModelCount != null) {
                                // read viewModel.count.get()
                                ViewModelCountGet = ViewModelCount.get();
                            }
                        }
        }
        // The write phase starts here; each view is touched only when a bit in its source's mask
        // was set, so unchanged views are not rewritten.
        if ((dirtyFlags & 0xe00L) != 0) {

            // backgroundRes is an int; setRelativeBackgroundRes decides how to apply it to the
            // layout.
            com.cyderia.android.base.DataBindingAdapter.setRelativeBackgroundRes(this.mRelativeLayout, ViewModelCountGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            // The title view shows shopName.
            TextViewBindingAdapter.setText(this.mTitleView, viewModelSubtitle);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            TextViewBindingAdapter.setText(this.mSubtitleView, viewModelPrice);
        }
        // Example: expired true gives the status layout GONE (8), the icon VISIBLE (0), and grey
        // colour with grey border; false gives the reverse with red colour and red border.
        if ((dirtyFlags & 0xc01L) != 0) {

            this.mStatusLayout.setVisibility(viewModelFlagGetVISIBLEGONE1);
            this.mIconView.setVisibility(viewModelFlagGetVISIBLEGONE);
            this.mStatusText.setTextColor(viewModelFlagGetColorGetColorValueBlack);
            ViewBindingAdapter.setBackground(this.mStatusText, viewModelFlagGetDrawableGetCoupon);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // mPiecesView gets countPieces through addPieces, while mSpannableView below gets
            // valuePieces through addFitPieces.
            com.cyderia.android.base.DataBindingAdapter.addPieces(this.mPiecesView, viewModelSpans);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            this.mActionLayout.setVisibility(viewModelEnabledGetVISIBLEGONE);
        }
        if ((dirtyFlags & 0xc00L) != 0) {

            // These three assignments depend only on the model, so field changes never re-run
            // them.
            this.mActionLayout.setOnClickListener(viewModelOnShopClickAndroidVie);
            this.mActionRow.setOnClickListener(viewModelOnDetailClickAndroidVie);
            this.mRootView.setOnClickListener(viewModelOnObtainClickAndroidVie);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            TextViewBindingAdapter.setText(this.mPriceView, viewModelLabel);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            // VISIBLE (0) when sentVisible is true, otherwise GONE (8).
            this.mBadgeView.setVisibility(viewModelVisibleGetVISIBLEGONE);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            com.cyderia.android.base.DataBindingAdapter.addFitPieces(this.mSpannableView, viewModelPieces);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // remainingText is shown in mAmountView.
            TextViewBindingAdapter.setText(this.mAmountView, viewModelText);
        }
    }
    public static CouponMineItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The inflater tags a root view built from this layout with this string; any other tag,
        // including null, throws with the tag that was found.
        if (!"layout/coupon_mine_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CouponMineItemBinding(bindingComponent, view);
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private CouponMineItemViewModel value;
        public OnClickListenerImpl2 setValue(CouponMineItemViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller pass the result straight to
            // setOnClickListener, which then removes the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to the model's detail-click handler.
            this.value.onDetailClick(view);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private CouponMineItemViewModel value;
        public OnClickListenerImpl1 setValue(CouponMineItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to the model's shop-click handler.
            this.value.onShopClick(view);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private CouponMineItemViewModel value;
        public OnClickListenerImpl setValue(CouponMineItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to the model's obtain-click handler.
            this.value.onObtainClick(view);
        }
    }
}
