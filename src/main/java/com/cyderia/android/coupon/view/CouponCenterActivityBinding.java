/*
 * Data binding for the coupon purchase center layout. It holds the banner, the progress indicator,
 * the tab container and an included bottom-pay binding, and pushes a CouponCenterViewModel into
 * them. Changes are tracked as bits in dirtyFlags (1 bottom pay, 2 banner visibility, 4 view
 * model, 8 full invalidation) and applied in executeBindings. Banner visibility is watched through
 * an ObservableBoolean registration, so flipping it rebinds only the visibility, while setting a
 * new view model rebinds every child.
 */
package com.cyderia.android.coupon.view;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyderia.android.base.databinding.CouponBottomPayBinding;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.coupon.DataBindingAdapter;
import com.cyderia.android.coupon.R;
import com.cyderia.android.coupon.common.BannerView;
import com.cyderia.android.coupon.common.BannerViewModel;
import com.cyderia.android.coupon.common.CommonTabContainerLayout;
import com.cyderia.android.coupon.viewmodel.BuyCouponViewModel;
import com.cyderia.android.coupon.viewmodel.CouponCenterViewModel;

public class CouponCenterActivityBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(6);
        // The LinearLayout at slot 1 includes the coupon_bottom_pay layout, whose binding lands in
        // slot 5 of the six mapped objects.
        sIncludes.setIncludes(1, new String[]{"coupon_bottom_pay"}, new int[]{5},
                new int[]{R.layout.coupon_bottom_pay});
        sViewsWithIds = null;
    }

    public final CouponBottomPayBinding bottomPay;
    public final BannerView bannerView;
    public final CustomProgress progress;
    private CouponCenterViewModel viewModel;
    public final CommonTabContainerLayout tabContainer;
    private long dirtyFlags = -1L;
    private final FrameLayout frameLayout;
    private final LinearLayout linearLayout;

    public CouponCenterActivityBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 reserves the two observable slots used by onFieldChange: 0 for bottomPay and 1 for
        // bannerVisible.
        super(bindingComponent, root, 2);
        Object[] b =
                mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.bottomPay = (CouponBottomPayBinding) b[5];
        this.bannerView = (BannerView) b[2];
        this.bannerView.setTag(null);
        this.progress = (CustomProgress) b[4];
        this.progress.setTag(null);
        this.frameLayout = (FrameLayout) b[0];
        this.frameLayout.setTag(null);
        this.linearLayout = (LinearLayout) b[1];
        this.linearLayout.setTag(null);
        this.tabContainer = (CommonTabContainerLayout) b[3];
        this.tabContainer.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 8, so the first executeBindings applies every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        // The included binding is invalidated as well, because its state is not covered by this
        // binding's flags.
        this.bottomPay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included bottom-pay binding also counts as pending for this one.
        if (this.bottomPay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setViewModel(CouponCenterViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only when a registered observable reports field 0. That sets the matching
        // dirty bit and lets the framework schedule a rebind; other fields are ignored.
        switch (localFieldId) {
            case 0:
                return onChangeBottomPay((CouponBottomPayBinding) object, fieldId);
            case 1:
                return onChangeBannerVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBottomPay(CouponBottomPayBinding bottomPay, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeBannerVisible(ObservableBoolean bannerVisible, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while bindings
        // run sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int bannerVisibleViewVISIBLEViewGONE = 0;
        CouponCenterViewModel viewModel = this.viewModel;
        ProgressInfo progressInfo = null;
        BannerViewModel bvm = null;
        BuyCouponViewModel buyModel = null;
        // Mask 14 covers banner visibility, view model and full invalidation, and mask 12 covers
        // only the last two. A bannerVisible change alone therefore skips reading and rebinding
        // the child view models.
        if ((dirtyFlags & 14) != 0) {
            if ((dirtyFlags & 12) != 0) {
                if (viewModel != null) {
                    bvm = viewModel.bannerViewModel;
                    buyModel = viewModel.buyViewModel;
                    progressInfo = viewModel.progress;
                }
            }


            ObservableBoolean bannerVisible = viewModel != null ? viewModel.bannerVisible : null;
            // Registering slot 1 on each pass moves the listener to the current view model's
            // bannerVisible, or drops it when the view model is null.
            updateRegistration(1, bannerVisible);
            // A null view model or observable hides the banner, because show falls back to false
            // and maps to View.GONE.
            boolean show = bannerVisible != null ? bannerVisible.get() : false;
            if ((dirtyFlags & 14) != 0) {
                if (show) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            bannerVisibleViewVISIBLEViewGONE =
                    show ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 12) != 0) {
            bottomPay.setViewModel(buyModel);
            DataBindingAdapter.bindBannerViewModel(this.bannerView, bvm);
            com.cyderia.android.base.DataBindingAdapter
                    .bindProgressInfo(this.progress, progressInfo);
            DataBindingAdapter.bindCommonTabViewModel(this.tabContainer, viewModel);
        }

        if ((dirtyFlags & 14) != 0) {
            this.bannerView.setVisibility(bannerVisibleViewVISIBLEViewGONE);
        }

        // The included binding is flushed on every pass, whatever bits were dirty.
        bottomPay.executePendingBindings();
    }

    public static CouponCenterActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's tag cannot be bound and raises a RuntimeException that
        // names the tag it found.
        if (!"layout/coupon_buy_center_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CouponCenterActivityBinding(bindingComponent, view);
    }
}
