/*
 * Binds an ExchangeDetailViewModel's observable texts and flags to the views of the exchange
 * detail screen, and sends three view clicks back to that view model. Changes come in through
 * onFieldChange, which sets one bit per observable slot in mDirtyFlags. setViewModel sets bit 15
 * and invalidateAll sets bit 16, and every view update is guarded by a mask that contains both
 * bits. executeBindings takes a snapshot of the flags and clears them under the object lock, reads
 * and re-registers only the observables whose bits are set, then writes texts, visibilities and
 * listeners. Three nested bindings (mboundView2, exchangeAddressItem, exchangeMyListItemView) are
 * invalidated, queried and executed together with this one.
 */
package com.cyderia.android.exchange.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.exchange.viewmodel.ExchangeAddressViewModel;
import com.cyderia.android.exchange.viewmodel.ExchangeDetailViewModel;
import com.cyderia.android.exchange.viewmodel.ExchangeMyListItemViewModel;
import com.taobao.caipiao.R;

/**
 * Built from the root view of the matching layout; bind checks the root's tag before it calls the
 * constructor.
 */
public class ExchangeDetailActivityBinding extends ViewDataBinding {

    /**
     * Nineteen binding slots (indices 0–18); the static block records which slots hold included
     * layouts.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(19);
    /**
     * Holds the one view that is matched by resource id instead of by tag, placed in slot 18.
     */
    private static final SparseIntArray viewsWithIds;
    /**
     * Slot 13; a click calls the view model's onCustomerServiceClick.
     */
    public final LinearLayout confirmButton;
    /**
     * Slot 12; a click calls onLogisticsClick, and it is visible only while showLogistics is true.
     */
    public final Button logisticsButton;
    /**
     * Slot 9; a click calls openUsageGuide, and it is visible only while the boolean registered in
     * slot 4 is true.
     */
    public final TextView detailTitleTv;
    /**
     * Slot 3; shows shippingCompanyText and is hidden when that text is null.
     */
    public final TextView exchangeCurrentCreditsTv;
    /**
     * Slot 4; shows shippingNumberText and is hidden when that text is null.
     */
    public final TextView exchangeCurrentCreditsTvTime;
    public final TextView exchangeDetailInfo;
    public final TextView exchangeDetailSendNumber;
    public final TextView exchangeDetailTv;
    /**
     * Slot 2; also the parent of the two included layouts in slots 15 and 16; visible only while
     * showContactButton is true.
     */
    public final LinearLayout exchangeModuleExchangeBenefitLl;
    /**
     * Slot 5; visible when showCoupon or showTakeout is true.
     */
    public final LinearLayout exchangeModuleExchangeRefundInfomationLl;
    /**
     * Slot 8; visible only while showOrderNumber is true.
     */
    public final LinearLayout exchangeModuleExchangeRefundInfomationLl1;
    private final LinearLayout exchangeDetailActivityContentContainerLl;
    private final RelativeLayout exchangeModuleExchangeDetailActivity;
    private final CustomProgress progress;
    /**
     * Slot 6; shows orderTimeText.
     */
    private final TextView tipTv;
    /**
     * Slot 7; shows guideText, and is hidden when isPhoneType or showTakeout is true.
     */
    private final TextView userTv;
    /**
     * Written by setViewModel and read without the lock in executeBindings; when it is null, every
     * text is null, most flag-driven sections are GONE, and the click listeners are removed.
     */
    private ExchangeDetailViewModel mViewModel;


    /**
     * Bits 0–14 mark observable slots, bit 15 a new view model and bit 16 invalidateAll. It starts
     * at -1 (all bits), but the constructor's invalidateAll replaces it with bit 16 alone.
     */
    private long mDirtyFlags = -1L;
    /**
     * Created on the first bind that has a view model and reused after that; each rebind only
     * changes the view model it forwards to.
     */
    private ExchangeDetailActivityBinding.OnClickListenerImpl mViewModelOnCustomerServiceClickAndroidViewViewOnClickListener;
    private ExchangeDetailActivityBinding.OnClickListenerImpl1 mViewModelOpenUsageGuideAndroidViewViewOnClickListener;
    private ExchangeDetailActivityBinding.OnClickListenerImpl2 mViewModelOnLogisticsClickAndroidViewViewOnClickListener;


