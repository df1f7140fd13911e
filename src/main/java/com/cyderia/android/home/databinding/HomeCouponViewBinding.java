/*
 * Binds a block made of a title view and a coupon list to a TitleViewModel and a
 * HomeCouponViewModel. The setters, and changes to the observed coupons list and displayCount int,
 * set bits in dirtyFlags and request a rebind. executeBindings takes and clears the bits and then
 * feeds the title to DataBindingAdapter.setTitleViewModel and the coupons plus count to
 * setCouponListCoupons, each only when its mask matches. The bit layout differs from the sibling
 * bindings: here the view model is 0x4, the title is 0x8 and invalidation is 0x20.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyderia.android.base.blockmsg.BlockTitleView;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.home.view.view.CouponListView;
import com.cyderia.android.home.viewmodel.HomeCouponViewModel;

public class HomeCouponViewBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final CouponListView couponList;
    private HomeCouponViewModel viewModel;
    private TitleViewModel titleViewModel;
    // one bit per observed field and variable, plus one for invalidateAll
    private long dirtyFlags = -1L;
    private final LinearLayout root;
    private final BlockTitleView titleView;

    public HomeCouponViewBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: slot 0 is the coupons list and slot 1 is displayCount.
        super(bindingComponent, root, 2);
        // Index 0 is the root LinearLayout, 1 is the title view and 2 is the coupon list.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleView = (BlockTitleView) bindings[1];
        this.titleView.setTag(null);
        this.couponList = (CouponListView) bindings[2];
        this.couponList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x20 lies in both masks tested later (0x27 and 0x28), so setting it alone forces
            // every view to update.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setViewModel(HomeCouponViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 lies only in mask 0x27, so replacing the view model re-reads the coupons and
            // the count but leaves the title alone.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    public void setTitleViewModel(TitleViewModel titleViewModel) {
        this.titleViewModel = titleViewModel;
        synchronized (this) {
            // Bit 0x8 lies only in mask 0x28, so a new title model touches just the title view.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int mDirtyFlagsLocal) {
        switch (localFieldId) {
            case 0:
                return onChangeList((android.databinding.ObservableArrayList<com.cyderia.android.home.data.CouponInfoHolder>) object, mDirtyFlagsLocal);
            case 1:
                return onChangeIndex((android.databinding.ObservableInt) object, mDirtyFlagsLocal);
        }
        return false;
    }

    private boolean onChangeList(android.databinding.ObservableArrayList<com.cyderia.android.home.data.CouponInfoHolder> List, int mDirtyFlagsLocal) {
        // A third argument of 0 sets bit 0x1 and returns true; any other value leaves the flags
        // unchanged and returns false.
        switch (mDirtyFlagsLocal) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIndex(android.databinding.ObservableInt Index, int mDirtyFlagsLocal) {
        // Same rule as above, setting bit 0x2 for a displayCount change.
        switch (mDirtyFlagsLocal) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        // Copying and clearing under the lock means a change made mid-pass is kept for the
        // following pass.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        android.databinding.ObservableArrayList<com.cyderia.android.home.data.CouponInfoHolder> viewModelCoupons = null;
        com.cyderia.android.home.viewmodel.HomeCouponViewModel viewModel = this.viewModel;
        int displayCountGet = 0;
        android.databinding.ObservableInt viewModelDisplayCount = null;
        com.cyderia.android.base.blockmsg.TitleViewModel titleViewModel = this.titleViewModel;

        // Mask 0x27 = 0x1 | 0x2 | 0x4 | 0x20. For example, adding a coupon sets 0x1, which passes
        // here, and 0x1 & 0x28 = 0 so the title is not rebound.
        if ((dirtyFlagsLocal & 0x27L) != 0) {


                if (viewModel != null) {
                    // read viewModel.coupons
                    viewModelCoupons = viewModel.coupons;
                    // read viewModel.displayCount
                    viewModelDisplayCount = viewModel.displayCount;
                }
            // Re-registering each pass keeps the listeners on the current view model's list and
            // count; null arguments drop the previous listeners.
            updateRegistration(0, viewModelCoupons);
            updateRegistration(1, viewModelDisplayCount);

            // A missing view model or count field leaves the count at 0 and the list null for the
            // adapter.
            if (viewModelDisplayCount != null) {
                // read viewModel.displayCount.get()
                displayCountGet = viewModelDisplayCount.get();
            }
        }
        if ((dirtyFlagsLocal & 0x28L) != 0) {

            com.cyderia.android.base.DataBindingAdapter.setTitleViewModel(this.titleView, titleViewModel);
        }
        if ((dirtyFlagsLocal & 0x27L) != 0) {

            // The coupons and the count are passed together, so a change to either one redraws the
            // list with both current values.
            com.cyderia.android.home.databindadapter.DatabindingAdapter.setCouponListCoupons(this.couponList, viewModelCoupons, displayCountGet);
        }
    }

    public static HomeCouponViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HomeCouponViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates home_coupon_view through DataBindingUtil and casts the resulting binding.
        return (HomeCouponViewBinding)DataBindingUtil.inflate(inflater, com.cyderia.android.home.R.layout.home_coupon_view, root, attachToRoot, bindingComponent);
    }
    public static HomeCouponViewBinding bind(View root, DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's marker is rejected with a RuntimeException.
        if (!"layout/home_coupon_view_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new HomeCouponViewBinding(bindingComponent, root);
    }
}
