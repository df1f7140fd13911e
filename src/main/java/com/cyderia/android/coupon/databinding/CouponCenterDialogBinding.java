/*
 * Binds a CouponCenterListViewModel to the coupon center dialog layout. It sets a selection
 * listener on the beans banner and gives the buy-coupon banner its total info and visibility. It
 * fills the recycler view with the coupon list and passes progress info plus an observable integer
 * to the progress view. Three observable fields (backgroundColor, coupons, listReady), the view
 * model variable and a full-invalidate flag each own a bit in pendingDirtyFlags. executeBindings
 * takes and clears those bits, re-reads only dirty groups and writes them to the views. totalInfo,
 * bannerListener and progressInfo are plain fields, picked up only when their group is rebound.
 */
package com.cyderia.android.coupon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cyderia.android.base.business.beansbanner.BeansBannerView;
import com.cyderia.android.base.business.coupon.CouponInfo;
import com.cyderia.android.base.business.coupondialog.BuyCouponDatabindingAdapter;
import com.cyderia.android.base.business.coupondialog.model.BuyCouponTotalInfo;
import com.cyderia.android.base.business.coupondialog.view.BuyCouponBannerView;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.coupon.R;
import com.cyderia.android.coupon.view.CouponCenterRecyclerView;
import com.cyderia.android.coupon.viewmodel.CouponCenterListViewModel;

