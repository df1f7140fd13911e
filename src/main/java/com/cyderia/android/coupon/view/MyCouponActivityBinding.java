/*
 * Binds coupon_my_coupon_activity to a MyCouponViewModel: the select-all row, its icon, the delete
 * text and the tab container. Dirty bits: 1 means selectAllIcon changed, 2 means hasItems changed,
 * 4 means a new view model and 8 means full invalidation. Observed-field callbacks and
 * setViewModel set the bits, and executeBindings clears them under the lock and refreshes only the
 * views whose mask matches. Two reusable listener objects forward clicks to the current view
 * model.
 */
package com.cyderia.android.coupon.view;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.coupon.R;
import com.cyderia.android.coupon.common.CommonTabContainerLayout;
import com.cyderia.android.coupon.viewmodel.MyCouponViewModel;

public class MyCouponActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Slots 5 and 6 are found by id (bottom_delete_lly and loading_bar) rather than by binding
     * tag, so the constructor never clears their tags.
     */
    private static final SparseIntArray sViewsWithIds;
    public final AnyImageView image;
    public final LinearLayout bottomDeleteBar;
    public final CommonTabContainerLayout tabContainer;
    public final CustomProgress loadingBar;
    private MyCouponViewModel viewModel;
    private long mDirtyFlags = -1;
    private final FrameLayout frameLayout;
    private final LinearLayout linearLayout;
    private final TextView textView;
    /**
     * Each listener is created once and re-pointed at the current view model on later passes.
     */
    private OnClickListenerImpl clickListener;
    private OnClickListenerImpl1 clickListener1;

    static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_delete_lly, 5);
        sViewsWithIds.put(R.id.loading_bar, 6);
    }

    public MyCouponActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        // Slots: 0 frame, 1 tab container, 2 select-all row, 3 icon image, 4 delete text, 5 delete
        // bar, 6 loading bar.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, sViewsWithIds);
        this.bottomDeleteBar = (LinearLayout) bindings[5];
        this.image = (AnyImageView) bindings[3];
        this.image.setTag(null);
        this.loadingBar = (CustomProgress) bindings[6];
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.linearLayout = (LinearLayout) bindings[2];
        this.linearLayout.setTag(null);
        this.textView = (TextView) bindings[4];
        this.textView.setTag(null);
        this.tabContainer = (CommonTabContainerLayout) bindings[1];
        this.tabContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static MyCouponActivityBinding bind(View view, DataBindingComponent component) {
        if (!"layout/coupon_my_coupon_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyCouponActivityBinding(component, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 matches all four masks used in executeBindings (15, 14, 13, 12), forcing a
            // full rebind.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // There are no included bindings, so only this binding's own flags matter.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is selectAllIcon (ObservableInt) and slot 1 is hasItems (ObservableBoolean),
        // matching the updateRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCount((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModelFlag((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Bit 1 matches only masks 13 and 15, so an icon change refreshes just the image background.
     */
    private boolean onChangeViewModelCount(ObservableInt field, int fieldId) {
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
     * Bit 2 matches only masks 14 and 15, so a hasItems change refreshes just the delete text's
     * listener and clickability.
     */
    private boolean onChangeViewModelFlag(ObservableBoolean field, int fieldId) {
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

    public void setViewModel(MyCouponViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        OnClickListenerImpl viewModelDeleteClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelSelectAllClickListener = null;
        int viewModelCountGet = 0;
        ObservableBoolean viewModelFlag = null;
        boolean viewModelCountGetInt0 = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MyCouponViewModel viewModel = this.viewModel;
        ObservableInt viewModelCount = null;
        // 15 = 1|2|4|8: any dirty bit enters this block.
        if ((15 & dirtyFlags) != 0) {
            // 14 = 2|4|8: the delete listener and hasItems are read for a hasItems change, a new
            // view model or a full invalidation.
            if ((14 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    if (this.clickListener == null) {
                        this.clickListener = new OnClickListenerImpl();
                    }
                    viewModelDeleteClickAndroidViewViewOnClickListener = this.clickListener.setViewModel(viewModel);
                    // viewModelCountGetInt0 holds this hasItems value and stays false when the
                    // view model or field is null.
                    viewModelFlag = viewModel.hasItems;
                }
                // Points slot 1 at the current hasItems so later changes reach
                // onChangeViewModelFlag.
                updateRegistration(1, viewModelFlag);
                if (viewModelFlag != null) {
                    viewModelCountGetInt0 = viewModelFlag.get();
                }
            }
            // 12 = 4|8: the select-all listener is rebuilt only when the view model is replaced or
            // everything is invalidated.
            if ((12 & dirtyFlags) != 0 && viewModel != null) {
                if (this.clickListener1 == null) {
                    this.clickListener1 = new OnClickListenerImpl1();
                }
                viewModelSelectAllClickListener = this.clickListener1.setViewModel(viewModel);
            }
            // 13 = 1|4|8: the selectAllIcon value is read, defaulting to 0 when it is missing.
            if ((13 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelCount = viewModel.selectAllIcon;
                }
                updateRegistration(0, viewModelCount);
                if (viewModelCount != null) {
                    viewModelCountGet = viewModelCount.get();
                }
            }
        }
        if ((13 & dirtyFlags) != 0) {
            // The selectAllIcon int is used as the image's background resource id.
            DataBindingAdapter.setBackgroundResId(this.image,
                    viewModelCountGet);
        }
        if ((12 & dirtyFlags) != 0) {
            // A null view model leaves a null listener here and a null tab view model.
            this.linearLayout.setOnClickListener(viewModelSelectAllClickListener);
            com.cyderia.android.coupon.DataBindingAdapter.bindCommonTabViewModel(this.tabContainer, viewModel);
        }
        if ((14 & dirtyFlags) != 0) {
            // Sets the delete listener and makes the text clickable only when hasItems is true,
            // e.g. with hasItems false the text ignores taps.
            ViewBindingAdapter.setOnClick(this.textView, viewModelDeleteClickAndroidViewViewOnClickListener, viewModelCountGetInt0);
        }
    }

    /**
     * setViewModel returns the listener only for a non-null view model, so with no view model the
     * view gets null instead of a listener that would call onDeleteClick on null.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private MyCouponViewModel viewModel;

        public OnClickListenerImpl setViewModel(MyCouponViewModel viewModel) {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            viewModel.onDeleteClick(view);
        }
    }

    /**
     * Forwards taps on the select-all row to onSelectAllClick and follows the same null rule in
     * setViewModel.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private MyCouponViewModel viewModel;

        public OnClickListenerImpl1 setViewModel(MyCouponViewModel viewModel) {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            viewModel.onSelectAllClick(view);
        }
    }
}
