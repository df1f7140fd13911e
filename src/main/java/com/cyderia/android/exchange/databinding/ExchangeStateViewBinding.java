/*
 * Binds a status panel's views to a view model. The status description goes into titleText and the
 * logistics detail into one text view. The logistics title goes into a second text view, which is
 * visible only while that title is non-null. Taps on entryLayout call the view model's
 * openLogisticDetail. Three observable fields are watched through listener slots 0 to 2, and each
 * change sets one bit in mDirtyFlags; setViewModel sets bit 8 and invalidateAll sets bit 16.
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * views whose inputs are marked dirty.
 */
package com.cyderia.android.exchange.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.exchange.viewmodel.ExchangeDetailViewModel;
import com.taobao.caipiao.R;

public class ExchangeStateViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding array slots for the views that are found by id rather than by
     * binding tag; here those are slots 5 to 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout dashboardLayout;
    public final AnyImageView dashboardLogo;
    public final RelativeLayout entryLayout;
    public final FrameLayout logisticEntry;
    public final AnyImageView logisticLogo;
    public final TextView titleText;
    /**
     * Cached click listener that is reused across rebinds and re-pointed at the current view
     * model, so a listener object is created only on the first bind that has a non-null view
     * model.
     */
    private OnClickListenerImpl mAndroidExchangeViewModelOpenLogisticDetailAndroidViewViewOnClickListener;
    /**
     * Bit set of pending work: 1 is the logistics title, 2 the logistics detail, 4 the status
     * description, 8 a replaced view model and 16 a full rebind. It starts with all bits set and
     * is reset to 16 by the constructor's invalidateAll call.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mboundView0;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private ExchangeDetailViewModel mViewModel;

    /**
     * Forwards a click to openLogisticDetail on whichever view model setValue last stored.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private ExchangeDetailViewModel value;

        /**
         * Returns null for a null view model, so the caller attaches no listener at all and
         * onClick is not reached with a null value.
         */
        public OnClickListenerImpl setValue(ExchangeDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.openLogisticDetail(view);
        }
    }

    static {
        sViewsWithIds.put(R.id.exchange_state_view_dashboard, 5);
        sViewsWithIds.put(com.cyderia.android.exchange.R.id.exchange_state_view_dashboard_logo, 6);
        sViewsWithIds.put(com.cyderia.android.exchange.R.id.exchange_state_view_logistic_logo, 7);
        sViewsWithIds.put(com.cyderia.android.exchange.R.id.exchange_state_view_logistic_entry, 8);
    }

    public ExchangeStateViewBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 declares three observable listener slots, matching localFieldId 0 to 2 in
        // onFieldChange and the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 3);
        // Collects the layout's nine views into an array indexed 0 to 8: tagged views by their
        // binding tag, the rest through the id table above.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.titleText = (TextView) bindings[1];
        // Clears the tag that mapBindings used to find this view; each other tagged view below is
        // cleared the same way.
        this.titleText.setTag(null);
        this.dashboardLayout = (RelativeLayout) bindings[5];
        this.dashboardLogo = (AnyImageView) bindings[6];
        this.entryLayout = (RelativeLayout) bindings[2];
        this.entryLayout.setTag(null);
        this.logisticEntry = (FrameLayout) bindings[8];
        this.logisticLogo = (AnyImageView) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full bind; without it the views would show nothing from the view
        // model until some observed field changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because bit 16 alone already passes every mask tested in
            // executeBindings.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the constructor's initial all-ones value, means a rebind is
            // still owed.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void setViewModel(ExchangeDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 8 appears in every mask, so the next executeBindings re-reads all three
            // observables from the new model and re-registers their listeners.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called by the listener in slot localFieldId when its observable fires, and the slot
        // number decides which dirty bit is set. Returning true tells the base class that a rebind
        // is needed.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelSubtitle((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelDesc((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
        // fieldId 0 is the whole-object change an ObservableField sends from set; any other id is
        // ignored.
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

    private boolean onChangeViewModelSubtitle(ObservableField<String> viewModelSubtitle, int fieldId) {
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

    private boolean onChangeViewModelDesc(ObservableField<String> viewModelDesc, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshots and clears the bits under the lock, so a field change that arrives while
            // the views are being updated sets fresh bits and causes another pass instead of being
            // lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ExchangeDetailViewModel viewModel = this.mViewModel;
        ObservableField<String> viewModelTitleObservableField = null;
        int viewModelTitleVisibility = 0;
        String viewModelTitle = null;
        OnClickListenerImpl androidExchangeViewModelOpenLogisticDetailAndroidViewViewOnClickListener;
        String viewModelSubtitle;
        String viewModelDesc;
        // 31 covers every bit; when none is set, all outputs keep their defaults and no view is
        // touched below. Example: if only the title changed, dirtyFlags is 1, so 25 & 1 refetches
        // the title. Meanwhile 26 & 1 and 28 & 1 are 0, so the other two fields are neither
        // re-read nor re-applied.
        if ((31 & dirtyFlags) != 0) {
            if ((25 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelTitleObservableField = viewModel.logisticsTitle;
                }
                // Points listener slot 0 at the current model's field; with a null model the slot
                // gets null, and the old field no longer triggers rebinds.
                updateRegistration(0, viewModelTitleObservableField);
                if (viewModelTitleObservableField != null) {
                    viewModelTitle = viewModelTitleObservableField.get();
                }
                boolean hasTitle = viewModelTitle != null;
                if ((25 & dirtyFlags) != 0) {
                    if (hasTitle) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
                // A non-null title shows the text view (View.VISIBLE, 0), and an empty string
                // counts as present. A null title, including one from a missing view model, hides
                // the view without keeping its space (View.GONE, 8).
                viewModelTitleVisibility = hasTitle ? 0 : 8;
            }
            if ((26 & dirtyFlags) != 0) {
                ObservableField<String> viewModelSubtitleObservableField;
                if (viewModel != null) {
                    viewModelSubtitleObservableField = viewModel.logisticsDetail;
                } else {
                    viewModelSubtitleObservableField = null;
                }
                updateRegistration(1, viewModelSubtitleObservableField);
                if (viewModelSubtitleObservableField != null) {
                    viewModelSubtitle = viewModelSubtitleObservableField.get();
                } else {
                    viewModelSubtitle = null;
                }
            } else {
                viewModelSubtitle = null;
            }
            if ((28 & dirtyFlags) != 0) {
                ObservableField<String> viewModelDescObservableField;
                if (viewModel != null) {
                    viewModelDescObservableField = viewModel.statusDesc;
                } else {
                    viewModelDescObservableField = null;
                }
                updateRegistration(2, viewModelDescObservableField);
                if (viewModelDescObservableField != null) {
                    viewModelDesc = viewModelDescObservableField.get();
                } else {
                    viewModelDesc = null;
                }
            } else {
                viewModelDesc = null;
            }
            // Mask 24 means the view model was replaced or a full rebind was requested; the
            // listener depends only on the model object, not on any of its observables.
            if ((24 & dirtyFlags) != 0 && viewModel != null) {
                OnClickListenerImpl viewModelOpenLogisticDetailAndroidViewViewOnClickListener;
                if (this.mAndroidExchangeViewModelOpenLogisticDetailAndroidViewViewOnClickListener == null) {
                    viewModelOpenLogisticDetailAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    this.mAndroidExchangeViewModelOpenLogisticDetailAndroidViewViewOnClickListener = viewModelOpenLogisticDetailAndroidViewViewOnClickListener;
                } else {
                    viewModelOpenLogisticDetailAndroidViewViewOnClickListener = this.mAndroidExchangeViewModelOpenLogisticDetailAndroidViewViewOnClickListener;
                }
                androidExchangeViewModelOpenLogisticDetailAndroidViewViewOnClickListener = viewModelOpenLogisticDetailAndroidViewViewOnClickListener.setValue(viewModel);
            } else {
                androidExchangeViewModelOpenLogisticDetailAndroidViewViewOnClickListener = null;
            }
        } else {
            androidExchangeViewModelOpenLogisticDetailAndroidViewViewOnClickListener = null;
            viewModelTitle = null;
            viewModelTitleVisibility = 0;
            viewModelSubtitle = null;
            viewModelDesc = null;
        }
        if ((28 & dirtyFlags) != 0) {
            // titleText receives statusDesc, not the logistics title.
            TextViewBindingAdapter.setText(this.titleText, viewModelDesc);
        }
        if ((24 & dirtyFlags) != 0) {
            // A null listener leaves entryLayout without a click handler while there is no view
            // model.
            this.entryLayout.setOnClickListener(androidExchangeViewModelOpenLogisticDetailAndroidViewViewOnClickListener);
        }
        if ((26 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelSubtitle);
        }
        if ((dirtyFlags & 25) != 0) {
            // Visibility and text are updated together because both come from the same title value
            // and the same mask.
            this.mboundView4.setVisibility(viewModelTitleVisibility);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelTitle);
        }
    }

    public static ExchangeStateViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, or one with no tag, is rejected
        // with a RuntimeException quoting the tag it found.
        if ("layout/exchange_state_view_0".equals(view.getTag())) {
            return new ExchangeStateViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
