/*
 * Binds the exchange result screen layout to an ExchangeResultViewModel. Observable fields on the
 * view model decide which result panels, message and banner are visible, the guide text, the image
 * grid contents and which handlers the clickable layouts call. Changes arrive through
 * setViewModel, invalidateAll or onFieldChange, which only set bits in dirtyFlags and request a
 * rebind. executeBindings then reads the affected fields, registers them for observation by slot
 * number and writes only the views whose masks intersect its snapshot. The submit layout's click
 * target is derived from two flags together, routed through extra bits added to the local copy of
 * the flags during the pass.
 */
package com.cyderia.android.exchange.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.business.multientrance.ImageGameGridView;
import com.cyderia.android.exchange.R;
import com.cyderia.android.exchange.viewmodel.ExchangeResultViewModel;
import com.cyderia.android.widget.data.ImgInfo;

public class ExchangeResultActivityBinding extends ViewDataBinding {

    /**
     * With no included layouts, mapBindings resolves only the tagged views and the id-mapped views
     * below.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // These eight views have ids but no bindings. They are found by id at indices 9 to 16 and
        // exposed as fields, and executeBindings never touches them.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.exchange_result_logo, 9);
        viewsWithIds.put(R.id.exchange_result_line_1, 10);
        viewsWithIds.put(R.id.exchange_result_line_2, 11);
        viewsWithIds.put(R.id.exchange_result_entry, 12);
        viewsWithIds.put(R.id.exchange_result_recharge_logo, 13);
        viewsWithIds.put(R.id.exchange_result_success_tv, 14);
        viewsWithIds.put(R.id.exchange_result_wait_tv, 15);
        viewsWithIds.put(R.id.exchange_result_recharge_entry, 16);
    }

    /**
     * Bits 1 to 64 mirror observable slots 0 to 6: six-item flag, columns, slot 2 flag, coupon
     * images, guide text, zero-item flag, banner visibility. 128 marks a new view model and 256 a
     * full invalidation; higher bits exist only in the local copy inside executeBindings.
     */
    private long dirtyFlags = -1L;
    public final AnyImageView resultImage;
    public final TextView entryText;
    public final TextView line1Text;
    public final TextView line2Text;
    public final AnyImageView logoImage;
    public final TextView rechargeEntryText;
    public final AnyImageView rechargeLogoImage;
    public final TextView successText;
    public final TextView waitText;
    private final LinearLayout rootLayout;
    private final RelativeLayout successLayout;
    private final LinearLayout entryLayout;
    private final RelativeLayout waitLayout;
    private final TextView messageText;
    private final LinearLayout rechargeEntryLayout;
    private final LinearLayout submitLayout;
    private final ImageGameGridView gameGrid;
    private ExchangeResultViewModel viewModel;
    private OnClickListenerImpl finishClickListener;
    private OnClickListenerImpl1 retryClickListener;
    private OnClickListenerImpl2 entryClickListener;
    private OnClickListenerImpl3 rechargeClickListener;