    /**
     * Binding of the layout included in slot 16; it receives viewModel.addressViewModel.
     */
    public final ExchangeAddressItemBinding exchangeAddressItem;
    /**
     * Binding of the layout included in slot 17; it receives viewModel.listItemViewModel.
     */
    private final ExchangeMyListItemBinding exchangeMyListItemView;
    /**
     * Binding of the layout included in slot 15; it receives the whole detail view model.
     */
    public final ExchangeStateViewBinding mboundView2;

    static {
        // The two layouts included under slot 2 fill slots 15 and 16, each with its own binding
        // object.
        includedLayouts.setIncludes(2, new String[]{"exchange_state_view", "exchange_address_item"}, new int[]{15, 16},
                new int[]{R.layout.exchange_state_view, com.cyderia.android.exchange.R.layout.exchange_address_item});
        // The list-item layout included under slot 1 fills slot 17.
        includedLayouts.setIncludes(1, new String[]{"exchange_my_list_item"}, new int[]{17}, new int[]{R.layout.exchange_my_list_item});
        viewsWithIds = new SparseIntArray();
        // The shipping-note view is found by its id and not by a tag, so it lands in slot 18.
        viewsWithIds.put(com.cyderia.android.exchange.R.id.exchange_detail_activity_shipping_note, 18);
    }

