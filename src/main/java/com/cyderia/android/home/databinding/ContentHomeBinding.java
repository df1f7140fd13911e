/*
 * Binds three view models to the home content layout: FlyMsgViewModel drives the fly-message view,
 * HomeProductTabViewModel supplies the product tab list, and LoadingViewModel supplies the
 * progress view's ProgressInfo. Each setter, and a change in one of three observed fields (the fly
 * message's visible flag and title, and the product tag list), sets a bit in dirtyFlags and
 * requests a rebind. executeBindings takes and clears the bits and writes only to the views those
 * bits reach. The fly-message view's visibility follows its flag, and the show flag passed to
 * setTransVisible also needs a non-empty title. Five public views are exposed to callers but bound
 * to nothing here.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.business.product.data.ProductTagItem;
import com.cyderia.android.base.business.product.view.ProductTabView;
import com.cyderia.android.base.business.product.viewmodel.HomeProductTabViewModel;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.home.databindadapter.DatabindingAdapter;
import com.cyderia.android.home.view.view.HomeBeansBannerView;
import com.cyderia.android.home.view.view.HomeFlyMsgView;
import com.cyderia.android.home.view.view.member.HomeMemberView;
import com.cyderia.android.home.view.view.member.HomeTransparentMaskImageView;
import com.cyderia.android.home.viewmodel.FlyMsgViewModel;
import com.cyderia.android.home.viewmodel.LoadingViewModel;
import com.cyderia.android.widget.pulltorefresh.library.CustomScrollView;
import com.cyderia.android.widget.pulltorefresh.library.secondfloor.TBSwipeRefreshLayout;
import com.taobao.caipiao.R;

public class ContentHomeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to binding array indices 4 to 8 for the views mapBindings finds by id; indices
     * 0 to 3 are the views whose tags the constructor clears.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.home_swipe_refresh_layout, 4);
        viewIdMap.put(R.id.home_scroll_view, 5);
        viewIdMap.put(R.id.fixed_beans_banner, 6);
        viewIdMap.put(com.cyderia.android.home.R.id.transparent_mask, 7);
        viewIdMap.put(R.id.home_member_view, 8);
    }

    public final HomeBeansBannerView beansBannerView;
    public final HomeMemberView memberView;
    public final ProductTabView productTabView;
    public final CustomScrollView scrollView;
    public final TBSwipeRefreshLayout swipeRefreshLayout;
    public final HomeTransparentMaskImageView transparentMaskView;
    private final HomeFlyMsgView flyMsgView;
    private final CustomProgress progressView;
    private final RelativeLayout rootLayout;
    private HomeProductTabViewModel homeProductTabViewModel;
    private FlyMsgViewModel flyMsgViewModel;
    private LoadingViewModel loadingViewModel;
    /**
     * Bits: 0x1 visible flag, 0x2 product tag list, 0x4 fly-message title, 0x8 new
     * FlyMsgViewModel, 0x10 new HomeProductTabViewModel, 0x20 new LoadingViewModel, 0x40
     * invalidateAll; 0x80 to 0x400 are derived only inside executeBindings.
     */
    private long dirtyFlags = -1L;

    public ContentHomeBinding(DataBindingComponent component, View root) {
        // Three observable slots: 0 the visible flag, 1 productTags, 2 the title.
        super(component, root, 3);
        // Nine views: 0 to 3 found by tag, 4 to 8 through viewIdMap.
        final Object[] bindings = mapBindings(component, root, 9, includedLayouts, viewIdMap);
        this.beansBannerView = (HomeBeansBannerView) bindings[6];
        this.memberView = (HomeMemberView) bindings[8];
        this.productTabView = (ProductTabView) bindings[1];
        this.productTabView.setTag(null);
        this.scrollView = (CustomScrollView) bindings[5];
        this.swipeRefreshLayout = (TBSwipeRefreshLayout) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressView = (CustomProgress) bindings[2];
        this.progressView.setTag(null);
        this.flyMsgView = (HomeFlyMsgView) bindings[3];
        this.flyMsgView.setTag(null);
        this.transparentMaskView = (HomeTransparentMaskImageView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is 0x40, which every mask in executeBindings includes, so it alone forces a full
            // pass.
            this.dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Bit 0x8 re-reads visible and title from the new model and hands the model to the fly-message
     * view.
     */
    public void setFlyMsgViewModel(FlyMsgViewModel viewModel) {
        this.flyMsgViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Bit 0x10 re-reads and re-registers productTags and passes the list to the tab view.
     */
    public void setHomeProductTabViewModel(HomeProductTabViewModel homeProductTabViewModel) {
        this.homeProductTabViewModel = homeProductTabViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    /**
     * Bit 0x20 rebinds the progress view; progress is read as a plain field and not registered, so
     * a later change to it shows only after another set or invalidateAll.
     */
    public void setLoadingViewModel(LoadingViewModel loadingViewModel) {
        this.loadingViewModel = loadingViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls in executeBindings; an unknown slot returns
        // false.
        switch (localFieldId) {
            case 0:
                return onFlyMsgVisibleChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onProductTagsChanged((ObservableArrayList<ProductTagItem>) object, fieldId);
            case 2:
                return onFlyMsgTextChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 marks the visible flag dirty with 0x1; other ids return false.
     */
    private boolean onFlyMsgVisibleChanged(ObservableBoolean visible, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    /**
     * Only field id 0 sets 0x2, which re-sends the tag list to the tab view.
     */
    private boolean onProductTagsChanged(ObservableArrayList<ProductTagItem> productTags, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    /**
     * Only field id 0 sets 0x4; since 0x4 is in mask 0x4d, a title change also re-reads visible.
     */
    private boolean onFlyMsgTextChanged(ObservableField<String> title, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlag = 0;
        synchronized (this) {
            dirtyFlag = this.dirtyFlags;
            // Clearing under the lock lets changes made during this pass schedule a new one.
            this.dirtyFlags = 0;
        }
        FlyMsgViewModel flyMsgViewModel = this.flyMsgViewModel;
        ObservableBoolean visible = null;
        boolean booleanVisible = false;
        HomeProductTabViewModel homeProductTabViewModel = this.homeProductTabViewModel;
        LoadingViewModel loadingViewModel = this.loadingViewModel;
        int variableContainerShowFlyMsgView;
        // 0x4d joins visible, title, a new fly model and invalidate, because the show flag depends
        // on both visible and title.
        if ((dirtyFlag & 0x4dL) != 0) {

            if (flyMsgViewModel != null) {
                // read flyMsgViewModel.visible
                visible = flyMsgViewModel.visible;
            }
            updateRegistration(0, visible);

            if (visible != null) {
                // read flyMsgViewModel.visible.get()
                booleanVisible = visible.get();
            }
            // 0x100 records visible true and unlocks the title read below; 0x80 records false.
            if ((dirtyFlag & 0x4dL) != 0) {
                if (booleanVisible) {
                    dirtyFlag |= 0x100L;
                } else {
                    dirtyFlag |= 0x80L;
                }
            }
            if ((dirtyFlag & 0x49L) != 0) {
                if (booleanVisible) {
                    dirtyFlag |= 0x400L;
                } else {
                    dirtyFlag |= 0x200L;
                }
            }

            // read flyMsgViewModel.visible ? View.VISIBLE : View.GONE
            if ((dirtyFlag & 0x49L) != 0) {
                // Example: visible true gives View.VISIBLE and false gives View.GONE; with no
                // model booleanVisible stays false, so the view is hidden.
                variableContainerShowFlyMsgView = booleanVisible ? View.VISIBLE : View.GONE;
            } else {
                variableContainerShowFlyMsgView = 0;
            }
        } else {
            variableContainerShowFlyMsgView = 0;
        }
        ObservableArrayList<ProductTagItem> productTags;
        // The list is registered but not read here; the list object itself, or null without a
        // model, goes to setTabList.
        if ((dirtyFlag & 0x52L) != 0) {

            if (homeProductTabViewModel != null) {
                // read homeProductTabViewModel.productTags
                productTags = homeProductTabViewModel.productTags;
            } else {
                productTags = null;
            }
            updateRegistration(1, productTags);
        } else {
            productTags = null;
        }
        // read loadingViewModel.progress
        ProgressInfo progress = (dirtyFlag & 0x60L) != 0 && loadingViewModel != null ? loadingViewModel.progress : null;
        boolean booleanShowFlyMsg;
        // The title is read and registered only in passes where visible was true.
        if ((dirtyFlag & 0x100L) != 0) {

            ObservableField<String> title;
            if (flyMsgViewModel != null) {
                // read flyMsgViewModel.title
                title = flyMsgViewModel.title;
            } else {
                title = null;
            }
            updateRegistration(2, title);

            // read !TextUtils.isEmpty(flyMsgViewModel.title.get())
            booleanShowFlyMsg = !TextUtils.isEmpty(title != null ? title.get() : null);
        } else {
            booleanShowFlyMsg = false;
        }
        // the message is shown only when visible and its title is not empty
        if ((dirtyFlag & 0x4dL) != 0) {
            // Example: visible true with title "abc" gives true; visible true with an empty or
            // null title gives false; visible false always gives false.
            if (!booleanVisible) {
                booleanShowFlyMsg = false;
            }
        } else {
            booleanShowFlyMsg = false;
        }
        if ((dirtyFlag & 0x52L) != 0) {
            // Passes null when there is no HomeProductTabViewModel.
            DataBindingAdapter.setTabList(this.productTabView, productTags);
        }
        if ((dirtyFlag & 0x60L) != 0) {
            // progress is null when there is no LoadingViewModel.
            DataBindingAdapter.bindProgressInfo(this.progressView, progress);
        }
        if ((dirtyFlag & 0x49L) != 0) {
            this.flyMsgView.setVisibility(variableContainerShowFlyMsgView);
        }
        if ((dirtyFlag & 0x4dL) != 0) {
            DataBindingAdapter.setTransVisible(this.flyMsgView, booleanShowFlyMsg);
        }
        if ((dirtyFlag & 0x48L) != 0) {
            // 0x48 means a new FlyMsgViewModel or invalidateAll; the model passed may be null.
            DatabindingAdapter.setFlyMsgViewModel(this.flyMsgView, flyMsgViewModel);
        }
    }

    /**
     * Accepts only a view carrying the content_home layout tag; any other tag, including null,
     * throws a RuntimeException.
     */
    public static ContentHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/content_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentHomeBinding(bindingComponent, view);
    }
}
