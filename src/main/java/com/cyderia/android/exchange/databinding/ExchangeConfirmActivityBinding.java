/*
 * Binds the observable fields of an ExchangeConfirmViewModel to the views and five included
 * layouts of the exchange_confirm_activity layout. The constructor pulls the views out of the
 * inflated tree and calls invalidateAll(), so the first pass rewrites everything. After that,
 * setViewModel() and the onChange handlers only set bits in mDirtyFlags while holding the object
 * lock, then request a rebind. executeBindings() takes and clears those bits, reads only the model
 * fields whose bits are set, re-registers their observers and writes the affected views, then
 * flushes the included bindings. The slot numbers used by updateRegistration() and onFieldChange()
 * must stay in step for this to work.
 */
package com.cyderia.android.exchange.databinding;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.business.beansbanner.BeansBannerView;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.exchange.R;
import com.cyderia.android.exchange.viewmodel.ExchangeAddressViewModel;
import com.cyderia.android.exchange.viewmodel.ExchangeConfirmPayViewModel;
import com.cyderia.android.exchange.viewmodel.ExchangeConfirmViewModel;
import com.cyderia.android.exchange.viewmodel.TmailCardConfirmViewModel;
import com.cyderia.android.exchange.viewmodel.YoukuConfirmViewModel;
import com.cyderia.android.widget.spannable.SpannableTextView;

/**
 * Each of the 30 binding slots holds a bound view (0 to 18), an included binding (19 to 23) or an
 * id-only view (24 to 29), and the constructor casts them by those indices.
 */
public class ExchangeConfirmActivityBinding extends ViewDataBinding {
    /**
     * 30 is the number of binding slots; it must equal the count passed to mapBindings in the
     * constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(30);
    private static final SparseIntArray sViewsWithIds;
    /**
     * executeBindings() copies this into a local once at its start, so a swap made during a pass
     * takes effect on the next pass.
     */
    private ExchangeConfirmViewModel mViewModel;
    /**
     * Created on first use and then reused. Each pass only retargets it with setValue(), so
     * mboundView12 keeps the same listener object across view model swaps.
     */
    private OnClickListenerImpl mViewModelExchangeTipAndClickAction;
    /**
     * Follows the same reuse pattern as the tip listener, for the submit action attached to
     * mboundView17.
     */
    private OnClickListenerImpl1 mViewModelSubmitOrderAndroidViewViewOnClickListener;
    // bits 0-16: observable fields, bit 17: view model, bit 18: full rebind; higher bits mark taken branches
    private long mDirtyFlags = -1;
    public final RelativeLayout paybarContainer;
    public final AnyImageView headerImage;
    public final SpannableTextView spannableText;
    public final View markedSeparatorTop;
    public final View markedSeparatorBottom;
    public final BeansBannerView beansBanner;
    public final TextView subtitleText;
    private final FrameLayout mboundView0;
    private final FrameLayout mboundView10;
    private final ExchangeAddressItemBinding addressItem;
    private final LinearLayout mboundView11;
    private final TextView mboundView12;
    private final LinearLayout mboundView13;
    private final LinearLayout mboundView14;
    private final View mboundView15;
    private final TextView mboundView16;
    private final LinearLayout mboundView17;
    private final CustomProgress mboundView18;
    private final ExchangeConfirmPaybarBinding paybar;
    private final TextView totalText;
    private final FrameLayout mboundView7;
    private final FrameLayout mboundView8;
    private final FrameLayout mboundView9;
    public final ImageView takeoutConfirmBottomImg;
    public final ImageView takeoutConfirmTopImg;
    public final ExchangeTakeoutCouponConfirmNameBinding takeoutCouponName;
    public final ImageView tmailCardConfirmBottomImg;
    public final ImageView tmailCardConfirmTopImg;
    public final ExchangeTmailCardConfirmNameBinding tmailCardName;
    public final ExchangeYoukuConfirmNameBinding youkuConfirmName;

