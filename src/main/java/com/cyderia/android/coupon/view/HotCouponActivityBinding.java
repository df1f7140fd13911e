/*
 * Binds the coupon_specify_activity layout to a SpecifyCouponViewModel. The constructor maps six
 * slots, one of which is the included bottom pay-bar binding. Each setter or observed change ORs a
 * bit into mDirtyFlags: 1 for the pay-bar binding, 2 for the pieces list, 4 for a new view model
 * and 8 for full invalidation. executeBindings takes and clears those bits under the lock and
 * pushes only the matching view-model values into the views, then flushes the included pay-bar
 * binding.
 */
package com.cyderia.android.coupon.view;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.business.paybar.PayBarViewModel;
import com.cyderia.android.base.databinding.CouponBottomPayBinding;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.coupon.R;
import com.cyderia.android.coupon.common.CommonTabContainerLayout;
import com.cyderia.android.coupon.viewmodel.SpecifyCouponViewModel;
import com.cyderia.android.widget.spannable.SpannableTextView;

public class HotCouponActivityBinding extends ViewDataBinding {
    /**
     * Slot 1, the LinearLayout, hosts coupon_bottom_pay, and that layout's binding lands in slot 5
     * of the mapped array.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Null means no view is looked up by id, so all six slots are found through their binding
     * tags.
     */
    private static final SparseIntArray sViewsWithIds;
    public final CouponBottomPayBinding bottomPayBinding;
    public final CustomProgress progressBar;
    public final CommonTabContainerLayout tabContainer;
    private SpecifyCouponViewModel viewModel;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 8.
     */
    private long mDirtyFlags = -1;
    private final FrameLayout frameLayout;
    private final LinearLayout linearLayout;
    private final SpannableTextView spannableText;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(1, new String[]{"coupon_bottom_pay"}, new int[]{5}, new int[]{R.layout.coupon_bottom_pay});
        sViewsWithIds = null;
    }

    public HotCouponActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        // Slots: 0 root frame, 1 linear layout, 2 spannable text, 3 tab container, 4 progress bar,
        // 5 included pay-bar binding.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds);
        this.bottomPayBinding = (CouponBottomPayBinding) bindings[5];
        this.progressBar = (CustomProgress) bindings[4];
        this.progressBar.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.linearLayout = (LinearLayout) bindings[1];
        this.linearLayout.setTag(null);
        this.spannableText = (SpannableTextView) bindings[2];
        this.spannableText.setTag(null);
        this.tabContainer = (CommonTabContainerLayout) bindings[3];
        this.tabContainer.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass fills every view.
        invalidateAll();
    }

    public static HotCouponActivityBinding bind(View view, DataBindingComponent component) {
        // Accepts only a root tagged as coming from coupon_specify_activity and throws otherwise,
        // so a mismatched layout fails here instead of at a later cast.
        if (!"layout/coupon_specify_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HotCouponActivityBinding(component, view);
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs; bit 8 matches both masks in executeBindings (12 and 14), so
        // the next pass rebinds every view.
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        // The included binding keeps its own flags, so it must be invalidated separately to redo
        // all of its views too.
        this.bottomPayBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero flags mean a pass is still owed; otherwise the answer depends on the
            // included binding.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.bottomPayBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: slot 0 is the pay-bar binding and
        // slot 1 is the pieces list.
        switch (localFieldId) {
            case 0:
                return onChangeBottomPayBinding((CouponBottomPayBinding) object, fieldId);
            case 1:
                return onChangePieces((ObservableArrayList<SpannableTextView.Piece>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 marks anything. Bit 1 is in neither mask in executeBindings, and the final
     * executePendingBindings on the included binding applies that binding's own changes.
     */
    private boolean onChangeBottomPayBinding(CouponBottomPayBinding CouponBottomPayBinding, int fieldId) {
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
     * Bit 2 matches only mask 14, so a list change re-reads and re-adds the pieces while the pay
     * bar, progress and tabs stay untouched.
     */
    private boolean onChangePieces(ObservableArrayList<SpannableTextView.Piece> observableArrayList, int fieldId) {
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
     * Bit 4 matches both masks, e.g. 4 & 12 = 4 and 4 & 14 = 4, so replacing the view model
     * rebinds everything.
     */
    public void setViewModel(SpecifyCouponViewModel viewModel) {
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
        PayBarViewModel localBarViewModel = null;
        ProgressInfo progressInfo = null;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that arrives during the pass sets
            // fresh bits for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableArrayList<SpannableTextView.Piece> observableArrayList = null;
        SpecifyCouponViewModel specifyCouponViewModel = this.viewModel;
        // 14 = 2|4|8: the pieces list is re-read for a list change, a new view model or a full
        // invalidation.
        if ((14 & dirtyFlags) != 0) {
            // 12 = 4|8: the pay-bar view model and progress are read only when the view model is
            // replaced or everything is invalidated; a null view model leaves both null.
            if ((12 & dirtyFlags) != 0 && specifyCouponViewModel != null) {
                localBarViewModel = specifyCouponViewModel.payBarViewModel;
                progressInfo = specifyCouponViewModel.progress;
            }
            if (specifyCouponViewModel != null) {
                observableArrayList = specifyCouponViewModel.pieces;
            }
            // Points slot 1 at the current list so later changes to it reach onChangePieces.
            updateRegistration(1, observableArrayList);
        }
        if ((12 & dirtyFlags) != 0) {
            // With a null view model, nulls are passed to the pay bar, progress and tab adapter.
            this.bottomPayBinding.setViewModel(localBarViewModel);
            DataBindingAdapter.bindProgressInfo(this.progressBar, progressInfo);
            com.cyderia.android.coupon.DataBindingAdapter.bindCommonTabViewModel(this.tabContainer, specifyCouponViewModel);
        }
        if ((14 & dirtyFlags) != 0) {
            DataBindingAdapter.addPieces(this.spannableText, observableArrayList);
        }
        // Runs on every pass whatever the bits, so pending changes in the included binding are
        // applied too.
        this.bottomPayBinding.executePendingBindings();
    }
}
