/*
 * Binds a block made of a title view and a product grid. The title comes from a separately set
 * TitleViewModel, while the grid gets the products list and selected tab index from a
 * HomeProductViewModel. The list and the index are observed through slots 0 and 1, and a change to
 * either ORs bit 1 or bit 2 into mDirtyFlags and schedules a rebind. executeBindings clears the
 * flags under the lock, then passes the title and the list-plus-index pair to the binding
 * adapters. Unlike the dialog bindings, it also offers inflate helpers that create the layout and
 * return this binding.
 */
package com.cyderia.android.home.databinding;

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
import com.cyderia.android.base.blockmsg.BlockTitleView;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.business.product.view.ProductGridView;
import com.cyderia.android.base.business.product.viewmodel.HomeProductViewModel;
import com.cyderia.android.home.R;
import com.cyderia.android.home.databindadapter.DatabindingAdapter;

public class HomeProductViewBinding extends ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    // Dirty bits: 1 products, 2 selectedTab, 4 view model, 8 title view model, 16 rebind all
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    private final ProductGridView productGridView;
    private TitleViewModel titleViewModel;
    private final BlockTitleView titleView;
    private HomeProductViewModel viewModel;

    static {
        // Every view is reached through its tag, so no id lookup table is needed.
        sViewsWithIds = null;
    }

    public HomeProductViewBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: id 0 for the products list and id 1 for selectedTab.
        super(bindingComponent, root, 2);
        // Every bit is set until invalidateAll narrows the flags to bit 16, which masks 23 and 24
        // both contain.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (BlockTitleView) bindings[1];
        this.titleView.setTag(null);
        this.productGridView = (ProductGridView) bindings[2];
        this.productGridView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Here the rebind-all bit is 16 because there are two settable variables, at bits 4
            // and 8.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void setViewModel(HomeProductViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 is in mask 23 only, so a new product view model leaves the title untouched.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    public void setTitleViewModel(TitleViewModel titleViewModel) {
        this.titleViewModel = titleViewModel;
        synchronized (this) {
            // Bit 8 is in mask 24 only, so a new title model does not re-register the product
            // observables.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 (products) sets bit 1 and slot 1 (selectedTab) sets bit 2.
        switch (localFieldId) {
            case 0:
                return onChangeProductList((ObservableArrayList) object, fieldId);
            case 1:
                return onChangeProductIndex((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeProductList(ObservableArrayList<ProductInfo> ProductList, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 dirties; other ids return false.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeProductIndex(ObservableInt ProductIndex, int fieldId) {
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

    @Override
    protected void executeBindings() {
        // Stays 0 when there is no view model or no selectedTab, so the grid then receives index
        // 0.
        int ProductIndexGet = 0;
        long dirtyFlags;
        // Snapshot and reset under the lock, so changes made during this pass are kept for the
        // next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableArrayList<ProductInfo> productList = null;
        ObservableInt productIndex = null;
        HomeProductViewModel viewModel = this.viewModel;
        TitleViewModel titleViewModel = this.titleViewModel;
        // 23 = 1|2|4|16. A change in the list, the index, the view model or a full invalidation
        // re-reads both values, because the grid needs the pair together.
        if ((dirtyFlags & 23) != 0) {
            if (viewModel != null) {
                productList = viewModel.products;
                productIndex = viewModel.selectedTab;
            }
            // Re-points both observers at the current objects; null drops a registration so an old
            // view model stops triggering rebinds.
            updateRegistration(0, productList);
            updateRegistration(1, productIndex);
            if (productIndex != null) {
                ProductIndexGet = productIndex.get();
            }
        }
        // 24 = 8|16: the title is rewritten only for a new TitleViewModel or a full invalidation,
        // and may be null.
        if ((dirtyFlags & 24) != 0) {
            DataBindingAdapter.setTitleViewModel(this.titleView, titleViewModel);
        }
        if ((dirtyFlags & 23) != 0) {
            // For example, a selectedTab change to 2 sets bit 2, which matches mask 23. The grid
            // then receives the current list and index 2.
            DatabindingAdapter.setProductGridProducts(this.productGridView, productList, ProductIndexGet);
        }
    }

    public static HomeProductViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the library's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HomeProductViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates the home_product_view layout through DataBindingUtil, which builds the binding
        // and returns it.
        return (HomeProductViewBinding) DataBindingUtil.inflate(inflater, R.layout.home_product_view, root, attachToRoot, bindingComponent);
    }

    public static HomeProductViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Requires the root to carry this layout's tag; otherwise throws a RuntimeException naming
        // the tag it found.
        if ("layout/home_product_view_0".equals(view.getTag())) {
            return new HomeProductViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
