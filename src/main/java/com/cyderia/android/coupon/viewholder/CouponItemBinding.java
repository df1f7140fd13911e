/*
 * Keeps the views of one coupon list row in step with a CouponItemViewModel. The view model's
 * twelve observables are registered under slots 0 to 11. When one changes, onFieldChange sets that
 * slot's bit in dirtyFlags and a rebind follows. executeBindings then takes and clears the flags
 * under a lock, reads and re-registers only the observables whose bits are set, and writes only
 * the views those values drive. Setting a new view model, or invalidating everything, sets a bit
 * contained in every mask. That makes every observable be re-read and the four click listeners be
 * pointed at the current view model.
 */
package com.cyderia.android.coupon.viewholder;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.coupon.R;
import com.cyderia.android.widget.autofittextview.AutofitTextView;

public class CouponItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the ids of views that are located by resource id rather than by binding tag to their
     * slots in the array mapBindings returns. The static block places them at 13 and 14.
     */
    private static final SparseIntArray viewsWithIds;
    public final AnyImageView checkboxImage;
    public final LinearLayout detailInfoLayout;
    public final AnyImageView iconImage;
    public final AutofitTextView validityText;
    public final TextView giftText;
    public final FrameLayout itemContentLayout;
    public final LinearLayout rootLayout;
    private final FrameLayout selectLayout;
    private final ImageView backgroundImage;
    private final AnyImageView usedImage;
    private final LinearLayout detailLayout;
    private final TextView shopNameText;
    private final TextView useButton;
    public final TextView valueDescText;
    public final TextView countText;
    /**
     * One bit per pending change: 1 isUsed, 2 iconUrl, 4 shopName, 8 countText, 16 valueDesc, 32
     * showDetail, 64 checkboxIcon, 128 validity, 256 giftText, 512 isShowDeleted, 1024 hasGift,
     * 2048 backgroundRes, 4096 a new view model, 8192 a full invalidation. Every mask in
     * executeBindings is its own bit plus 4096 and 8192, for example 12289 = 1 + 12288, so either
     * of the last two forces all work. All reads and writes of this field hold the lock on this
     * binding.
     */
    private long dirtyFlags;
    private CouponItemViewModel viewModel;
    private CouponItemBinding.OnClickListenerImpl clickListenerImpl;
    private CouponItemBinding.OnClickListenerImpl1 clickListenerImpl1;
    private CouponItemBinding.OnClickListenerImpl2 clickListenerImpl2;
    private CouponItemBinding.OnClickListenerImpl3 clickListenerImpl3;

    public CouponItemBinding(DataBindingComponent bindingComponent, View root) {
        // 12 is the number of observable slots, matching cases 0 to 11 in onFieldChange.
        super(bindingComponent, root, 12);
        // Starts with every bit set; the invalidateAll call at the end of the constructor replaces
        // it with 8192.
        this.dirtyFlags = -1L;
        // Fills 15 slots. Slots 0 to 12 come from the binding tags in the layout, and 13 and 14
        // come from viewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 15, includedLayouts, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkboxImage = (AnyImageView) bindings[2];
        this.checkboxImage.setTag(null);
        // The two views found by id carry no binding tag, so unlike the others they get no
        // setTag(null).
        this.detailInfoLayout = (LinearLayout) bindings[14];
        this.iconImage = (AnyImageView) bindings[6];
        this.iconImage.setTag(null);
        this.validityText = (AutofitTextView) bindings[12];
        this.validityText.setTag(null);
        this.giftText = (TextView) bindings[11];
        this.giftText.setTag(null);
        this.itemContentLayout = (FrameLayout) bindings[13];
        this.selectLayout = (FrameLayout) bindings[1];
        this.selectLayout.setTag(null);
        this.backgroundImage = (ImageView) bindings[3];
        this.backgroundImage.setTag(null);
        this.usedImage = (AnyImageView) bindings[4];
        this.usedImage.setTag(null);
        this.detailLayout = (LinearLayout) bindings[5];
        this.detailLayout.setTag(null);
        this.shopNameText = (TextView) bindings[7];
        this.shopNameText.setTag(null);
        this.useButton = (TextView) bindings[8];
        this.useButton.setTag(null);
        this.valueDescText = (TextView) bindings[9];
        this.valueDescText.setTag(null);
        this.countText = (TextView) bindings[10];
        this.countText.setTag(null);
        // Stores this binding on the root view so that it can be looked up from that view later.
        this.setRootTag(root);
        // Schedules the first pass, which with only the full-invalidation bit set runs every read
        // and write block.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 8192 is enough because every mask in executeBindings contains it. Any bits
            // pending before are covered by that one bit.
            this.dirtyFlags = 8192L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void setViewModel(CouponItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 4096 is in every mask. The next pass therefore re-reads all twelve observables from
            // the new view model, moves each registration to them, and repoints the click
            // listeners.
            this.dirtyFlags |= 4096L;
        }

        // Notifies property-change listeners of this binding under id 36 before asking for a
        // rebind.
        this.notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onIsUsedChanged((ObservableBoolean) object, fieldId);
            case 1:
                return this.onIconUrlChanged((ObservableField) object, fieldId);
            case 2:
                return this.onShopNameChanged((ObservableField) object, fieldId);
            case 3:
                return this.onCountTextChanged((ObservableField) object, fieldId);
            case 4:
                return this.onValueDescChanged((ObservableField) object, fieldId);
            case 5:
                return this.onShowDetailChanged((ObservableBoolean) object, fieldId);
            case 6:
                return this.onCheckboxIconChanged((ObservableInt) object, fieldId);
            case 7:
                return this.onValidityChanged((ObservableField) object, fieldId);
            case 8:
                return this.onGiftTextChanged((ObservableField) object, fieldId);
            case 9:
                return this.onIsShowDeletedChanged((ObservableBoolean) object, fieldId);
            case 10:
                return this.onHasGiftChanged((ObservableBoolean) object, fieldId);
            case 11:
                return this.onBackgroundResChanged((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onIsUsedChanged(ObservableBoolean field, int fieldId) {
        // ObservableBoolean, ObservableField and ObservableInt report a set() with fieldId 0, the
        // whole-value id, so only that case sets the bit. Any other id is ignored and causes no
        // rebind. The eleven handlers below follow the same pattern, each with its own bit.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }

                return true;
            default:
                return false;
        }
    }

    private boolean onIconUrlChanged(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }

                return true;
            default:
                return false;
        }
    }

    private boolean onShopNameChanged(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                }

                return true;
            default:
                return false;
        }
    }

    private boolean onCountTextChanged(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 8L;
                }

                return true;
            default:
                return false;
        }
    }

    private boolean onValueDescChanged(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 16L;
                }

                return true;
            default:
                return false;
        }
    }

    private boolean onShowDetailChanged(ObservableBoolean field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 32L;
                }

                return true;
            default:
                return false;
        }
    }

    private boolean onCheckboxIconChanged(ObservableInt field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 64L;
                }

                return true;
            default:
                return false;
        }
    }

    private boolean onValidityChanged(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 128L;
                }

                return true;
            default:
                return false;
        }
    }

    private boolean onGiftTextChanged(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 256L;
                }

                return true;
            default:
                return false;
        }
    }

    private boolean onIsShowDeletedChanged(ObservableBoolean field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 512L;
                }

                return true;
            default:
                return false;
        }
    }

    private boolean onHasGiftChanged(ObservableBoolean field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1024L;
                }

                return true;
            default:
                return false;
        }
    }

    private boolean onBackgroundResChanged(ObservableInt field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2048L;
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
            dirtyFlags = this.dirtyFlags;
            // Clearing inside the same lock means a change that lands while views are being
            // updated sets a fresh bit. The following pass then handles it rather than losing it.
            this.dirtyFlags = 0L;
        }

        CouponItemBinding.OnClickListenerImpl viewModelOnObtainClickAndroidViewViewAnonymousClassAnyImageView = null;
        boolean viewModelIsShowDeletedBoolean2 = false;
        CouponItemBinding.OnClickListenerImpl1 viewModelOnDetailClickAndroidViewViewAnonymousClassAnyImageView1 = null;
        String viewModelValueDescString = null;
        String viewModelShopNameString = null;
        int viewModelBackgroundResInt = 0;
        CouponItemBinding.OnClickListenerImpl2 viewModelOnUseClickAndroidViewViewAnonymousClassAnyImageView3 = null;
        boolean viewModelShowDetailBoolean2 = false;
        String viewModelIconUrlString = null;
        boolean viewModelHasGiftBoolean1 = false;
        int viewModelHasGiftInt1 = 0;
        // If the view model is null, every observable local stays null. The registrations are then
        // dropped, and views receive null text, resource 0 and visibility 8.
        CouponItemViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelGiftTextObservableField = null;
        String viewModelGiftTextString = null;
        CouponItemBinding.OnClickListenerImpl3 viewModelToggleSelectAndroidViewViewAnonymousClassAnyImageView = null;
        ObservableInt viewModelCheckboxIconObservableInt = null;
        int viewModelCheckboxIconInt = 0;
        ObservableField<String> viewModelIconUrlObservableField = null;
        ObservableField<String> viewModelValueDescObservableField = null;
        ObservableBoolean viewModelShowDetailObservableBoolean1 = null;
        String viewModelCountTextString = null;
        ObservableBoolean viewModelIsShowDeletedObservableBoolean1 = null;
        String viewModelValidityString = null;
        ObservableField<String> viewModelShopNameObservableField = null;
        int viewModelShowDetailInt1 = 0;
        ObservableField<String> viewModelCountTextObservableField = null;
        int viewModelIsShowDeletedInt2 = 0;
        ObservableField<String> viewModelValidityObservableField = null;
        boolean viewModelIsUsedBoolean2 = false;
        ObservableInt viewModelBackgroundResObservableInt = null;
        ObservableBoolean viewModelHasGiftObservableBoolean1 = null;
        int viewModelIsUsedInt1 = 0;
        ObservableBoolean viewModelIsUsedObservableBoolean = null;
        // 16383 covers bits 1 through 8192, so this is true for any pending change at all.
        if ((dirtyFlags & 16383L) != 0L) {
            // 12289 is isUsed's bit 1 plus 4096 and 8192. Each block below uses the same shape
            // with its own bit.
            if ((dirtyFlags & 12289L) != 0L) {
                if (viewModel != null) {
                    viewModelIsUsedObservableBoolean = viewModel.isUsed;
                }

                // Moves slot 0's listener to the current observable, or unregisters it when null,
                // so that onFieldChange case 0 follows the view model in use.
                this.updateRegistration(0, viewModelIsUsedObservableBoolean);
                if (viewModelIsUsedObservableBoolean != null) {
                    viewModelIsUsedBoolean2 = viewModelIsUsedObservableBoolean.get();
                }

                if ((dirtyFlags & 12289L) != 0L) {
                    if (viewModelIsUsedBoolean2) {
                        // These higher bits go only into the local copy and are not read again in
                        // this method.
                        dirtyFlags |= 2097152L;
                    } else {
                        dirtyFlags |= 1048576L;
                    }
                }

                // 0 and 8 are View.VISIBLE and View.GONE. isUsed true shows usedImage; false
                // removes it from layout.
                viewModelIsUsedInt1 = viewModelIsUsedBoolean2 ? 0 : 8;
            }

            // Listeners are rebuilt only for a new view model or a full invalidation, and only
            // when the view model is non-null. Otherwise the locals stay null and the four views
            // lose their listeners in the write phase.
            if ((dirtyFlags & 12288L) != 0L && viewModel != null) {
                if (this.clickListenerImpl == null) {
                    // The listener objects are created once per binding and then reused;
                    // setViewModel only repoints them.
                    this.clickListenerImpl = new CouponItemBinding.OnClickListenerImpl();
                }

                viewModelOnObtainClickAndroidViewViewAnonymousClassAnyImageView = this.clickListenerImpl.setViewModel(viewModel);
                if (this.clickListenerImpl1 == null) {
                    this.clickListenerImpl1 = new CouponItemBinding.OnClickListenerImpl1();
                }

                viewModelOnDetailClickAndroidViewViewAnonymousClassAnyImageView1 = this.clickListenerImpl1.setViewModel(viewModel);
                if (this.clickListenerImpl2 == null) {
                    this.clickListenerImpl2 = new CouponItemBinding.OnClickListenerImpl2();
                }

                viewModelOnUseClickAndroidViewViewAnonymousClassAnyImageView3 = this.clickListenerImpl2.setViewModel(viewModel);
                if (this.clickListenerImpl3 == null) {
                    this.clickListenerImpl3 = new CouponItemBinding.OnClickListenerImpl3();
                }

                viewModelToggleSelectAndroidViewViewAnonymousClassAnyImageView = this.clickListenerImpl3.setViewModel(viewModel);
            }

            if ((dirtyFlags & 12290L) != 0L) {
                if (viewModel != null) {
                    viewModelIconUrlObservableField = viewModel.iconUrl;
                }

                this.updateRegistration(1, viewModelIconUrlObservableField);
                if (viewModelIconUrlObservableField != null) {
                    viewModelIconUrlString = viewModelIconUrlObservableField.get();
                }
            }

            if ((dirtyFlags & 12292L) != 0L) {
                if (viewModel != null) {
                    viewModelShopNameObservableField = viewModel.shopName;
                }

                this.updateRegistration(2, viewModelShopNameObservableField);
                if (viewModelShopNameObservableField != null) {
                    viewModelShopNameString = viewModelShopNameObservableField.get();
                }
            }

            if ((dirtyFlags & 12296L) != 0L) {
                if (viewModel != null) {
                    viewModelCountTextObservableField = viewModel.countText;
                }

                this.updateRegistration(3, viewModelCountTextObservableField);
                if (viewModelCountTextObservableField != null) {
                    viewModelCountTextString = viewModelCountTextObservableField.get();
                }
            }

            if ((dirtyFlags & 12304L) != 0L) {
                if (viewModel != null) {
                    viewModelValueDescObservableField = viewModel.valueDesc;
                }

                this.updateRegistration(4, viewModelValueDescObservableField);
                if (viewModelValueDescObservableField != null) {
                    viewModelValueDescString = viewModelValueDescObservableField.get();
                }
            }

            if ((dirtyFlags & 12320L) != 0L) {
                if (viewModel != null) {
                    viewModelShowDetailObservableBoolean1 = viewModel.showDetail;
                }

                this.updateRegistration(5, viewModelShowDetailObservableBoolean1);
                if (viewModelShowDetailObservableBoolean1 != null) {
                    viewModelShowDetailBoolean2 = viewModelShowDetailObservableBoolean1.get();
                }

                if ((dirtyFlags & 12320L) != 0L) {
                    if (viewModelShowDetailBoolean2) {
                        dirtyFlags |= 32768L;
                    } else {
                        dirtyFlags |= 16384L;
                    }
                }

                // showDetail governs the visibility of useButton, as applied further down.
                viewModelShowDetailInt1 = viewModelShowDetailBoolean2 ? 0 : 8;
            }

            if ((dirtyFlags & 12352L) != 0L) {
                if (viewModel != null) {
                    viewModelCheckboxIconObservableInt = viewModel.checkboxIcon;
                }

                this.updateRegistration(6, viewModelCheckboxIconObservableInt);
                if (viewModelCheckboxIconObservableInt != null) {
                    viewModelCheckboxIconInt = viewModelCheckboxIconObservableInt.get();
                }
            }

            if ((dirtyFlags & 12416L) != 0L) {
                if (viewModel != null) {
                    viewModelValidityObservableField = viewModel.validityText;
                }

                this.updateRegistration(7, viewModelValidityObservableField);
                if (viewModelValidityObservableField != null) {
                    viewModelValidityString = viewModelValidityObservableField.get();
                }
            }

            if ((dirtyFlags & 12544L) != 0L) {
                if (viewModel != null) {
                    viewModelGiftTextObservableField = viewModel.giftText;
                }

                this.updateRegistration(8, viewModelGiftTextObservableField);
                if (viewModelGiftTextObservableField != null) {
                    viewModelGiftTextString = viewModelGiftTextObservableField.get();
                }
            }

            if ((dirtyFlags & 12800L) != 0L) {
                if (viewModel != null) {
                    viewModelIsShowDeletedObservableBoolean1 = viewModel.isShowDeleted;
                }

                this.updateRegistration(9, viewModelIsShowDeletedObservableBoolean1);
                if (viewModelIsShowDeletedObservableBoolean1 != null) {
                    viewModelIsShowDeletedBoolean2 = viewModelIsShowDeletedObservableBoolean1.get();
                }

                if ((dirtyFlags & 12800L) != 0L) {
                    if (viewModelIsShowDeletedBoolean2) {
                        dirtyFlags |= 131072L;
                    } else {
                        dirtyFlags |= 65536L;
                    }
                }

                // isShowDeleted sets the visibility of both checkboxImage and selectLayout.
                viewModelIsShowDeletedInt2 = viewModelIsShowDeletedBoolean2 ? 0 : 8;
            }

            // 13312 is 1024 + 12288, the hasGift mask.
            if ((dirtyFlags & 13312L) != 0L) {
                if (viewModel != null) {
                    viewModelHasGiftObservableBoolean1 = viewModel.hasGift;
                }

                this.updateRegistration(10, viewModelHasGiftObservableBoolean1);
                if (viewModelHasGiftObservableBoolean1 != null) {
                    viewModelHasGiftBoolean1 = viewModelHasGiftObservableBoolean1.get();
                }

                if ((dirtyFlags & 13312L) != 0L) {
                    if (viewModelHasGiftBoolean1) {
                        dirtyFlags |= 524288L;
                    } else {
                        dirtyFlags |= 262144L;
                    }
                }

                viewModelHasGiftInt1 = viewModelHasGiftBoolean1 ? 0 : 8;
            }

            // 14336 is 2048 + 12288, the backgroundRes mask.
            if ((dirtyFlags & 14336L) != 0L) {
                if (viewModel != null) {
                    viewModelBackgroundResObservableInt = viewModel.backgroundRes;
                }

                this.updateRegistration(11, viewModelBackgroundResObservableInt);
                if (viewModelBackgroundResObservableInt != null) {
                    viewModelBackgroundResInt = viewModelBackgroundResObservableInt.get();
                }
            }
        }

        // Write phase. For example, hasGift.set(true) sets bit 1024, so the next pass sees flags
        // 1024. Only the 13312 blocks match, hasGift reads true giving 0, and giftText becomes
        // visible while every other view is left alone.
        if ((dirtyFlags & 13312L) != 0L) {
            this.giftText.setVisibility(viewModelHasGiftInt1);
        }

        if ((dirtyFlags & 12416L) != 0L) {
            TextViewBindingAdapter.setText(this.validityText, viewModelValidityString);
        }

        if ((dirtyFlags & 12320L) != 0L) {
            this.useButton.setVisibility(viewModelShowDetailInt1);
        }

        if ((dirtyFlags & 12304L) != 0L) {
            TextViewBindingAdapter.setText(this.valueDescText, viewModelValueDescString);
        }

        if ((dirtyFlags & 12288L) != 0L) {
            // Clicks on giftText go to onObtainClick, on selectLayout to toggleSelect, on
            // detailLayout to onDetailClick, and on useButton to onUseClick.
            this.giftText.setOnClickListener(viewModelOnObtainClickAndroidViewViewAnonymousClassAnyImageView);
            this.selectLayout.setOnClickListener(viewModelToggleSelectAndroidViewViewAnonymousClassAnyImageView);
            this.detailLayout.setOnClickListener(viewModelOnDetailClickAndroidViewViewAnonymousClassAnyImageView1);
            this.useButton.setOnClickListener(viewModelOnUseClickAndroidViewViewAnonymousClassAnyImageView3);
        }

        if ((dirtyFlags & 12296L) != 0L) {
            TextViewBindingAdapter.setText(this.countText, viewModelCountTextString);
        }

        if ((dirtyFlags & 12544L) != 0L) {
            TextViewBindingAdapter.setText(this.giftText, viewModelGiftTextString);
        }

        if ((dirtyFlags & 12352L) != 0L) {
            // checkboxIcon is applied as a background resource id on checkboxImage; that view's
            // visibility comes from isShowDeleted further down.
            DataBindingAdapter.setBackgroundResId(this.checkboxImage, viewModelCheckboxIconInt);
        }

        if ((dirtyFlags & 12292L) != 0L) {
            TextViewBindingAdapter.setText(this.shopNameText, viewModelShopNameString);
        }

        if ((dirtyFlags & 12290L) != 0L) {
            // The icon URL string is handed to renderAnyImageUrl as is, and is null when there is
            // no view model or no URL.
            DataBindingAdapter.renderAnyImageUrl(this.iconImage, viewModelIconUrlString);
        }

        if ((dirtyFlags & 14336L) != 0L) {
            // backgroundRes goes to backgroundImage through setImageBackgroundRes; it is 0 when
            // there is no view model.
            DataBindingAdapter.setImageBackgroundRes(this.backgroundImage, viewModelBackgroundResInt);
        }

        if ((dirtyFlags & 12800L) != 0L) {
            this.checkboxImage.setVisibility(viewModelIsShowDeletedInt2);
            this.selectLayout.setVisibility(viewModelIsShowDeletedInt2);
        }

        if ((dirtyFlags & 12289L) != 0L) {
            this.usedImage.setVisibility(viewModelIsUsedInt1);
        }

    }

    public static CouponItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying the tag of the coupon_my_coupon_item layout is accepted; any other
        // view throws a RuntimeException naming the tag it found.
        if (!"layout/coupon_my_coupon_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new CouponItemBinding(bindingComponent, view);
        }
    }

    static {
        viewsWithIds = new SparseIntArray();
        // These two views are not tagged, so mapBindings finds them by id and puts them into slots
        // 13 and 14.
        viewsWithIds.put(R.id.item_content_lly, 13);
        viewsWithIds.put(R.id.detail_info_lly, 14);
    }

    /**
     * Each listener class holds the view model it was last given and forwards clicks to one of
     * that view model's methods. setViewModel returns null for a null view model, so the view then
     * gets no listener at all.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private CouponItemViewModel viewModel;

        public CouponItemBinding.OnClickListenerImpl3 setViewModel(CouponItemViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        public void onClick(View view) {
            this.viewModel.toggleSelect(view);
        }
    }

    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private CouponItemViewModel viewModel;

        public CouponItemBinding.OnClickListenerImpl2 setViewModel(CouponItemViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        public void onClick(View view) {
            this.viewModel.onUseClick(view);
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private CouponItemViewModel viewModel;

        public CouponItemBinding.OnClickListenerImpl1 setViewModel(CouponItemViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        public void onClick(View view) {
            this.viewModel.onDetailClick(view);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private CouponItemViewModel viewModel;

        public CouponItemBinding.OnClickListenerImpl setViewModel(CouponItemViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        public void onClick(View view) {
            this.viewModel.onObtainClick(view);
        }
    }
}