    public ExchangeResultActivityBinding(DataBindingComponent component, View view) {
        // Seven observable slots, one per case in onFieldChange.
        super(component, view, 7);
        // Seventeen mapped indices: 0 to 8 come from binding tags, 9 to 16 from the ids registered
        // above.
        final Object[] os = mapBindings(component, view, 17, includedLayouts, viewsWithIds);
        this.resultImage = (AnyImageView)os[8];
        this.resultImage.setTag(null);
        this.entryText = (TextView)os[12];
        this.line1Text = (TextView)os[10];
        this.line2Text = (TextView)os[11];
        this.logoImage = (AnyImageView)os[9];
        this.rechargeEntryText = (TextView)os[16];
        this.rechargeLogoImage = (AnyImageView)os[13];
        this.successText = (TextView)os[14];
        this.waitText = (TextView)os[15];
        this.rootLayout = (LinearLayout)os[0];
        this.rootLayout.setTag(null);
        this.successLayout = (RelativeLayout)os[1];
        this.successLayout.setTag(null);
        this.entryLayout = (LinearLayout)os[2];
        this.entryLayout.setTag(null);
        this.waitLayout = (RelativeLayout)os[3];
        this.waitLayout.setTag(null);
        this.messageText = (TextView)os[4];
        this.messageText.setTag(null);
        this.rechargeEntryLayout = (LinearLayout)os[5];
        this.rechargeEntryLayout.setTag(null);
        this.submitLayout = (LinearLayout)os[6];
        this.submitLayout.setTag(null);
        this.gameGrid = (ImageGameGridView)os[7];
        this.gameGrid.setTag(null);
        setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 lies in every mask tested in executeBindings, so setting it alone reruns every
            // binding.
            dirtyFlags = 256L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(ExchangeResultViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 128 also lies in every mask, so a new view model re-reads all fields and
            // rebuilds all listeners.
            dirtyFlags |= 128L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls; for example, slot 5 is the zero-item
        // flag, whose change sets bit 32.
        switch (localFieldId) {
            case 0 :
                return onChangeSelected((ObservableBoolean)object, fieldId);
            case 1 :
                return onChangeCount((ObservableInt)object, fieldId);
            case 2 :
                return onChangeSuccess((ObservableBoolean)object, fieldId);
            case 3 :
                return onChangeImageList((ObservableArrayList<ImgInfo>)object, fieldId);
            case 4 :
                return onChangeMessage((ObservableField<java.lang.String>)object, fieldId);
            case 5 :
                return onChangeWaiting((ObservableBoolean)object, fieldId);
            case 6 :
                return onChangeVisible((ObservableBoolean)object, fieldId);
        }
        return false;
    }

    private boolean onChangeSelected(ObservableBoolean selected, int fieldId) {
        // Only fieldId 0 counts as a change; other ids return false and request nothing.
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeCount(ObservableInt count, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeSuccess(ObservableBoolean success, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeImageList(ObservableArrayList<ImgInfo> imageList, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    this.dirtyFlags |= 8L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeMessage(ObservableField<java.lang.String> message, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    this.dirtyFlags |= 16L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeWaiting(ObservableBoolean waiting, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    this.dirtyFlags |= 32L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeVisible(ObservableBoolean visible, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    this.dirtyFlags |= 64L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Snapshotting and clearing under the lock means changes made while views are being
        // updated queue another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ObservableInt viewModelExchangeColumns = null;
        ImgInfo viewModelBannerInfo = null;
        int bannerVisibility = 0;
        int rechargeEntryVisibility = 0;
        OnClickListenerImpl2 entryClickListenerGetInstance = null;
        int messageVisibility = 0;
        OnClickListenerImpl3 rechargeClickListenerGetInstance = null;
        int successVisibility = 0;
        ObservableArrayList<ImgInfo> couponImages = null;
        View.OnClickListener viewModelOnBannerClickListener = null;
        java.lang.String guideText = null;
        int exchangeColumns;
        boolean zeroItemType;
        int waitVisibility;
        ExchangeResultViewModel viewModel = this.viewModel;
        // 511 is bits 1 through 256, i.e. any pending change. The else branch only fills defaults
        // that the guarded writes below never use.
        if ((dirtyFlags & 511L) != 0) {
            // 394 = 256 + 128 + 8 + 2. Columns and coupon images are read together because the
            // grid adapter takes both, so a change to either re-registers both slots 1 and 3.
            if ((dirtyFlags & 394L) != 0) {
                if (viewModel != null) {
                    viewModelExchangeColumns = viewModel.exchangeColumns;
                    couponImages = viewModel.couponImages;
                }
                updateRegistration(1, viewModelExchangeColumns);
                updateRegistration(3, couponImages);
                // A missing view model or columns field gives 0 columns, and couponImages stays
                // null.
                if (viewModelExchangeColumns != null) {
                    exchangeColumns = viewModelExchangeColumns.get();
                } else {
                    exchangeColumns = 0;
                }
            } else {
                exchangeColumns = 0;
                couponImages = null;
            }
            // 384 = 256 + 128. Banner info, its click listener and the two entry listeners depend
            // only on the view model reference, so field changes alone never rebuild them. With a
            // null view model they stay null and the clicks are cleared.
            if ((dirtyFlags & 384L) != 0 && viewModel != null) {
                viewModelBannerInfo = viewModel.bannerImage;
                if (this.entryClickListener == null) {
                    entryClickListenerGetInstance = new OnClickListenerImpl2();
                    this.entryClickListener = entryClickListenerGetInstance;
                } else {
                    entryClickListenerGetInstance = this.entryClickListener;
                }
                entryClickListenerGetInstance = entryClickListenerGetInstance.withViewModel(
                    viewModel);
                if (this.rechargeClickListener == null) {
                    rechargeClickListenerGetInstance = new OnClickListenerImpl3();
                    this.rechargeClickListener = rechargeClickListenerGetInstance;
                } else {
                    rechargeClickListenerGetInstance = this.rechargeClickListener;
                }
                rechargeClickListenerGetInstance = rechargeClickListenerGetInstance.withViewModel(
                    viewModel);
                viewModelOnBannerClickListener = viewModel.onBannerClickListener;
            }
            // 388 adds bit 4 for the slot 2 flag. When it is true the recharge entry layout is
            // hidden (GONE, 8) and the message is shown (VISIBLE, 0); when it is false or missing,
            // the reverse.
            if ((dirtyFlags & 388L) != 0) {
                ObservableBoolean viewModelShowTmailCardOther1;
                if (viewModel != null) {
                    viewModelShowTmailCardOther1 = viewModel.showTmailCardOther;
                } else {
                    viewModelShowTmailCardOther1 = null;
                }
                updateRegistration(2, viewModelShowTmailCardOther1);
                boolean viewModelShowTmailCardOther;
                if (viewModelShowTmailCardOther1 != null) {
                    viewModelShowTmailCardOther = viewModelShowTmailCardOther1.get();
                } else {
                    viewModelShowTmailCardOther = false;
                }
                if ((dirtyFlags & 388L) != 0) {
                    if (viewModelShowTmailCardOther) {
                        dirtyFlags |= 262144L | 1048576L;
                    } else {
                        dirtyFlags |= 131072L | 524288L;
                    }
                }
                rechargeEntryVisibility = viewModelShowTmailCardOther ? 8 : 0;
                messageVisibility = viewModelShowTmailCardOther ? 0 : 8;
            }
            // 400 adds bit 16: the guide text is re-read and re-observed in slot 4, and is null
            // when absent.
            if ((dirtyFlags & 400L) != 0) {
                ObservableField<java.lang.String> viewModelGuideText;
                if (viewModel != null) {
                    viewModelGuideText = viewModel.guideText;
                } else {
                    viewModelGuideText = null;
                }
                updateRegistration(4, viewModelGuideText);
                if (viewModelGuideText != null) {
                    guideText = viewModelGuideText.get();
                } else {
                    guideText = null;
                }
            } else {
                guideText = null;
            }
            // 417 = 256 + 128 + 32 + 1. The zero-item flag is read whenever it or the six-item
            // flag changes, because the submit listener depends on both.
            if ((dirtyFlags & 417L) != 0) {
                ObservableBoolean viewModelIsZeroItemType;
                if (viewModel != null) {
                    viewModelIsZeroItemType = viewModel.isZeroItemType;
                } else {
                    viewModelIsZeroItemType = null;
                }
                updateRegistration(5, viewModelIsZeroItemType);
                if (viewModelIsZeroItemType != null) {
                    zeroItemType = viewModelIsZeroItemType.get();
                } else {
                    zeroItemType = false;
                }
                if ((dirtyFlags & 416L) != 0) {
                    if (zeroItemType) {
                        dirtyFlags |= 1024L | 4194304L;
                    } else {
                        dirtyFlags |= 512L | 2097152L;
                    }
                }
                // Bit 2048 records that the zero-item flag is off, which is what lets the six-item
                // block below run; 4096 records the opposite.
                if ((dirtyFlags & 417L) != 0) {
                    if (zeroItemType) {
                        dirtyFlags |= 4096L;
                    } else {
                        dirtyFlags |= 2048L;
                    }
                }
                // Panel visibility is derived only when the zero-item flag or the view model
                // changed (416). True shows the success panel and hides the wait panel; false does
                // the reverse.
                if ((dirtyFlags & 416L) != 0) {
                    successVisibility = zeroItemType ? 0 : 8;
                    waitVisibility = zeroItemType ? 8 : 0;
                } else {
                    successVisibility = 0;
                    waitVisibility = 0;
                }
            } else {
                successVisibility = 0;
                zeroItemType = false;
                waitVisibility = 0;
            }
            if ((dirtyFlags & 448L) != 0) {
                ObservableBoolean viewModelBannerVisible;
                if (viewModel != null) {
                    viewModelBannerVisible = viewModel.bannerVisible;
                } else {
                    viewModelBannerVisible = null;
                }
                updateRegistration(6, viewModelBannerVisible);
                boolean bannerVisible;
                if (viewModelBannerVisible != null) {
                    bannerVisible = viewModelBannerVisible.get();
                } else {
                    bannerVisible = false;
                }
                if ((dirtyFlags & 448L) != 0) {
                    if (bannerVisible) {
                        dirtyFlags |= 16384L;
                    } else {
                        dirtyFlags |= 8192L;
                    }
                }
                // A true banner flag shows resultImage; false or missing hides it with GONE.
                bannerVisibility = bannerVisible ? 0 : 8;
            }
        } else {
            zeroItemType = false;
            waitVisibility = 0;
            exchangeColumns = 0;
            couponImages = null;
        }
        // the six-item flag is only read when the zero-item flag is off
        boolean exchangeItemType;
        if ((dirtyFlags & 2048L) != 0) {
            ObservableBoolean viewModelIsSixItemType;
            if (viewModel != null) {
                viewModelIsSixItemType = viewModel.isSixItemType;
            } else {
                viewModelIsSixItemType = null;
            }
            updateRegistration(0, viewModelIsSixItemType);
            if (viewModelIsSixItemType != null) {
                exchangeItemType = viewModelIsSixItemType.get();
            } else {
                exchangeItemType = false;
            }
        } else {
            exchangeItemType = false;
        }
        // exchangeItemType ends true when either flag is true. Bit 65536 or 32768 then records
        // which submit listener to build.
        if ((dirtyFlags & 417L) != 0) {
            if (zeroItemType) {
                exchangeItemType = true;
            }
            if ((dirtyFlags & 417L) != 0) {
                if (exchangeItemType) {
                    dirtyFlags |= 65536L;
                } else {
                    dirtyFlags |= 32768L;
                }
            }
        } else {
            exchangeItemType = false;
        }
        OnClickListenerImpl finishClickListenerGetInstance = null;
        // Built only on the 32768 path, i.e. both flags false. For example, zero-item false and
        // six-item false give 32768, so the submit layout calls onCloseClick.
        if ((dirtyFlags & 32768L) != 0 && viewModel != null) {
            if (this.finishClickListener == null) {
                finishClickListenerGetInstance = new OnClickListenerImpl();
                this.finishClickListener = finishClickListenerGetInstance;
            } else {
                finishClickListenerGetInstance = this.finishClickListener;
            }
            finishClickListenerGetInstance = finishClickListenerGetInstance.withViewModel(
                viewModel);
        }
        OnClickListenerImpl1 retryClickListenerGetInstance = null;
        // Built only when 65536 was set above, so at most one of the two submit listeners is
        // non-null in a pass; both stay null with no view model.
        if ((dirtyFlags & 65536L) != 0 && viewModel != null) {
            if (this.retryClickListener == null) {
                retryClickListenerGetInstance = new OnClickListenerImpl1();
                this.retryClickListener = retryClickListenerGetInstance;
            } else {
                retryClickListenerGetInstance = this.retryClickListener;
            }
            retryClickListenerGetInstance = retryClickListenerGetInstance.withViewModel(
                viewModel);
        }
        // either item type flag routes the submit click to the exchange handler
        View.OnClickListener submitClickListener = null;
        if ((dirtyFlags & 417L) != 0) {
            if (!exchangeItemType) {
                submitClickListener = finishClickListenerGetInstance;
            } else {
                submitClickListener = retryClickListenerGetInstance;
            }
        }
        // Writes begin only after all values are computed. Each is guarded by the same mask that
        // produced its value, so a default from a skipped branch is never applied.
        if ((dirtyFlags & 448L) != 0) {
            this.resultImage.setVisibility(bannerVisibility);
        }
        if ((dirtyFlags & 384L) != 0) {
            // renderImage receives the banner info and its click listener together, so both change
            // only with the view model.
            DataBindingAdapter.renderImage(this.resultImage, viewModelBannerInfo, viewModelOnBannerClickListener);
            // The entry layout gets OnClickListenerImpl3 (onCheckClick), while the recharge entry
            // layout gets OnClickListenerImpl2; keep this pairing in step with the layout when
            // editing either.
            this.entryLayout.setOnClickListener(rechargeClickListenerGetInstance);
            this.rechargeEntryLayout.setOnClickListener(entryClickListenerGetInstance);
        }
        if ((dirtyFlags & 416L) != 0) {
            this.successLayout.setVisibility(successVisibility);
            this.waitLayout.setVisibility(waitVisibility);
        }
        if ((dirtyFlags & 388L) != 0) {
            this.messageText.setVisibility(messageVisibility);
            this.rechargeEntryLayout.setVisibility(rechargeEntryVisibility);
        }
        if ((dirtyFlags & 400L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, guideText);
        }
        if ((dirtyFlags & 417L) != 0) {
            // Set whenever either item flag or the view model changes. A null listener removes the
            // submit handler, which happens when no view model is bound.
            this.submitLayout.setOnClickListener(submitClickListener);
        }
        if ((dirtyFlags & 394L) != 0) {
            // The grid receives the image list and the column count in one call, so a column
            // change re-submits the list; with no view model it gets null and 0.
            DataBindingAdapter.setImageGameGridData(this.gameGrid, couponImages, exchangeColumns);
        }
    }

    public static ExchangeResultActivityBinding bind(View view, DataBindingComponent dataBindingComponet) {
        // The root view must carry this layout's binding tag; otherwise the RuntimeException names
        // the tag found.
        if (!"layout/exchange_result_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExchangeResultActivityBinding(dataBindingComponet, view);
    }

    /**
     * Every listener class follows one pattern: withViewModel stores the target and returns null
     * for a null target, so setOnClickListener clears the handler. This one calls onCheckClick.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {

        private ExchangeResultViewModel value;

        public OnClickListenerImpl3 withViewModel(ExchangeResultViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onCheckClick(view);
        }
    }

    /**
     * Installed on the recharge entry layout; forwards clicks to the bound view model.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {

        private ExchangeResultViewModel value;

        public OnClickListenerImpl2 withViewModel(ExchangeResultViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onYoukuClick(view);
        }
    }

    /**
     * Cached in retryClickListener and installed on the submit layout only on the 65536 path.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {

        private ExchangeResultViewModel value;

        public OnClickListenerImpl1 withViewModel(ExchangeResultViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onExchangeClick(view);
        }
    }

    /**
     * Cached in finishClickListener; installed on the submit layout when both item flags are
     * false, forwarding the click to onCloseClick.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {

        private ExchangeResultViewModel value;

        public OnClickListenerImpl withViewModel(ExchangeResultViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onCloseClick(view);
        }
    }
}
