/*
 * Binds the coupon banner layout to a BuyCouponBannerViewModel: it maps the layout's views into
 * fields, watches two observables of the model, and copies their values into the views. Each
 * change source sets a bit in mDirtyFlags: 0x1 for the pieces list, 0x2 for priceText, 0x4 for a
 * new view model and 0x8 for invalidateAll. executeBindings takes and clears those bits under the
 * lock, then updates only the views whose mask meets them.
 */
package com.cyderia.android.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.R;
import com.cyderia.android.base.business.coupondialog.viewmodel.BuyCouponBannerViewModel;
import com.cyderia.android.base.widget.updown.UpDownLayout;
import com.cyderia.android.base.widget.updown.UpDownViewModel;
import com.cyderia.android.widget.spannable.SpannableTextView;

public class BuyCouponBannerBinding extends ViewDataBinding {

    /**
     * Held without an observer, so a new model must go through setViewModel to raise bit 0x4.
     */
    private BuyCouponBannerViewModel viewModel;
    // views
    public final SpannableTextView descText;
    public final TextView confirmButton;
    public final LinearLayout leftDescLayout;
    public final FrameLayout lineTopLayout;
    private final RelativeLayout rootLayout;
    public final TextView titleText;
    public final UpDownLayout upDownLayout;
    // variables
    private OnClickListenerImpl clickListener;
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x8 before the
     * first bind.
     */
    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views that have an id but no binding expression get slots 5 and 6, after the five bound
     * views in slots 0 to 4.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.line_top, 5);
        viewsWithIds.put(R.id.left_desc_ll, 6);
    }

    public BuyCouponBannerBinding(DataBindingComponent bindingComponent, View root) {
        // 2 is the number of observable slots, matching local field ids 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2);
        // Seven slots are filled: tagged views by their tag index, and id-only views through
        // viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds);
        this.descText = (SpannableTextView) bindings[2];
        this.descText.setTag(null);
        this.confirmButton = (TextView) bindings[4];
        this.confirmButton.setTag(null);
        this.leftDescLayout = (LinearLayout) bindings[6];
        this.lineTopLayout = (FrameLayout) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.upDownLayout = (UpDownLayout) bindings[3];
        this.upDownLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // 0x8 falls inside every mask used in executeBindings (0xd, 0xc, 0xe), so
                    // every bound view refreshes.
                    mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(BuyCouponBannerViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 is also in every mask, so a new model refreshes all views and moves both
            // observers onto its fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelList((ObservableArrayList) object, fieldId);
            case 1 :
                return onChangeViewModelDesc((ObservableField<SpannableString>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelList(ObservableArrayList ViewModelList, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other id is ignored and returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelDesc(ObservableField<SpannableString> ViewModelDesc, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableArrayList viewModelPieces = null;
        OnClickListenerImpl clickListenerImpl = null;
        BuyCouponBannerViewModel viewModel = this.viewModel;
        UpDownViewModel.IUpDownVMListener viewModelUpDownListener = null;
        UpDownViewModel.DataWrapper viewModelUpDownData = null;
        SpannableString viewModelDescGet = null;

        // 0xf covers all four bits; if none is set, nothing is read and every local stays null.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.pieces
                    viewModelPieces = viewModel.pieces;
                }
                // Runs even when pieces is null, so the slot-0 observer is released from any
                // earlier list.
                updateRegistration(0, viewModelPieces);
            }
            // Without a model, the click listener, up-down listener and data wrapper stay null,
            // and those nulls are written into the views below.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                if (this.clickListener == null) {
                    this.clickListener = new OnClickListenerImpl();
                }
                // One listener instance is reused across binds; only its target model changes.
                clickListenerImpl = this.clickListener.setValue(viewModel);
                viewModelUpDownListener = viewModel.upDownListener;
                viewModelUpDownData = viewModel.dataWrapper;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<SpannableString> viewModelDesc = null;
                if (viewModel != null) {
                    // read viewModel.priceText
                    viewModelDesc = viewModel.priceText;
                }
                // Same release-and-register step as slot 0, for the priceText field.
                updateRegistration(1, viewModelDesc);
                if (viewModelDesc != null) {
                    viewModelDescGet = viewModelDesc.get();
                }
            }
        }
        // Example: a priceText change sets only 0x2. 0x2 & 0xd and 0x2 & 0xc are 0, while 0x2 &
        // 0xe is 0x2, so only titleText is rewritten.
        if ((dirtyFlags & 0xdL) != 0) {
            DataBindingAdapter.addPieces(this.descText, viewModelPieces);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.confirmButton.setOnClickListener(clickListenerImpl);
            DataBindingAdapter.setChangedListener(this.upDownLayout, viewModelUpDownListener);
            DataBindingAdapter.setDataWrapper(this.upDownLayout, viewModelUpDownData);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The title text shows the priceText value; it is null if the model or the field is
            // null.
            TextViewBindingAdapter.setText(this.titleText, viewModelDescGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private BuyCouponBannerViewModel value;
        /**
         * Returns null for a null model, so the button would then get no listener at all.
         */
        public OnClickListenerImpl setValue(BuyCouponBannerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // executeBindings calls setValue only with a non-null model, so value is set whenever
            // this listener is attached.
            this.value.onBuyClick(view); 
        }
    }
    
    public static BuyCouponBannerBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; otherwise construction is refused and the actual
        // tag is reported.
        if (!"layout/buy_coupon_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuyCouponBannerBinding(bindingComponent, view);
    }
}
