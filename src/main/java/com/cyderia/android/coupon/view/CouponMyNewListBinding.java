/*
 * Data binding for the "my coupons" list layout. It connects a MyNewCouponListViewModel to a beans
 * banner, a pull-to-refresh list, an empty view and a progress indicator. Bits in dirtyFlags mark
 * what changed: 1 for the hasCoupons observable, 2 for listVisible, 4 for a new view model and 8
 * for a full invalidation. executeBindings turns each mask into view updates, so an observable
 * change touches only the views that depend on it. The UI config is read only on full
 * invalidation.
 */
package com.cyderia.android.coupon.view;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.easyadapter.EasyListAdapter;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.business.beansbanner.BeansBannerView;
import com.cyderia.android.base.configservice.ConfigService;
import com.cyderia.android.base.configservice.data.UIConfigInfo;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.coupon.viewmodel.MyNewCouponListViewModel;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshListView;

public class CouponMyNewListBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public final BeansBannerView beansBanner;
    public final PullToRefreshListView listView;
    private MyNewCouponListViewModel viewModel;
    private long dirtyFlags = -1L;
    private final LinearLayout linearLayout;
    private final View emptyView;
    private final CustomProgress progress;

    public CouponMyNewListBinding(DataBindingComponent bindingComponent, View root) {
        // Five objects are mapped and two observable slots are reserved: slot 0 watches hasCoupons
        // and slot 1 watches listVisible, both registered in executeBindings.
        super(bindingComponent, root, 2);
        Object[] b =
                mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.beansBanner = (BeansBannerView) b[1];
        this.beansBanner.setTag(null);
        this.listView = (PullToRefreshListView) b[3];
        this.listView.setTag(null);
        this.linearLayout = (LinearLayout) b[0];
        this.linearLayout.setTag(null);
        this.emptyView = (View) b[2];
        this.emptyView.setTag(null);
        this.progress = (CustomProgress) b[4];
        this.progress.setTag(null);
        setRootTag(root);
        // Bit 8 from invalidateAll makes the first pass read the UI config and apply every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(MyNewCouponListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in slot 0 sets bit 1 and a change in slot 1 sets bit 2, whatever the handler
        // names suggest. Only field 0 of each is acted on.
        switch (localFieldId) {
            case 0:
                return onChangeLoading((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeEmpty((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoading(ObservableField<Boolean> Loading, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeEmpty(ObservableField<Boolean> empty, int fieldId) {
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
        // Copying and clearing the flags under the lock keeps changes made during this pass for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int emptyViewVISIBLEViewGONE = 0;
        MyNewCouponListViewModel viewModel = this.viewModel;
        boolean tabGameEntry = false;
        BeansBannerView.SelectListener selectListener = null;
        EasyListAdapter adapter = null;
        PullToRefreshBase.OnRefreshListener refreshListener = null;
        int beansBannerVISIBLEViewGONE = 0;
        ProgressInfo progressInfo = null;
        if ((dirtyFlags & 8) != 0) {
            // The game-entry flag is taken from the UI config only on a full invalidation, and a
            // null config leaves it false.
            UIConfigInfo uiConfig = ConfigService.getInstance().getUIConfig();
            if (uiConfig != null) {
                tabGameEntry = uiConfig.tabGame;
            }
        }

        if ((dirtyFlags & 15) != 0) {
            // Mask 13 is bits 1, 4 and 8: a hasCoupons change, a new view model or a full
            // invalidation.
            if ((dirtyFlags & 13) != 0) {

                ObservableField<Boolean> empty = viewModel != null ? viewModel.hasCoupons : null;
                updateRegistration(0, empty);
                Boolean emptyJavaLangBooleanFalse = empty != null ? empty.get() : null;
                if ((dirtyFlags & 13) != 0) {
                    // A null hasCoupons value is treated as false.
                    if (Boolean.TRUE.equals(emptyJavaLangBooleanFalse)) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                // true gives 0 (VISIBLE) and false gives 8 (GONE). A null value keeps the initial
                // 0, so the views stay visible.
                if (emptyJavaLangBooleanFalse != null) {
                    if (!emptyJavaLangBooleanFalse) {
                        emptyViewVISIBLEViewGONE = 8;
                    } else {
                        emptyViewVISIBLEViewGONE = 0;
                    }
                }
            }

            // Mask 14 is bits 2, 4 and 8, so a listVisible change recomputes only the banner
            // visibility.
            if ((dirtyFlags & 14) != 0) {

                ObservableField<Boolean> listVisible = viewModel != null ? viewModel.listVisible : null;
                updateRegistration(1, listVisible);
                Boolean listVisibleJavaLangBooleanFalse = listVisible != null ? listVisible.get() : null;
                if ((dirtyFlags & 14) != 0) {
                    // As above, a null listVisible value is treated as false.
                    if (Boolean.TRUE.equals(listVisibleJavaLangBooleanFalse)) {
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }
                // As with hasCoupons, a null listVisible keeps the banner VISIBLE, and only an
                // explicit false hides it.
                if (listVisibleJavaLangBooleanFalse != null) {
                    if (!listVisibleJavaLangBooleanFalse) {
                        beansBannerVISIBLEViewGONE = 8;
                    } else {
                        beansBannerVISIBLEViewGONE = 0;
                    }
                }
            }

            // The listener, adapter and progress info are plain fields. They are read again only
            // when the view model is replaced or everything is invalidated.
            if ((dirtyFlags & 12) != 0) {
                if (viewModel != null) {
                    selectListener = viewModel.selectListener;
                    adapter = viewModel.adapter;
                }
                if (viewModel != null) {
                    refreshListener = viewModel.refreshListener;
                    progressInfo = viewModel.progressInfo;
                }
            }
        }


        // With a null view model these adapter methods still run, receiving a null listener,
        // adapter and progress info.
        if ((dirtyFlags & 12) != 0) {
            DataBindingAdapter.setSelectListener(this.beansBanner, selectListener);
            com.cyderia.android.base.DataBindingAdapter
                    .setListAdapter(this.listView, adapter);
            com.cyderia.android.base.DataBindingAdapter
                    .setRefreshListener(this.listView, refreshListener);
            com.cyderia.android.base.DataBindingAdapter
                    .bindProgressInfo(this.progress, progressInfo);
        }

        if ((dirtyFlags & 14) != 0) {
            this.beansBanner.setVisibility(beansBannerVISIBLEViewGONE);
        }

        if ((dirtyFlags & 13) != 0) {
            this.listView.setVisibility(emptyViewVISIBLEViewGONE);
            this.emptyView.setVisibility(emptyViewVISIBLEViewGONE);
        }
        // Game-entry display is applied to the progress view only on full invalidation, so a later
        // config change shows only after invalidateAll.
        if ((dirtyFlags & 8) != 0) {
            com.cyderia.android.base.DataBindingAdapter
                    .setShowGameEntry(this.progress, tabGameEntry);
        }
    }

    public static CouponMyNewListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's tag cannot be bound and raises a RuntimeException that
        // names the tag it found.
        if (!"layout/coupon_my_new_list_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CouponMyNewListBinding(bindingComponent, view);
    }
}