    public ExchangeDetailActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Fifteen is the number of observable slots, matching the local ids 0–14 that
        // onFieldChange dispatches.
        super(bindingComponent, root, 15);
        // Walks the view tree once and returns the 19 slot objects; included layouts come back as
        // their binding instances, which is why slots 15–17 are cast to binding types.
        Object[] binding = mapBindings(bindingComponent, root, 19, includedLayouts, viewsWithIds);
        this.exchangeAddressItem = (ExchangeAddressItemBinding)binding[16];
        this.confirmButton = (LinearLayout)binding[13];
        // The tag was only needed to find the view during mapBindings, so it is cleared once the
        // view is captured.
        this.confirmButton.setTag(null);
        this.logisticsButton = (Button)binding[12];
        this.logisticsButton.setTag(null);
        this.detailTitleTv = (TextView)binding[9];
        this.detailTitleTv.setTag(null);
        this.exchangeCurrentCreditsTv = (TextView)binding[3];
        this.exchangeCurrentCreditsTv.setTag(null);
        this.exchangeCurrentCreditsTvTime = (TextView)binding[4];
        this.exchangeCurrentCreditsTvTime.setTag(null);
        this.exchangeDetailInfo = (TextView)binding[10];
        this.exchangeDetailInfo.setTag(null);
        this.exchangeDetailSendNumber = (TextView)binding[11];
        this.exchangeDetailSendNumber.setTag(null);
        // Matched by id through viewsWithIds, so there is no binding tag to clear.
        this.exchangeDetailTv = (TextView)binding[18];
        this.exchangeModuleExchangeBenefitLl = (LinearLayout)binding[2];
        this.exchangeModuleExchangeBenefitLl.setTag(null);
        this.mboundView2 = (ExchangeStateViewBinding)binding[15];
        this.exchangeModuleExchangeRefundInfomationLl = (LinearLayout)binding[5];
        this.exchangeModuleExchangeRefundInfomationLl.setTag(null);
        this.exchangeModuleExchangeRefundInfomationLl1 = (LinearLayout)binding[8];
        this.exchangeModuleExchangeRefundInfomationLl1.setTag(null);
        this.exchangeModuleExchangeDetailActivity = (RelativeLayout)binding[0];
        this.exchangeModuleExchangeDetailActivity.setTag(null);
        this.exchangeDetailActivityContentContainerLl = (LinearLayout)binding[1];
        this.exchangeDetailActivityContentContainerLl.setTag(null);
        this.exchangeMyListItemView = (ExchangeMyListItemBinding)binding[17];
        this.progress = (CustomProgress)binding[14];
        this.progress.setTag(null);
        this.tipTv = (TextView)binding[6];
        this.tipTv.setTag(null);
        this.userTv = (TextView)binding[7];
        this.userTv.setTag(null);
        // Marks the root so that this binding can later be looked up from the view.
        this.setRootTag(root);
        // Forces a full first bind: bit 16 passes every update mask, so all views get their
        // initial values.
        this.invalidateAll();
    }



    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing; bit 16 alone is enough, because every update mask includes
            // it.
            this.mDirtyFlags = 65536L;
        }

        // The nested bindings keep their own flags, so each one has to be invalidated on its own.
        this.mboundView2.invalidateAll();
        this.exchangeAddressItem.invalidateAll();
        this.exchangeMyListItemView.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // This binding counts as pending while any of its three nested bindings still has work,
        // even when its own flags are zero.
        if(this.mboundView2.hasPendingBindings()) {
            return true;
        } else if(this.exchangeAddressItem.hasPendingBindings()) {
            return true;
        } else {
            return this.exchangeMyListItemView.hasPendingBindings();
        }
    }

    public void setViewModel(ExchangeDetailViewModel viewModel) {
        // Stored outside the lock; only the flag update that follows is synchronized.
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 15 is in every update mask, so a new view model refreshes every view, listener
            // and nested view model on the next pass.
            this.mDirtyFlags |= 32768L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // localFieldId is the slot number that executeBindings passes to updateRegistration; any
        // id outside 0–14 matches no case and returns false.
        boolean result = false;
        switch (localFieldId) {
            case 0:
                result = this.onChangeViewModelTitle((ObservableField)variable, fieldId);
                break;
            case 1:
                result = this.onChangeViewModelVisible((ObservableBoolean)variable, fieldId);
                break;
            case 2:
                result = this.onChangeViewModelSubtitle((ObservableField)variable, fieldId);
                break;
            case 3:
                result = this.onChangeViewModelChecked((ObservableBoolean)variable, fieldId);
                break;
            case 4:
                result = this.onChangeViewModelEnabled((ObservableBoolean)variable, fieldId);
                break;
            case 5:
                result = this.onChangeViewModelAddress((ObservableField)variable, fieldId);
                break;
            case 6:
                result = this.onChangeViewModelSelected((ObservableBoolean)variable, fieldId);
                break;
            case 7:
                result = this.onChangeViewModelLabel((ObservableField)variable, fieldId);
                break;
            case 8:
                result = this.onChangeMboundView2((ExchangeStateViewBinding)variable, fieldId);
                break;
            case 9:
                result = this.onChangeViewModelBusy((ObservableBoolean)variable, fieldId);
                break;
            case 10:
                result = this.onChangeViewModelPrice((ObservableField)variable, fieldId);
                break;
            case 11:
                result = this.onChangeViewModelOpen((ObservableBoolean)variable, fieldId);
                break;
            case 12:
                result = this.onChangeViewModelDetail((ObservableField)variable, fieldId);
                break;
            case 13:
                result = this.onChangeExchangeAddressItem((ExchangeAddressItemBinding)variable, fieldId);
                break;
            case 14:
                result = this.onChangeViewModelRefreshing((ObservableBoolean)variable, fieldId);
        }

        return result;
    }

    /**
     * Slot 0, registered on orderNumberText. Only fieldId 0 marks the slot dirty; any other
     * property id is ignored, and returning false means no rebind is requested.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 1L;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 1, registered on showOrderNumber; sets bit 2.
     */
    private boolean onChangeViewModelVisible(ObservableBoolean viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 2L;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 2, registered on orderTimeText; sets bit 4.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<String> viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 4L;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 3, registered on showCoupon; sets bit 8.
     */
    private boolean onChangeViewModelChecked(ObservableBoolean viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 8L;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 4, registered on the view model's fourth boolean; sets bit 16.
     */
    private boolean onChangeViewModelEnabled(ObservableBoolean viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 16L;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 5, registered on shippingNumberText; sets bit 32.
     */
    private boolean onChangeViewModelAddress(ObservableField<String> viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 32L;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 6, registered on isPhoneType; sets bit 64.
     */
    private boolean onChangeViewModelSelected(ObservableBoolean viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 64L;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 7, registered on statusDesc; sets bit 128.
     */
    private boolean onChangeViewModelLabel(ObservableField<String> viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 128L;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 8 is the nested mboundView2 binding; bit 256 is left out of the 0x1deff mask, so it
     * only leads to that binding's own pass.
     */
    private boolean onChangeMboundView2(ExchangeStateViewBinding viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 256L;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 9, registered on showContactButton; sets bit 512.
     */
    private boolean onChangeViewModelBusy(ObservableBoolean viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 512L;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 10, registered on guideText; sets bit 1024.
     */
    private boolean onChangeViewModelPrice(ObservableField<String> viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 1024L;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 11, registered on showTakeout; sets bit 2048, which sits in both the coupon mask and
     * the phone mask.
     */
    private boolean onChangeViewModelOpen(ObservableBoolean viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 2048L;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 12, registered on shippingCompanyText; sets bit 4096.
     */
    private boolean onChangeViewModelDetail(ObservableField<String> viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 4096L;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 13 is the nested address binding; bit 8192 is left out of the 0x1deff mask, like slot
     * 8.
     */
    private boolean onChangeExchangeAddressItem(ExchangeAddressItemBinding viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 8192L;
                }

                return true;
            default:
                return false;
        }
    }

    /**
     * Slot 14, registered on showLogistics; sets bit 16384.
     */
    private boolean onChangeViewModelRefreshing(ObservableBoolean viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 16384L;
                }

                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking the snapshot and clearing the flags together means a change that arrives during
        // this pass sets fresh bits and causes another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once into a local so that every step of this pass works from the same view model.
        ExchangeDetailViewModel viewModel = this.mViewModel;
        ObservableField<String> viewModelTitle = null;
        OnClickListenerImpl customerServiceClickListener = null;
        ExchangeAddressViewModel addressViewModel = null;
        String subtitleText = null;
        ExchangeMyListItemViewModel myListItemViewModel = null;
        String titleText = null;
        OnClickListenerImpl1 usageGuideClickListener = null;
        ProgressInfo progressInfo = null;
        OnClickListenerImpl2 logisticsClickListener = null;
        int refundInfo1Visibility = 0;
        String addressText;
        int detailTitleVisibility;
        int creditsTimeVisibility;
        String labelText;
        int benefitVisibility;
        int logisticsButtonVisibility;
        String priceText;
        String detailText;
        boolean checked;
        int currentCreditsVisibility;
        boolean selected;
        // 0x1deff covers slots 0–7, 9–12 and 14 plus bits 15–16; if only slot 8 or 13 is dirty,
        // the else branch sets defaults and only the nested passes at the end do any work.
        if ((dirtyFlags & 0x1deffL) != 0L) {
            if ((dirtyFlags & 0x18001L) != 0L) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.orderNumberText;
                }
                // Re-registering on each pass moves the slot-0 listener to whichever observable
                // the current view model holds, so later changes come back as local id 0.
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    titleText = viewModelTitle.get();
                }
            }
            // Listeners, nested view models and progressInfo are read only when a view model is
            // present; otherwise the locals stay null, and setting them below removes the click
            // listeners.
            if ((dirtyFlags & 0x18000L) != 0L && viewModel != null) {
                OnClickListenerImpl customerServiceListener;
                if (this.mViewModelOnCustomerServiceClickAndroidViewViewOnClickListener == null) {
                    customerServiceListener = new OnClickListenerImpl();
                    this.mViewModelOnCustomerServiceClickAndroidViewViewOnClickListener = customerServiceListener;
                } else {
                    customerServiceListener = this.mViewModelOnCustomerServiceClickAndroidViewViewOnClickListener;
                }
                // setValue returns the listener itself, or null when it is given null.
                customerServiceClickListener = customerServiceListener.setValue(viewModel);
                addressViewModel = viewModel.addressViewModel;
                myListItemViewModel = viewModel.listItemViewModel;
                OnClickListenerImpl1 usageGuideListener;
                if (this.mViewModelOpenUsageGuideAndroidViewViewOnClickListener == null) {
                    usageGuideListener = new OnClickListenerImpl1();
                    this.mViewModelOpenUsageGuideAndroidViewViewOnClickListener = usageGuideListener;
                } else {
                    usageGuideListener = this.mViewModelOpenUsageGuideAndroidViewViewOnClickListener;
                }
                usageGuideClickListener = usageGuideListener.setValue(viewModel);
                progressInfo = viewModel.progressInfo;
                OnClickListenerImpl2 logisticsListener;
                if (this.mViewModelOnLogisticsClickAndroidViewViewOnClickListener == null) {
                    logisticsListener = new OnClickListenerImpl2();
                    this.mViewModelOnLogisticsClickAndroidViewViewOnClickListener = logisticsListener;
                } else {
                    logisticsListener = this.mViewModelOnLogisticsClickAndroidViewViewOnClickListener;
                }
                logisticsClickListener = logisticsListener.setValue(viewModel);
            }
            // showOrderNumber true gives 0 (VISIBLE); false or a missing observable gives 8 (GONE)
            // for slot 8.
            if ((dirtyFlags & 0x18002L) != 0L) {
                ObservableBoolean viewModelVisible;
                if (viewModel != null) {
                    viewModelVisible = viewModel.showOrderNumber;
                } else {
                    viewModelVisible = null;
                }
                updateRegistration(1, viewModelVisible);
                boolean visible;
                if (viewModelVisible != null) {
                    visible = viewModelVisible.get();
                } else {
                    visible = false;
                }
                // The bits ORed in here lie above bit 16; they only record which branch was taken,
                // for checks later in this pass, and are never written back to mDirtyFlags.
                if ((dirtyFlags & 0x18002L) != 0L) {
                    if (visible) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
                refundInfo1Visibility = visible ? 0 : 8;
            }
            if ((dirtyFlags & 0x18004L) != 0L) {
                ObservableField<String> viewModelSubtitle;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.orderTimeText;
                } else {
                    viewModelSubtitle = null;
                }
                updateRegistration(2, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    subtitleText = viewModelSubtitle.get();
                }
            }
            // The mask includes slot 11 (0x800), so a change to showTakeout also re-reads
            // showCoupon, whose value decides whether showTakeout needs to be read at all.
            if ((dirtyFlags & 0x18808L) != 0L) {
                ObservableBoolean viewModelChecked;
                if (viewModel != null) {
                    viewModelChecked = viewModel.showCoupon;
                } else {
                    viewModelChecked = null;
                }
                updateRegistration(3, viewModelChecked);
                if (viewModelChecked != null) {
                    checked = viewModelChecked.get();
                } else {
                    checked = false;
                }
                if ((dirtyFlags & 0x18808L) != 0L) {
                    if (checked) {
                        // Bit 17 records that checked is false, so the refund OR below still
                        // depends on showTakeout; when checked is true the result is already
                        // known.
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            } else {
                checked = false;
            }
            if ((dirtyFlags & 0x18010L) != 0L) {
                ObservableBoolean viewModelEnabled;
                if (viewModel != null) {
                    viewModelEnabled = viewModel.isTmallCoupon;
                } else {
                    viewModelEnabled = null;
                }
                updateRegistration(4, viewModelEnabled);
                boolean enabled;
                if (viewModelEnabled != null) {
                    enabled = viewModelEnabled.get();
                } else {
                    enabled = false;
                }
                if ((dirtyFlags & 0x18010L) != 0L) {
                    if (enabled) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                // Example: the boolean is true, so detailTitleVisibility = 0; false or null, so 8.
                detailTitleVisibility = enabled ? 0 : 8;
            } else {
                detailTitleVisibility = 0;
            }
            // Visibility depends only on null: an empty string leaves the view VISIBLE with blank
            // text, while null hides it.
            if ((dirtyFlags & 0x18020L) != 0L) {
                ObservableField<String> viewModelAddress;
                if (viewModel != null) {
                    viewModelAddress = viewModel.shippingNumberText;
                } else {
                    viewModelAddress = null;
                }
                updateRegistration(5, viewModelAddress);
                if (viewModelAddress != null) {
                    addressText = viewModelAddress.get();
                } else {
                    addressText = null;
                }
                boolean hasAddress = addressText != null;
                if ((dirtyFlags & 0x18020L) != 0L) {
                    if (hasAddress) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                creditsTimeVisibility = hasAddress ? 0 : 8;
            } else {
                creditsTimeVisibility = 0;
                addressText = null;
            }
            // isPhoneType is re-read when showTakeout (0x800) changes, because together they
            // decide userTv's visibility.
            if ((dirtyFlags & 0x18840L) != 0L) {
                ObservableBoolean viewModelSelected;
                if (viewModel != null) {
                    viewModelSelected = viewModel.isPhoneType;
                } else {
                    viewModelSelected = null;
                }
                updateRegistration(6, viewModelSelected);
                if (viewModelSelected != null) {
                    selected = viewModelSelected.get();
                } else {
                    selected = false;
                }
                if ((dirtyFlags & 0x18840L) != 0L) {
                    if (selected) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        // Bit 19 records that selected is false, so userTv's visibility still
                        // depends on showTakeout.
                        dirtyFlags |= 0x80000L;
                    }
                }
            } else {
                selected = false;
            }
            if ((dirtyFlags & 0x18080L) != 0L) {
                ObservableField<String> viewModelLabel;
                if (viewModel != null) {
                    viewModelLabel = viewModel.statusDesc;
                } else {
                    viewModelLabel = null;
                }
                updateRegistration(7, viewModelLabel);
                if (viewModelLabel != null) {
                    labelText = viewModelLabel.get();
                } else {
                    labelText = null;
                }
            } else {
                labelText = null;
            }
            if ((dirtyFlags & 0x18200L) != 0L) {
                ObservableBoolean viewModelBusy;
                if (viewModel != null) {
                    viewModelBusy = viewModel.showContactButton;
                } else {
                    viewModelBusy = null;
                }
                updateRegistration(9, viewModelBusy);
                boolean busy;
                if (viewModelBusy != null) {
                    busy = viewModelBusy.get();
                } else {
                    busy = false;
                }
                if ((dirtyFlags & 0x18200L) != 0L) {
                    if (busy) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                // Example: showContactButton true gives 0 for the benefit layout; false gives 8.
                benefitVisibility = busy ? 0 : 8;
            } else {
                benefitVisibility = 0;
            }
            if ((dirtyFlags & 0x18400L) != 0L) {
                ObservableField<String> viewModelPrice;
                if (viewModel != null) {
                    viewModelPrice = viewModel.guideText;
                } else {
                    viewModelPrice = null;
                }
                updateRegistration(10, viewModelPrice);
                if (viewModelPrice != null) {
                    priceText = viewModelPrice.get();
                } else {
                    priceText = null;
                }
            } else {
                priceText = null;
            }
            // Example: shippingCompanyText set to "ABC" gives text ABC with visibility 0; set to
            // null gives null text and visibility 8.
            if ((dirtyFlags & 0x19000L) != 0L) {
                ObservableField<String> viewModelDetail;
                if (viewModel != null) {
                    viewModelDetail = viewModel.shippingCompanyText;
                } else {
                    viewModelDetail = null;
                }
                updateRegistration(12, viewModelDetail);
                if (viewModelDetail != null) {
                    detailText = viewModelDetail.get();
                } else {
                    detailText = null;
                }
                boolean hasDetail = detailText != null;
                if ((dirtyFlags & 0x19000L) != 0L) {
                    if (hasDetail) {
                        dirtyFlags = 0x400000000L | dirtyFlags;
                    } else {
                        dirtyFlags = 0x200000000L | dirtyFlags;
                    }
                }
                currentCreditsVisibility = hasDetail ? 0 : 8;
            } else {
                detailText = null;
                currentCreditsVisibility = 0;
            }
            // 0x1c000 is slot 14 plus bits 15–16, so only showLogistics, a new view model or
            // invalidateAll reach this block.
            if ((dirtyFlags & 0x1c000L) != 0L) {
                ObservableBoolean viewModelRefreshing;
                if (viewModel != null) {
                    viewModelRefreshing = viewModel.showLogistics;
                } else {
                    viewModelRefreshing = null;
                }
                updateRegistration(14, viewModelRefreshing);
                boolean refreshing;
                if (viewModelRefreshing != null) {
                    refreshing = viewModelRefreshing.get();
                } else {
                    refreshing = false;
                }
                if ((dirtyFlags & 0x1c000L) != 0L) {
                    if (refreshing) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                logisticsButtonVisibility = refreshing ? 0 : 8;
            } else {
                logisticsButtonVisibility = 0;
            }
        } else {
            // Reached when only slot 8 or 13 changed; every later mask then fails, and these
            // defaults keep all locals assigned.
            detailText = null;
            checked = false;
            refundInfo1Visibility = 0;
            logisticsClickListener = null;
            currentCreditsVisibility = 0;
            progressInfo = null;
            usageGuideClickListener = null;
            selected = false;
            titleText = null;
            myListItemViewModel = null;
            creditsTimeVisibility = 0;
            logisticsButtonVisibility = 0;
            priceText = null;
            detailTitleVisibility = 0;
            benefitVisibility = 0;
            subtitleText = null;
            addressViewModel = null;
            customerServiceClickListener = null;
            addressText = null;
            labelText = null;
        }
        boolean open;
        // 0xa0000 is bits 17 and 19, which are set above only when showCoupon or isPhoneType read
        // false; showTakeout is read and registered only when one of the two ORs still depends on
        // it.
        if ((dirtyFlags & 0xa0000L) != 0L) {
            ObservableBoolean viewModelOpen;
            if (viewModel != null) {
                viewModelOpen = viewModel.showTakeout;
            } else {
                viewModelOpen = null;
            }
            updateRegistration(11, viewModelOpen);
            if (viewModelOpen != null) {
                open = viewModelOpen.get();
            } else {
                open = false;
            }
        } else {
            open = false;
        }
        int refundInfoVisibility;
        if ((dirtyFlags & 0x18808L) != 0L) {
            boolean showRefundInfo;
            // Refund section visible = showCoupon OR showTakeout. Example: showCoupon false and
            // showTakeout true sets bit 17, open is read as true, and the visibility is 0.
            if (checked) {
                showRefundInfo = true;
            } else {
                showRefundInfo = open;
            }
            if ((dirtyFlags & 0x18808L) != 0L) {
                if (showRefundInfo) {
                    dirtyFlags |= 0x100000000L;
                } else {
                    dirtyFlags |= 0x80000000L;
                }
            }
            refundInfoVisibility = showRefundInfo ? 0 : 8;
        } else {
            refundInfoVisibility = 0;
        }
        int userVisibility;
        if ((dirtyFlags & 0x18840L) != 0L) {
            // open is reused to hold isPhoneType OR showTakeout; its earlier value has already
            // been used for the refund section.
            if (selected) {
                open = true;
            }
            if ((dirtyFlags & 0x18840L) != 0L) {
                if (open) {
                    dirtyFlags = 0x4000000L | dirtyFlags;
                } else {
                    dirtyFlags = 0x2000000L | dirtyFlags;
                }
            }
            // The mapping is inverted: true gives 8 (GONE). Example: isPhoneType false and
            // showTakeout false, so userTv stays at 0 (VISIBLE).
            userVisibility = open ? 8 : 0;
        } else {
            userVisibility = 0;
        }
        // These views and nested bindings change only when the view model itself is new or
        // everything was invalidated.
        if ((dirtyFlags & 0x18000L) != 0L) {
            this.exchangeAddressItem.setViewModel(addressViewModel);
            this.confirmButton.setOnClickListener(customerServiceClickListener);
            this.logisticsButton.setOnClickListener(logisticsClickListener);
            this.detailTitleTv.setOnClickListener(usageGuideClickListener);
            this.mboundView2.setViewModel(viewModel);
            this.exchangeMyListItemView.setViewModel(myListItemViewModel);
            // Progress display is delegated to the shared adapter, which receives null when there
            // is no view model.
            DataBindingAdapter.bindProgressInfo(this.progress, progressInfo);
        }

        // Visibility and text updates below are each gated by the mask of the slot they depend on,
        // so an unchanged observable does not touch its view.
        if ((dirtyFlags & 0x1c000L) != 0L) {
            this.logisticsButton.setVisibility(logisticsButtonVisibility);
        }

        if ((dirtyFlags & 0x18010L) != 0L) {
            this.detailTitleTv.setVisibility(detailTitleVisibility);
        }

        if ((dirtyFlags & 0x19000L) != 0L) {
            TextViewBindingAdapter.setText(this.exchangeCurrentCreditsTv, detailText);
            this.exchangeCurrentCreditsTv.setVisibility(currentCreditsVisibility);
        }

        if ((dirtyFlags & 0x18020L) != 0L) {
            TextViewBindingAdapter.setText(this.exchangeCurrentCreditsTvTime, addressText);
            this.exchangeCurrentCreditsTvTime.setVisibility(creditsTimeVisibility);
        }

        if ((dirtyFlags & 0x18080L) != 0L) {
            TextViewBindingAdapter.setText(this.exchangeDetailInfo, labelText);
        }

        if ((dirtyFlags & 0x18001L) != 0L) {
            TextViewBindingAdapter.setText(this.exchangeDetailSendNumber, titleText);
        }

        if ((dirtyFlags & 0x18200L) != 0L) {
            this.exchangeModuleExchangeBenefitLl.setVisibility(benefitVisibility);
        }

        if ((dirtyFlags & 0x18808L) != 0L) {
            this.exchangeModuleExchangeRefundInfomationLl.setVisibility(refundInfoVisibility);
        }

        if ((dirtyFlags & 0x18002L) != 0L) {
            this.exchangeModuleExchangeRefundInfomationLl1.setVisibility(refundInfo1Visibility);
        }

        if ((dirtyFlags & 0x18004L) != 0L) {
            TextViewBindingAdapter.setText(this.tipTv, subtitleText);
        }

        if ((dirtyFlags & 0x18400L) != 0L) {
            TextViewBindingAdapter.setText(this.userTv, priceText);
        }

        if ((dirtyFlags & 0x18840L) != 0L) {
            this.userTv.setVisibility(userVisibility);
        }

        // The nested bindings run their own pending work on every pass, even when this binding had
        // nothing dirty.
        this.mboundView2.executePendingBindings();
        this.exchangeAddressItem.executePendingBindings();
        this.exchangeMyListItemView.executePendingBindings();
    }

    public static ExchangeDetailActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the layout tag; any other view throws instead of being bound to the
        // wrong layout.
        if (!"layout/exchange_detail_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExchangeDetailActivityBinding(bindingComponent, view);
    }

    /**
     * Forwards clicks on confirmButton to the view model stored by the last setValue.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private ExchangeDetailViewModel value;

        public ExchangeDetailActivityBinding.OnClickListenerImpl setValue(ExchangeDetailViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller clear the view's listener
            // instead of installing one with no target.
            return value == null?null:this;
        }

        @Override
        public void onClick(View view) {
            this.value.onCustomerServiceClick(view);
        }
    }

    /**
     * Forwards clicks on detailTitleTv to openUsageGuide on the stored view model.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private ExchangeDetailViewModel value;

        public ExchangeDetailActivityBinding.OnClickListenerImpl1 setValue(ExchangeDetailViewModel value) {
            this.value = value;
            return value == null?null:this;
        }

        @Override
        public void onClick(View view) {
            this.value.openUsageGuide(view);
        }
    }

    /**
     * Forwards clicks on logisticsButton to onLogisticsClick on the stored view model.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private ExchangeDetailViewModel value;

        public ExchangeDetailActivityBinding.OnClickListenerImpl2 setValue(ExchangeDetailViewModel value) {
            this.value = value;
            return value == null?null:this;
        }

        @Override
        public void onClick(View view) {
            this.value.onLogisticsClick(view);
        }
    }
}