    /**
     * Forwards taps on mboundView12 to showExchangeNotice on the view model it currently holds.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private ExchangeConfirmViewModel value;

        /**
         * Returning null for a null model lets the caller attach no listener at all, rather than
         * one whose onClick would dereference null.
         */
        public OnClickListenerImpl setValue(ExchangeConfirmViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // executeBindings() only calls setValue with a non-null model, so the instance handed
            // back and attached always holds one here.
            this.value.showExchangeNotice(view);
        }
    }

    /**
     * Forwards taps on mboundView17 to submitOrder on the view model it currently holds.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private ExchangeConfirmViewModel value;

        /**
         * Follows the same null rule as OnClickListenerImpl.setValue.
         */
        public OnClickListenerImpl1 setValue(ExchangeConfirmViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.submitOrder(view);
        }
    }

    static {
        // Each call gives the index of the view that hosts the include, the layout name, the
        // binding slot it fills and the layout resource. For example, the takeout coupon layout
        // sits inside view 9 and fills slot 22, so hiding mboundView9 also hides it.
        sIncludes.setIncludes(9, new String[]{"exchange_takeout_coupon_confirm_name"}, new int[]{22}, new int[]{R.layout.exchange_takeout_coupon_confirm_name});
        sIncludes.setIncludes(7, new String[]{"exchange_tmail_card_confirm_name"}, new int[]{20}, new int[]{R.layout.exchange_tmail_card_confirm_name});
        sIncludes.setIncludes(8, new String[]{"exchange_youku_confirm_name"}, new int[]{21}, new int[]{R.layout.exchange_youku_confirm_name});
        sIncludes.setIncludes(2, new String[]{"exchange_confirm_paybar"}, new int[]{19}, new int[]{R.layout.exchange_confirm_paybar});
        sIncludes.setIncludes(10, new String[]{"exchange_address_item"}, new int[]{23}, new int[]{R.layout.exchange_address_item});
        // These views carry only an id and no expressions. They are exposed as fields, but nothing
        // in executeBindings() writes to them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.exchange_confirm_activity_marked_seperator_1, 24);
        sViewsWithIds.put(R.id.exchange_confirm_activity_marked_seperator_2, 25);
        sViewsWithIds.put(R.id.tmail_card_confirm_top_img, 26);
        sViewsWithIds.put(R.id.tmail_card_confirm_bottom_img, 27);
        sViewsWithIds.put(R.id.takeout_confirm_top_img, 28);
        sViewsWithIds.put(R.id.takeout_confirm_bottom_img, 29);
    }

    /**
     * The 17 passed to the super constructor is the number of observable slots and must match
     * cases 0 to 16 in onFieldChange(int, Object, int). The 30 passed to mapBindings must match the size given
     * to sIncludes.
     */
    public ExchangeConfirmActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 17);
        // mapBindings walks the tree under root and fills the array by binding tag, or by the ids
        // in sViewsWithIds for slots 24 to 29.
        Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        this.paybarContainer = (RelativeLayout) bindings[2];
        // Views found by binding tag have that tag cleared once mapped. Id-only views and included
        // bindings are left as they are.
        this.paybarContainer.setTag(null);
        this.headerImage = (AnyImageView) bindings[3];
        this.headerImage.setTag(null);
        this.spannableText = (SpannableTextView) bindings[5];
        this.spannableText.setTag(null);
        this.markedSeparatorTop = (View) bindings[24];
        this.markedSeparatorBottom = (View) bindings[25];
        this.beansBanner = (BeansBannerView) bindings[1];
        this.beansBanner.setTag(null);
        this.subtitleText = (TextView) bindings[6];
        this.subtitleText.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (FrameLayout) bindings[10];
        this.mboundView10.setTag(null);
        // Included bindings manage their own views. This binding drives them only through
        // setViewModel() and their own invalidate and execute calls.
        this.addressItem = (ExchangeAddressItemBinding) bindings[23];
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (View) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (CustomProgress) bindings[18];
        this.mboundView18.setTag(null);
        this.paybar = (ExchangeConfirmPaybarBinding) bindings[19];
        this.totalText = (TextView) bindings[4];
        this.totalText.setTag(null);
        this.mboundView7 = (FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (FrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.takeoutConfirmBottomImg = (ImageView) bindings[29];
        this.takeoutConfirmTopImg = (ImageView) bindings[28];
        this.takeoutCouponName = (ExchangeTakeoutCouponConfirmNameBinding) bindings[22];
        this.tmailCardConfirmBottomImg = (ImageView) bindings[27];
        this.tmailCardConfirmTopImg = (ImageView) bindings[26];
        this.tmailCardName = (ExchangeTmailCardConfirmNameBinding) bindings[20];
        this.youkuConfirmName = (ExchangeYoukuConfirmNameBinding) bindings[21];
        // Ties root to this binding so the data binding library can find the binding from the
        // view.
        setRootTag(root);
        // This call comes last, after every field is assigned, because invalidateAll() calls into
        // the included bindings.
        invalidateAll();
    }

    /**
     * Marks a full rebind with only bit 18 (262144 = 1 << 18) and forwards the request to every
     * included binding. Bit 18 is in every mask in executeBindings(), so every view is rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any pending single-field bits, since bit 18
            // already covers them.
            this.mDirtyFlags = 262144;
        }
        // Each included binding gets its own full rebind, so its views are rewritten even if this
        // pass hands it the same view model.
        this.paybar.invalidateAll();
        this.tmailCardName.invalidateAll();
        this.youkuConfirmName.invalidateAll();
        this.takeoutCouponName.invalidateAll();
        this.addressItem.invalidateAll();
        requestRebind();
    }

    /**
     * Reports whether this binding or any included binding has pending changes. The local flags
     * are checked under the same lock that executeBindings() uses to clear them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.paybar.hasPendingBindings() || this.tmailCardName.hasPendingBindings() || this.youkuConfirmName.hasPendingBindings() || this.takeoutCouponName.hasPendingBindings() || this.addressItem.hasPendingBindings();
    }

    /**
     * The field is assigned before the lock is taken. Bit 17 (131072 = 1 << 17) is in every mask
     * that guards a view update, so the whole screen is refreshed, including click listeners and
     * included view models. A null model is accepted: texts become null, flags read false so those
     * views turn GONE, and the listeners are cleared.
     */
    public void setViewModel(ExchangeConfirmViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 131072;
        }
        notifyPropertyChanged(58);
        // requestRebind schedules executeBindings() rather than running it at once, so several
        // setter calls in a row are folded into one pass.
        super.requestRebind();
    }

    /**
     * Routes a change from observable slot localFieldId to the handler that sets its dirty bit. It
     * returns true only when a bit was set. The slot numbers must match the updateRegistration
     * calls in executeBindings().
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelImageUrl((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelSubtitle((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelProgress((ObservableInt) object, fieldId);
            case 3:
                return onChangeViewModelButtonEnabled((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelPieces((ObservableArrayList) object, fieldId);
            case 5:
                return onChangeViewModelPriceText((ObservableField) object, fieldId);
            case 6:
                return onChangeTmailCardName((ExchangeTmailCardConfirmNameBinding) object, fieldId);
            case 7:
                return onChangeYoukuName((ExchangeYoukuConfirmNameBinding) object, fieldId);
            case 8:
                return onChangeTakeoutName((ExchangeTakeoutCouponConfirmNameBinding) object, fieldId);
            case 9:
                return onChangeViewModelBottomVisible((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeViewModelSubtitleVisible((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeViewModelCouponVisible((ObservableBoolean) object, fieldId);
            case 12:
                return onChangeViewModelPriceVisible((ObservableBoolean) object, fieldId);
            case 13:
                return onChangeViewModelTakeoutVisible((ObservableBoolean) object, fieldId);
            case 14:
                return onChangeViewModelLoginOnly((ObservableBoolean) object, fieldId);
            case 15:
                return onChangeViewModelTmailCardVisible((ObservableBoolean) object, fieldId);
            case 16:
                return onChangeViewModelTotalText((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Slot 0, imageUrl. ObservableField reports set() with property id 0, so only that id counts.
     * Bit 0 (1) matches mask 0x60001 and reloads only headerImage.
     */
    private boolean onChangeViewModelImageUrl(ObservableField<String> ViewModelImageUrl, int fieldId) {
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

    /**
     * Slot 1, skuText. Bit 1 (2) matches 0x60002 and rewrites only the text of subtitleText; its
     * visibility comes from slot 10.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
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

    /**
     * Slot 2, backgroundColor. Bit 2 (4) re-reads the color and progressInfo together and rebinds
     * mboundView18, so progressInfo, which is not observed, is picked up only with a color change,
     * a model swap or a full rebind.
     */
    private boolean onChangeViewModelProgress(ObservableInt ViewModelProgress, int fieldId) {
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

    /**
     * Slot 3, addressEmpty. Bit 3 (8) matches 0x60008 and swaps the background drawable of
     * mboundView17.
     */
    private boolean onChangeViewModelButtonEnabled(ObservableBoolean ViewModelButtonEnabled, int fieldId) {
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

    /**
     * Slot 4, pricePieces. Any report with id 0 sets bit 4 (16), which matches 0x60010 and hands
     * the list to addPieces for spannableText.
     */
    private boolean onChangeViewModelPieces(ObservableArrayList<SpannableTextView.Piece> ViewModelPieces, int fieldId) {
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

    /**
     * Slot 5, trumpValidity. Bit 5 (32) matches 0x60020 and rewrites the text of mboundView16.
     */
    private boolean onChangeViewModelPriceText(ObservableField<String> ViewModelPriceText, int fieldId) {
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

    /**
     * Slots 6 to 8 watch included bindings. Their bits are set but no view update in executeBindings() tests
     * them.
     */
    private boolean onChangeTmailCardName(ExchangeTmailCardConfirmNameBinding TmailCardName, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 64;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeYoukuName(ExchangeYoukuConfirmNameBinding youkuName, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 128;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeTakeoutName(ExchangeTakeoutCouponConfirmNameBinding takeoutName, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 256;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 9, youkuMode. Bit 9 (512) matches 0x60200 and toggles mboundView8.
     */
    private boolean onChangeViewModelBottomVisible(ObservableBoolean ViewModelBottomVisible, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 512;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 10, skuSelected. Bit 10 (1024) matches 0x60400 and toggles subtitleText.
     */
    private boolean onChangeViewModelSubtitleVisible(ObservableBoolean ViewModelSubtitleVisible, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1024;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 11, trumpVisible. Bit 11 (2048) matches 0x60800 and toggles mboundView11.
     */
    private boolean onChangeViewModelCouponVisible(ObservableBoolean ViewModelCouponVisible, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2048;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 12 observes the same trumpVisible field as slot 11. Its bit 12 (4096) matches 0x61000
     * and toggles mboundView16, so the price line and mboundView11 follow one value.
     */
    private boolean onChangeViewModelPriceVisible(ObservableBoolean ViewModelPriceVisible, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4096;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 13, addressEnabled. Bit 13 (8192) matches 0x62000 and toggles mboundView10, which hosts
     * the address include.
     */
    private boolean onChangeViewModelTakeoutVisible(ObservableBoolean ViewModelTakeoutVisible, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8192;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 14, loginOnlyMode. Bit 14 (16384) matches both 0x64000 and 0x6c000, so it updates
     * mboundView14 and mboundView9 and also recomputes mboundView15, which depends on the tmail
     * card flag as well.
     */
    private boolean onChangeViewModelLoginOnly(ObservableBoolean ViewModelLoginOnly, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 16384;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 15, tmailCardMode. Bit 15 (32768) matches 0x68000 and 0x6c000, updating mboundView13,
     * mboundView7 and mboundView15.
     */
    private boolean onChangeViewModelTmailCardVisible(ObservableBoolean ViewModelTmailCardVisible, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 32768;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 16, title. Bit 16 (65536) matches 0x70000 and rewrites totalText.
     */
    private boolean onChangeViewModelTotalText(ObservableField<String> ViewModelTotalText, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 65536;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Works in two phases. First it reads from the model only what the dirty bits call for,
     * re-registering each slot it reads. Then it writes only the views whose masks match. Every
     * mask includes bits 17 and 18 (0x60000), so a model swap or full rebind rewrites everything,
     * while a single field change touches only its own views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags under the lock means a change that arrives while views
            // are being written sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ExchangeConfirmViewModel viewModel = this.mViewModel;
        // Some locals start at null or 0 because a branch below can leave them untouched while a
        // later setter guarded by the same mask still passes them on. For example,
        // viewModelProgressGet stays 0 when backgroundColor is null.
        ObservableField<String> viewModelImageUrl = null;
        Drawable viewModelButtonEnabledDrawable = null;
        ExchangeAddressViewModel viewModelAddressViewModel = null;
        int viewModelProgressGet = 0;
        TmailCardConfirmViewModel viewModelTmailCardViewModel = null;
        YoukuConfirmViewModel viewModelYoukuViewModel = null;
        ObservableBoolean viewModelLoginOnly = null;
        OnClickListenerImpl1 viewModelSubmitOrderListener = null;
        BeansBannerView.SelectListener viewModelSelectListener = null;
        ProgressInfo viewModelProgressInfo;
        int viewModelSubtitleVisibility;
        String viewModelSubtitleGet;
        String viewModelTotalTextGet;
        ObservableArrayList<SpannableTextView.Piece> viewModelPieces;
        OnClickListenerImpl viewModelTipClickListener;
        int viewModelTmailCardVisibility;
        String viewModelImageUrlGet;
        int viewModelCouponVisibility;
        boolean viewModelTmailCardVisibleGet;
        int viewModelLoginOnlyVisibility;
        int viewModelPriceVisibility;
        String viewModelPriceTextGet;
        ExchangeConfirmPayViewModel viewModelPayViewModel;
        int viewModelTakeoutVisibility;
        int viewModelBottomVisibility;
        boolean viewModelLoginOnlyGet;
        // 0x7fe3f covers bits 0 to 5 and 9 to 18. If only bits 6 to 8 are set, nothing is read and
        // the final else gives every local its default.
        if ((0x7fe3fL & dirtyFlags) != 0) {
            // Each block below tests its slot bit together with 0x60000, reads the field,
            // re-registers the slot and gets the value, falling back to null or false when the
            // model or the field is null.
            if ((0x60001L & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelImageUrl = viewModel.imageUrl;
                }
                // updateRegistration moves the slot's listener to the current field object, so
                // after a model swap the old model's field no longer drives this binding; passing
                // null just drops the slot.
                updateRegistration(0, viewModelImageUrl);
                if (viewModelImageUrl != null) {
                    viewModelImageUrlGet = viewModelImageUrl.get();
                } else {
                    viewModelImageUrlGet = null;
                }
            } else {
                viewModelImageUrlGet = null;
            }
            if ((0x60002L & dirtyFlags) != 0) {
                ObservableField<String> viewModelSubtitle;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.skuText;
                } else {
                    viewModelSubtitle = null;
                }
                updateRegistration(1, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.get();
                } else {
                    viewModelSubtitleGet = null;
                }
            } else {
                viewModelSubtitleGet = null;
            }
            // Listeners, sub view models and the banner listener change only with the model
            // itself, so this block needs only bit 17 or 18 plus a non-null model.
            if ((0x60000L & dirtyFlags) != 0 && viewModel != null) {
                OnClickListenerImpl tipClickListener;
                if (this.mViewModelExchangeTipAndClickAction == null) {
                    tipClickListener = new OnClickListenerImpl();
                    this.mViewModelExchangeTipAndClickAction = tipClickListener;
                } else {
                    tipClickListener = this.mViewModelExchangeTipAndClickAction;
                }
                // With a null model this block is skipped and the listener locals stay null, so
                // the setters below remove both click handlers.
                viewModelTipClickListener = tipClickListener.setValue(viewModel);
                viewModelAddressViewModel = viewModel.addressViewModel;
                viewModelPayViewModel = viewModel.payViewModel;
                viewModelTmailCardViewModel = viewModel.tmailCardViewModel;
                viewModelYoukuViewModel = viewModel.youkuViewModel;
                OnClickListenerImpl1 submitOrderListener;
                if (this.mViewModelSubmitOrderAndroidViewViewOnClickListener == null) {
                    submitOrderListener = new OnClickListenerImpl1();
                    this.mViewModelSubmitOrderAndroidViewViewOnClickListener = submitOrderListener;
                } else {
                    submitOrderListener = this.mViewModelSubmitOrderAndroidViewViewOnClickListener;
                }
                viewModelSubmitOrderListener = submitOrderListener.setValue(viewModel);
                viewModelSelectListener = viewModel.bannerSelectListener;
            } else {
                viewModelPayViewModel = null;
                viewModelTipClickListener = null;
            }
            if ((0x60004L & dirtyFlags) != 0) {
                ObservableInt viewModelProgress;
                if (viewModel != null) {
                    // The progress slot observes backgroundColor; progressInfo is a plain field
                    // read alongside it.
                    viewModelProgress = viewModel.backgroundColor;
                    viewModelProgressInfo = viewModel.progressInfo;
                } else {
                    viewModelProgressInfo = null;
                    viewModelProgress = null;
                }
                updateRegistration(2, viewModelProgress);
                if (viewModelProgress != null) {
                    // If backgroundColor itself is null, the color passed on stays 0.
                    viewModelProgressGet = viewModelProgress.get();
                }
            } else {
                viewModelProgressInfo = null;
            }
            if ((0x60008L & dirtyFlags) != 0) {
                ObservableBoolean viewModelButtonEnabled;
                if (viewModel != null) {
                    viewModelButtonEnabled = viewModel.addressEmpty;
                } else {
                    viewModelButtonEnabled = null;
                }
                updateRegistration(3, viewModelButtonEnabled);
                boolean viewModelButtonEnabledGet;
                if (viewModelButtonEnabled != null) {
                    viewModelButtonEnabledGet = viewModelButtonEnabled.get();
                } else {
                    viewModelButtonEnabledGet = false;
                }
                // Records the branch taken in the local copy only; mDirtyFlags was already zeroed,
                // so these higher bits last for this pass alone.
                if ((0x60008L & dirtyFlags) != 0) {
                    if (viewModelButtonEnabledGet) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                // addressEmpty true selects connect_exchange_disable_phone_btn_bg and false
                // selects buy_coupon_confirm_btn_bg, both resolved through mboundView17.
                viewModelButtonEnabledDrawable = viewModelButtonEnabledGet ? DynamicUtil.getDrawableFromResource(this.mboundView17, R.drawable.connect_exchange_disable_phone_btn_bg)
                        : DynamicUtil.getDrawableFromResource(this.mboundView17, R.drawable.buy_coupon_confirm_btn_bg);
            }
            if ((0x60010L & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelPieces = viewModel.pricePieces;
                } else {
                    viewModelPieces = null;
                }
                // Only the list reference is registered; its contents reach the view when
                // addPieces runs below.
                updateRegistration(4, viewModelPieces);
            } else {
                viewModelPieces = null;
            }
            if ((0x60020L & dirtyFlags) != 0) {
                ObservableField<String> viewModelPriceText;
                if (viewModel != null) {
                    viewModelPriceText = viewModel.trumpValidity;
                } else {
                    viewModelPriceText = null;
                }
                updateRegistration(5, viewModelPriceText);
                if (viewModelPriceText != null) {
                    viewModelPriceTextGet = viewModelPriceText.get();
                } else {
                    viewModelPriceTextGet = null;
                }
            } else {
                viewModelPriceTextGet = null;
            }
            if ((0x60200L & dirtyFlags) != 0) {
                ObservableBoolean viewModelBottomVisible;
                if (viewModel != null) {
                    viewModelBottomVisible = viewModel.youkuMode;
                } else {
                    viewModelBottomVisible = null;
                }
                updateRegistration(9, viewModelBottomVisible);
                boolean viewModelBottomVisibleGet;
                if (viewModelBottomVisible != null) {
                    viewModelBottomVisibleGet = viewModelBottomVisible.get();
                } else {
                    viewModelBottomVisibleGet = false;
                }
                if ((0x60200L & dirtyFlags) != 0) {
                    if (viewModelBottomVisibleGet) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
                // 0 is View.VISIBLE and 8 is View.GONE, so a null or false youkuMode hides
                // mboundView8.
                viewModelBottomVisibility = viewModelBottomVisibleGet ? 0 : 8;
            } else {
                // This 0 is never written to a view, because the matching setVisibility call is
                // guarded by the same mask.
                viewModelBottomVisibility = 0;
            }
            if ((0x60400L & dirtyFlags) != 0) {
                ObservableBoolean viewModelSubtitleVisible;
                if (viewModel != null) {
                    viewModelSubtitleVisible = viewModel.skuSelected;
                } else {
                    viewModelSubtitleVisible = null;
                }
                updateRegistration(10, viewModelSubtitleVisible);
                boolean viewModelSubtitleVisibleGet;
                if (viewModelSubtitleVisible != null) {
                    viewModelSubtitleVisibleGet = viewModelSubtitleVisible.get();
                } else {
                    viewModelSubtitleVisibleGet = false;
                }
                if ((0x60400L & dirtyFlags) != 0) {
                    if (viewModelSubtitleVisibleGet) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                // A false skuSelected hides subtitleText even when skuText holds a value.
                viewModelSubtitleVisibility = viewModelSubtitleVisibleGet ? 0 : 8;
            } else {
                viewModelSubtitleVisibility = 0;
            }
            if ((0x60800L & dirtyFlags) != 0) {
                ObservableBoolean viewModelCouponVisible;
                if (viewModel != null) {
                    viewModelCouponVisible = viewModel.trumpVisible;
                } else {
                    viewModelCouponVisible = null;
                }
                updateRegistration(11, viewModelCouponVisible);
                boolean viewModelCouponVisibleGet;
                if (viewModelCouponVisible != null) {
                    viewModelCouponVisibleGet = viewModelCouponVisible.get();
                } else {
                    viewModelCouponVisibleGet = false;
                }
                if ((0x60800L & dirtyFlags) != 0) {
                    if (viewModelCouponVisibleGet) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
                viewModelCouponVisibility = viewModelCouponVisibleGet ? 0 : 8;
            } else {
                viewModelCouponVisibility = 0;
            }
            if ((0x61000L & dirtyFlags) != 0) {
                ObservableBoolean viewModelPriceVisible;
                if (viewModel != null) {
                    // Reads trumpVisible, the same field the coupon block uses, under its own slot
                    // 12.
                    viewModelPriceVisible = viewModel.trumpVisible;
                } else {
                    viewModelPriceVisible = null;
                }
                updateRegistration(12, viewModelPriceVisible);
                boolean viewModelPriceVisibleGet;
                if (viewModelPriceVisible != null) {
                    viewModelPriceVisibleGet = viewModelPriceVisible.get();
                } else {
                    viewModelPriceVisibleGet = false;
                }
                if ((0x61000L & dirtyFlags) != 0) {
                    if (viewModelPriceVisibleGet) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                viewModelPriceVisibility = viewModelPriceVisibleGet ? 0 : 8;
            } else {
                viewModelPriceVisibility = 0;
            }
            if ((0x62000L & dirtyFlags) != 0) {
                ObservableBoolean viewModelTakeoutVisible;
                if (viewModel != null) {
                    viewModelTakeoutVisible = viewModel.addressEnabled;
                } else {
                    viewModelTakeoutVisible = null;
                }
                updateRegistration(13, viewModelTakeoutVisible);
                boolean viewModelTakeoutVisibleGet;
                if (viewModelTakeoutVisible != null) {
                    viewModelTakeoutVisibleGet = viewModelTakeoutVisible.get();
                } else {
                    viewModelTakeoutVisibleGet = false;
                }
                if ((0x62000L & dirtyFlags) != 0) {
                    if (viewModelTakeoutVisibleGet) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                // addressEnabled true shows mboundView10, the host of the address include.
                viewModelTakeoutVisibility = viewModelTakeoutVisibleGet ? 0 : 8;
            } else {
                viewModelTakeoutVisibility = 0;
            }
            if ((0x64000L & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelLoginOnly = viewModel.loginOnlyMode;
                } else {
                    viewModelLoginOnly = null;
                }
                updateRegistration(14, viewModelLoginOnly);
                if (viewModelLoginOnly != null) {
                    viewModelLoginOnlyGet = viewModelLoginOnly.get();
                } else {
                    viewModelLoginOnlyGet = false;
                }
                if ((0x64000L & dirtyFlags) != 0) {
                    if (viewModelLoginOnlyGet) {
                        dirtyFlags = 0x400000000L | dirtyFlags;
                    } else {
                        dirtyFlags = 0x200000000L | dirtyFlags;
                    }
                }
                // loginOnly true shows mboundView14 and mboundView9; the combined flag below
                // inverts the sense for mboundView15.
                if (viewModelLoginOnlyGet) {
                    viewModelLoginOnlyVisibility = 0;
                } else {
                    viewModelLoginOnlyVisibility = 8;
                }
            } else {
                viewModelLoginOnlyVisibility = 0;
                // Left false when bit 14 is clean; the block after this if-else re-reads it when
                // the tmail card turns out to be hidden.
                viewModelLoginOnlyGet = false;
            }
            // The tmail card flag is read when either it or loginOnlyMode changed, since
            // mboundView15 combines both. 0x6c000 is bits 14, 15, 17 and 18.
            if ((0x6c000L & dirtyFlags) != 0) {
                ObservableBoolean viewModelTmailCardVisible;
                if (viewModel != null) {
                    viewModelTmailCardVisible = viewModel.tmailCardMode;
                } else {
                    viewModelTmailCardVisible = null;
                }
                updateRegistration(15, viewModelTmailCardVisible);
                if (viewModelTmailCardVisible != null) {
                    viewModelTmailCardVisibleGet = viewModelTmailCardVisible.get();
                } else {
                    viewModelTmailCardVisibleGet = false;
                }
                // The narrower mask 0x68000 (bits 15, 17 and 18) decides whether mboundView13 and
                // mboundView7 get rewritten.
                if ((0x68000L & dirtyFlags) != 0) {
                    if (viewModelTmailCardVisibleGet) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                if ((0x6c000L & dirtyFlags) != 0) {
                    // Bit 37 (0x2000000000) is set when the card is hidden and triggers the
                    // re-read of loginOnlyMode below.
                    if (viewModelTmailCardVisibleGet) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
                // If bit 14 alone led here, 0x68000 & 0x4000 is 0, so this value is not applied.
                if ((0x68000L & dirtyFlags) != 0) {
                    viewModelTmailCardVisibility = viewModelTmailCardVisibleGet ? 0 : 8;
                } else {
                    viewModelTmailCardVisibility = 0;
                }
            } else {
                viewModelTmailCardVisibleGet = false;
                viewModelTmailCardVisibility = 0;
            }
            if ((0x70000L & dirtyFlags) != 0) {
                ObservableField<String> viewModelTotalText;
                if (viewModel != null) {
                    viewModelTotalText = viewModel.title;
                } else {
                    viewModelTotalText = null;
                }
                updateRegistration(16, viewModelTotalText);
                if (viewModelTotalText != null) {
                    viewModelTotalTextGet = viewModelTotalText.get();
                } else {
                    viewModelTotalTextGet = null;
                }
            } else {
                viewModelTotalTextGet = null;
            }
        } else {
            // Reached only when no bit outside 6 to 8 is set. Every view setter below is then
            // skipped, and only the included bindings are flushed.
            viewModelBottomVisibility = 0;
            viewModelLoginOnlyVisibility = 0;
            viewModelSelectListener = null;
            viewModelCouponVisibility = 0;
            viewModelPriceTextGet = null;
            viewModelTmailCardVisibleGet = false;
            viewModelSubmitOrderListener = null;
            viewModelLoginOnly = null;
            viewModelTmailCardViewModel = null;
            viewModelProgressInfo = null;
            viewModelYoukuViewModel = null;
            viewModelTakeoutVisibility = 0;
            viewModelPayViewModel = null;
            viewModelProgressGet = 0;
            viewModelLoginOnlyGet = false;
            viewModelSubtitleVisibility = 0;
            viewModelSubtitleGet = null;
            viewModelTotalTextGet = null;
            viewModelAddressViewModel = null;
            viewModelPieces = null;
            viewModelTmailCardVisibility = 0;
            viewModelTipClickListener = null;
            viewModelButtonEnabledDrawable = null;
            viewModelPriceVisibility = 0;
            viewModelImageUrlGet = null;
        }
        // login-only flag is also needed when the tmail card is hidden
        if ((0x2000000000L & dirtyFlags) != 0) {
            // Needed because when only bit 15 is dirty, the loginOnly block above was skipped and
            // viewModelLoginOnlyGet was left false. Example: tmailCardMode becomes false while
            // loginOnlyMode is true; flags hold 0x8000, bit 37 gets set, loginOnly is read as
            // true, and mboundView15 ends up GONE.
            if (viewModel != null) {
                viewModelLoginOnly = viewModel.loginOnlyMode;
            }
            // Registers slot 14 with the current loginOnlyMode field, just as the loginOnly block
            // would.
            updateRegistration(14, viewModelLoginOnly);
            if (viewModelLoginOnly != null) {
                viewModelLoginOnlyGet = viewModelLoginOnly.get();
            }
            if ((0x64000L & dirtyFlags) != 0) {
                if (viewModelLoginOnlyGet) {
                    dirtyFlags = 0x400000000L | dirtyFlags;
                } else {
                    dirtyFlags = 0x200000000L | dirtyFlags;
                }
            }
        }
        // mboundView15 is shown only when both tmailCardMode and loginOnlyMode are false: a
        // visible card forces the flag to true, and a true flag yields 8. Example: card false and
        // login-only false give 0; card true gives 8 whatever login-only holds.
        int viewModelTmailCardOrLoginOnlyVisibility;
        if ((0x6c000L & dirtyFlags) != 0) {
            if (viewModelTmailCardVisibleGet) {
                // Only this local changes; mboundView14 and mboundView9 take their visibility from
                // viewModelLoginOnlyVisibility, already computed from the real value.
                viewModelLoginOnlyGet = true;
            }
            if ((0x6c000L & dirtyFlags) != 0) {
                if (viewModelLoginOnlyGet) {
                    dirtyFlags = 0x40000000L | dirtyFlags;
                } else {
                    dirtyFlags = 0x20000000L | dirtyFlags;
                }
            }
            viewModelTmailCardOrLoginOnlyVisibility = viewModelLoginOnlyGet ? 8 : 0;
        } else {
            viewModelTmailCardOrLoginOnlyVisibility = 0;
        }
        // Each setter from here on is guarded by the same mask as the read that produced its
        // value.
        if ((0x60001L & dirtyFlags) != 0) {
            DataBindingAdapter.renderAnyImageUrl(this.headerImage, viewModelImageUrlGet);
        }
        if ((0x60010L & dirtyFlags) != 0) {
            DataBindingAdapter.addPieces(this.spannableText, viewModelPieces);
        }
        if ((0x60000L & dirtyFlags) != 0) {
            // Runs only on a model swap or full rebind. A null model clears both click listeners
            // and passes null to the included view models.
            DataBindingAdapter.setSelectListener(this.beansBanner, viewModelSelectListener);
            this.addressItem.setViewModel(viewModelAddressViewModel);
            this.mboundView12.setOnClickListener(viewModelTipClickListener);
            this.mboundView17.setOnClickListener(viewModelSubmitOrderListener);
            this.paybar.setViewModel(viewModelPayViewModel);
            this.tmailCardName.setViewModel(viewModelTmailCardViewModel);
            this.youkuConfirmName.setViewModel(viewModelYoukuViewModel);
        }
        if ((0x60002L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGet);
        }
        if ((0x60400L & dirtyFlags) != 0) {
            this.subtitleText.setVisibility(viewModelSubtitleVisibility);
        }
        if ((0x62000L & dirtyFlags) != 0) {
            this.mboundView10.setVisibility(viewModelTakeoutVisibility);
        }
        if ((0x60800L & dirtyFlags) != 0) {
            this.mboundView11.setVisibility(viewModelCouponVisibility);
        }
        // The tmail card flag drives two views: mboundView13 and mboundView7, which hosts the
        // tmail card name include.
        if ((0x68000L & dirtyFlags) != 0) {
            this.mboundView13.setVisibility(viewModelTmailCardVisibility);
            this.mboundView7.setVisibility(viewModelTmailCardVisibility);
        }
        // mboundView9 hosts the takeout coupon include, so login-only mode also decides whether
        // that include shows.
        if ((0x64000L & dirtyFlags) != 0) {
            this.mboundView14.setVisibility(viewModelLoginOnlyVisibility);
            this.mboundView9.setVisibility(viewModelLoginOnlyVisibility);
        }
        if ((0x6c000L & dirtyFlags) != 0) {
            this.mboundView15.setVisibility(viewModelTmailCardOrLoginOnlyVisibility);
        }
        if ((0x60020L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView16, viewModelPriceTextGet);
        }
        if ((0x61000L & dirtyFlags) != 0) {
            this.mboundView16.setVisibility(viewModelPriceVisibility);
        }
        if ((0x60008L & dirtyFlags) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView17, viewModelButtonEnabledDrawable);
        }
        if ((0x60004L & dirtyFlags) != 0) {
            // The color and the progress info are passed together; both were read under mask
            // 0x60004.
            DataBindingAdapter.bindProgressInfoWithColor(this.mboundView18, viewModelProgressInfo, viewModelProgressGet);
        }
        if ((0x70000L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.totalText, viewModelTotalTextGet);
        }
        if ((0x60200L & dirtyFlags) != 0) {
            this.mboundView8.setVisibility(viewModelBottomVisibility);
        }
        // Included bindings are flushed last, after this pass may have handed them new view
        // models, so their views reflect those models in the same pass.
        this.paybar.executePendingBindings();
        this.tmailCardName.executePendingBindings();
        this.youkuConfirmName.executePendingBindings();
        this.takeoutCouponName.executePendingBindings();
        this.addressItem.executePendingBindings();
    }

    /**
     * Accepts only a root tagged "layout/exchange_confirm_activity_0". Any other view, including
     * an untagged one, makes it throw with the actual tag in the message.
     */
    public static ExchangeConfirmActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/exchange_confirm_activity_0".equals(view.getTag())) {
            return new ExchangeConfirmActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
