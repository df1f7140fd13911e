/*
 * Data binding for the pulled-up product view. Four views come from the inflated layout, and three
 * view models arrive through setters. The list and int observables inside the view models are
 * watched in three slots. Each setter call or observable change sets a dirty bit and asks for a
 * rebind. executeBindings then snapshots the bits and updates only the title, tabs or grid whose
 * mask they hit.
 */
package com.cyderia.android.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.R;
import com.cyderia.android.base.blockmsg.BlockTitleView;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.business.product.data.ProductTagItem;
import com.cyderia.android.base.business.product.view.ProductGridView;
import com.cyderia.android.base.business.product.view.ProductTabView;
import com.cyderia.android.base.business.product.viewmodel.HomeProductTabViewModel;
import com.cyderia.android.base.business.product.viewmodel.HomeProductViewModel;
import com.cyderia.android.home.databindadapter.DatabindingAdapter;

/**
 * Binds the pulled-up product page of home: the title from TitleViewModel, the tabs from
 * productTags and the grid from products and selectedTab.
 */
public class HomePullupProductViewBinding extends ViewDataBinding {
    /**
     * With no includes and no id table, mapBindings finds the views only through their binding
     * tags.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // Dirty bits: 1 products, 2 selectedTab, 4 productTags, 8 product view model, 16 tab view
    // model, 32 title view model, 64 rebind all
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    private final BlockTitleView titleView;
    public final ProductTabView productTabView;
    private final ProductGridView productGridView;
    private HomeProductViewModel homeProductViewModel;
    private HomeProductTabViewModel homeProductTabViewModel;
    private TitleViewModel titleViewModel;

    public HomePullupProductViewBinding(DataBindingComponent bindingComponent, View root) {
        // Three observables: slot 0 products, slot 1 selectedTab, slot 2 productTags.
        super(bindingComponent, root, 3);
        // All bits are set until invalidateAll below replaces them with the rebind-all bit.
        this.mDirtyFlags = -1;
        // Four bound views: index 0 is the root, then the title, the tabs and the grid.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the binding tags leaves the views' tags free; only the root keeps a tag,
        // through setRootTag.
        this.mboundView0.setTag(null);
        this.titleView = (BlockTitleView) bindings[1];
        this.titleView.setTag(null);
        this.productTabView = (ProductTabView) bindings[2];
        this.productTabView.setTag(null);
        this.productGridView = (ProductGridView) bindings[3];
        this.productGridView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites rather than ORs; bit 64 lies in all three masks, so the next pass
            // redoes everything.
            this.mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is still due.
            return this.mDirtyFlags != 0;
        }
    }

    public void setHomeProductViewModel(HomeProductViewModel homeProductViewModel) {
        this.homeProductViewModel = homeProductViewModel;
        synchronized (this) {
            // Only the model reference changes here; its fields are read and re-registered at the
            // next executeBindings.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    public void setHomeProductTabViewModel(HomeProductTabViewModel homeProductTabViewModel) {
        this.homeProductTabViewModel = homeProductTabViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    public void setTitleViewModel(TitleViewModel titleViewModel) {
        this.titleViewModel = titleViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot has one dirty bit: 1 << slot.
        if (localFieldId < 0 || localFieldId > 2 || fieldId != 0) {
            // Slots outside 0..2 or a nonzero field id are ignored, so no rebind follows.
            return false;
        }
        synchronized (this) {
            // Example: selectedTab in slot 1 sets bit 2, which only the grid mask 75 contains, so
            // only the grid rebinds.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are read and cleared under the lock, so a change during binding sets fresh
            // bits for another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int selectedTabGet = 0;
        ObservableArrayList<ProductInfo> products = null;
        ObservableInt selectedTab = null;
        ObservableArrayList<ProductTagItem> productTags = null;
        HomeProductViewModel homeProductViewModel = this.homeProductViewModel;
        HomeProductTabViewModel homeProductTabViewModel = this.homeProductTabViewModel;
        TitleViewModel titleViewModel = this.titleViewModel;
        // Mask 75 is 1|2|8|64: the grid.
        if ((dirtyFlags & 75) != 0) {
            // With no product model both values stay null, and registering null drops the old
            // listener in that slot.
            if (homeProductViewModel != null) {
                products = homeProductViewModel.products;
                selectedTab = homeProductViewModel.selectedTab;
            }
            updateRegistration(0, products);
            updateRegistration(1, selectedTab);
            if (selectedTab != null) {
                // The tab index defaults to 0 when there is no selectedTab.
                selectedTabGet = selectedTab.get();
            }
        }
        // Mask 84 is 4|16|64: the tabs.
        if ((dirtyFlags & 84) != 0) {
            if (homeProductTabViewModel != null) {
                productTags = homeProductTabViewModel.productTags;
            }
            updateRegistration(2, productTags);
        }
        // Mask 96 is 32|64: the title.
        if ((dirtyFlags & 96) != 0) {
            // The title is bound first, then the tabs, then the grid; each uses only the values
            // gathered under its own mask.
            DataBindingAdapter.setTitleViewModel(this.titleView, titleViewModel);
        }
        if ((dirtyFlags & 84) != 0) {
            DataBindingAdapter.setTabList(this.productTabView, productTags);
        }
        if ((dirtyFlags & 75) != 0) {
            // The grid gets the products together with the selected tab, so a change to either
            // refreshes it.
            DatabindingAdapter.setProductGridProducts(this.productGridView, products, selectedTabGet);
        }
    }

    public static HomePullupProductViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HomePullupProductViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast relies on the layout being home_pullup_product_view.
        return (HomePullupProductViewBinding) DataBindingUtil.inflate(inflater, R.layout.home_pullup_product_view, root, attachToRoot, bindingComponent);
    }

    /**
     * Throws unless the view carries the pulled-up product view's generated layout tag.
     */
    public static HomePullupProductViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; any other view is rejected.
        if ("layout/home_pullup_product_view_0".equals(view.getTag())) {
            return new HomePullupProductViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