public class CouponCenterDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * main_content is looked up by id and lands in slot 5, which becomes rootLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.main_content, 5);
    }

    public final BuyCouponBannerView bannerView;
    public final BeansBannerView beansBannerView;
    public final CouponCenterRecyclerView recyclerView;
    /**
     * Copied into a local at the start of each pass.
     */
    private CouponCenterListViewModel viewModel;
    public final FrameLayout contentFrame;

    public final CustomProgress progressView;
    public final RelativeLayout rootLayout;
    // one bit per observed field and variable, set while a rebind is pending
    private long pendingDirtyFlags = -1L;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot-and-clear under the lock, so changes during the write phase set new bits and
        // cause another pass.
        synchronized (this) {
            dirtyFlags = pendingDirtyFlags;
            pendingDirtyFlags = 0;
        }
        BuyCouponTotalInfo viewModelTotalInfo = null;
        Integer viewModelCountGet = null;
        ObservableField<Boolean> viewModelVisible = null;
        ProgressInfo viewModelProgressInfo = null;
        Boolean viewModelVisibleGet = null;
        ObservableField<Integer> viewModelCount = null;
        BeansBannerView.SelectListener viewModelSelectListener = null;
        // Starts at 0, which equals View.VISIBLE, so the banner stays shown unless listReady holds
        // false.
        int viewModelVisibleViewVISIBLEVie = 0;
        ObservableArrayList<CouponInfo> viewModelCoupons = null;
        CouponCenterListViewModel viewModel = this.viewModel;

        // Bit map: 1 backgroundColor, 2 coupons, 4 listReady, 8 setViewModel, 16 invalidateAll;
        // 0x1f covers all five.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 pairs the observed integer with progressInfo, which is not observed.
            // progressInfo is re-read only when that integer changes, the view model is set or
            // everything is invalidated.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.count
                        viewModelCount = viewModel.backgroundColor;
                        // read viewModel.progressInfo
                        viewModelProgressInfo = viewModel.progressInfo;
                    }
                // Registers the integer field under local id 0. A null view model passes null,
                // dropping the previous field's observer.
                updateRegistration(0, viewModelCount);


                    if (viewModelCount != null) {
                        // read viewModel.count.get()
                        viewModelCountGet = viewModelCount.get();
                    }
            }
            // 0x18 holds only the view-model and invalidate bits. Replacing bannerListener or
            // totalInfo on the same view model is not picked up until setViewModel or
            // invalidateAll.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectListener
                        viewModelSelectListener = viewModel.bannerListener;
                        // read viewModel.totalInfo
                        viewModelTotalInfo = viewModel.totalInfo;
                    }
            }
            // A coupon list change gives flags 2, which passes only 0x1a, so just the recycler
            // view is rebound.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.coupons
                        viewModelCoupons = viewModel.coupons;
                    }
                updateRegistration(1, viewModelCoupons);
            }
            // listReady drives only the buy-coupon banner's visibility.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visible
                        viewModelVisible = viewModel.listReady;
                    }
                updateRegistration(2, viewModelVisible);


                    if (viewModelVisible != null) {
                        // read viewModel.visible.get()
                        viewModelVisibleGet = viewModelVisible.get();
                    }
                // viewModelVisibleGet is unboxed here only when non-null; a null visible value or
                // a null view model counts as visible.
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelVisibleGet == null || viewModelVisibleGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.visible.get() ? View.VISIBLE : View.GONE, visible when unset
                    if (viewModelVisibleGet != null) {
                        viewModelVisibleViewVISIBLEVie = ((viewModelVisibleGet) ? (View.VISIBLE) : (View.GONE));
                    }
            }
        }
        // Writes use the same masks as the reads, so only freshly read values reach the views.
        if ((dirtyFlags & 0x18L) != 0) {
            // bannerView is written in two groups: total info here under 0x18, and visibility
            // under 0x1c.
            BuyCouponDatabindingAdapter.bindTotalInfo(this.bannerView, viewModelTotalInfo);
            com.cyderia.android.base.DataBindingAdapter.setSelectListener(this.beansBannerView, viewModelSelectListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.bannerView.setVisibility(viewModelVisibleViewVISIBLEVie);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Passes the observable list itself to the recycler adapter, or null when no view
            // model is set.
            com.cyderia.android.coupon.DataBindingAdapter.bindCouponList(this.recyclerView, viewModelCoupons);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Progress info and the integer go together; the integer is null when its field or the
            // view model is null.
            com.cyderia.android.base.DataBindingAdapter.bindProgressInfoWithColor(this.progressView, viewModelProgressInfo, viewModelCountGet);
        }
    }

    public CouponCenterDialogBinding(DataBindingComponent bindingComponent, View root) {
        // 3 local ids, 0 to 2, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        // Collects 6 views: slots 0 to 4 come from binding tags, and slot 5 comes from the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.bannerView = (com.cyderia.android.base.business.coupondialog.view.BuyCouponBannerView) bindings[2];
        this.bannerView.setTag(null);
        this.beansBannerView = (com.cyderia.android.base.business.beansbanner.BeansBannerView) bindings[1];
        this.beansBannerView.setTag(null);
        this.recyclerView = (com.cyderia.android.coupon.view.CouponCenterRecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        this.contentFrame = (android.widget.FrameLayout) bindings[0];
        this.contentFrame.setTag(null);
        this.progressView = (com.cyderia.android.base.widget.progress.CustomProgress) bindings[4];
        this.progressView.setTag(null);
        // rootLayout came from the id map, so its tag is not cleared.
        this.rootLayout = (android.widget.RelativeLayout) bindings[5];
        setRootTag(root);
        // Replaces the initial -1 flags with 16 and schedules the first full pass.
        invalidateAll();
    }

    public static CouponCenterDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view's tag names this layout's root.
        if(!"layout/coupon_center_dialog_0".equals(view.getTag())) {
            throw new RuntimeException((("view tag isn\'t correct on view:") + view.getTag()));
        }

        return new CouponCenterDialogBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns bit 16, which every read and write mask contains, so this one bit rebinds
            // every view.
            this.pendingDirtyFlags = 16;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit still waits for executeBindings.
            return (this.pendingDirtyFlags) != 0;
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids: 0 backgroundColor, 1 coupons, 2 listReady; other ids return false and
        // schedule nothing.
        switch (localFieldId) {
            case 0 : {
                return this.onChangeViewModelCount(((ObservableField<Integer>) object), fieldId);
            }
            case 1 : {
                return this.onChangeViewModelCoupons(((ObservableArrayList<CouponInfo>) object), fieldId);
            }
            case 2 : {
                return this.onChangeViewModelVisible(((ObservableField<Boolean>) object), fieldId);
            }
        }

        return false;
    }

    private boolean onChangeViewModelCount(ObservableField<Integer> count, int fieldId) {
        // Only field id 0, a whole-value change, sets the bit; returning true tells the framework
        // to schedule a rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        this.pendingDirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelCoupons(ObservableArrayList<CouponInfo> coupons, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        this.pendingDirtyFlags |= 2;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelVisible(ObservableField<Boolean> visible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        this.pendingDirtyFlags |= 4;
                }
                return true;
            }
        }
        return false;
    }

    public void setViewModel(CouponCenterListViewModel viewModel) {
        // Bit 8 is in every mask, so a new view model, or null, re-reads every value and
        // re-registers all three observers.
        this.viewModel = viewModel;
        synchronized(this) {
            pendingDirtyFlags |= 8;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

}
