/*
 * Binds a block made of a title view and an image grid to a TitleViewModel and a
 * HomeCategoryViewModel. The two setters, and changes to the observed categoryImages list and
 * displayCount int, set bits in dirtyFlags and request a rebind. executeBindings takes and clears
 * the bits and updates only the views whose mask they hit. The title goes to
 * DataBindingAdapter.setTitleViewModel, while the list and the count go together to
 * setImageGridCategoryImages. Instances come from inflate or bind, and the constructor's
 * invalidateAll makes the first pass bind everything.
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
import com.cyderia.android.home.view.view.ImageGridCategoryView;
import com.cyderia.android.home.viewmodel.HomeCategoryViewModel;
import com.cyderia.android.widget.data.ImgInfo;

public class HomeCategoryViewBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final ImageGridCategoryView gridView;
    private HomeCategoryViewModel viewModel;
    private TitleViewModel titleViewModel;
    // one bit per observed field and variable, plus one for invalidateAll
    private long dirtyFlags = -1L;
    private final LinearLayout root;
    private final BlockTitleView titleView;

    public HomeCategoryViewBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: slot 0 holds categoryImages and slot 1 holds displayCount,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Index 0 is the root LinearLayout, 1 is the title view and 2 is the grid.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleView = (BlockTitleView) bindings[1];
        this.titleView.setTag(null);
        this.gridView = (ImageGridCategoryView) bindings[2];
        this.gridView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 lies in both masks used by executeBindings (0x14 and 0x1b), so by itself it
            // refreshes both the title and the grid.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setTitleViewModel(TitleViewModel titleViewModel) {
        this.titleViewModel = titleViewModel;
        synchronized (this) {
            // Bit 0x4 lies only in mask 0x14, so a new title model updates the title view and
            // leaves the grid untouched.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    public void setViewModel(HomeCategoryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 lies only in mask 0x1b, so a new view model re-reads the list and the count
            // but not the title.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int mDirtyFlagsLocal) {
        switch (localFieldId) {
            case 0:
                return onChangeList((android.databinding.ObservableArrayList<ImgInfo>) object, mDirtyFlagsLocal);
            case 1:
                return onChangeIndex((android.databinding.ObservableInt) object, mDirtyFlagsLocal);
        }
        return false;
    }

    private boolean onChangeList(android.databinding.ObservableArrayList<ImgInfo> List, int mDirtyFlagsLocal) {
        // Only a third argument of 0 sets bit 0x1 (list changed) and returns true; other values
        // are ignored.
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
        // Likewise, a third argument of 0 sets bit 0x2 for a count change.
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
        // The bits are copied and cleared atomically, so changes arriving during the pass are kept
        // for the next one.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        android.databinding.ObservableArrayList<ImgInfo> viewModelCategoryImages = null;
        int displayCountGet = 0;
        com.cyderia.android.base.blockmsg.TitleViewModel titleViewModel = this.titleViewModel;
        com.cyderia.android.home.viewmodel.HomeCategoryViewModel viewModel = this.viewModel;
        android.databinding.ObservableInt viewModelDisplayCount = null;

        // Mask 0x1b joins the list, count, view model and invalidate bits. For example, a
        // displayCount change sets 0x2, and 0x2 & 0x1b = 0x2 runs this branch, while 0x2 & 0x14 =
        // 0 skips the title.
        if ((dirtyFlagsLocal & 0x1bL) != 0) {


                if (viewModel != null) {
                    // read viewModel.categoryImages
                    viewModelCategoryImages = viewModel.categoryImages;
                    // read viewModel.displayCount
                    viewModelDisplayCount = viewModel.displayCount;
                }
            // Both registrations are redone on each pass so the listeners follow the current view
            // model's objects; a null value drops the old listener.
            updateRegistration(0, viewModelCategoryImages);
            updateRegistration(1, viewModelDisplayCount);

            // Without a view model the count stays 0 and the list stays null when they reach the
            // adapter.
            if (viewModelDisplayCount != null) {
                // read viewModel.displayCount.get()
                displayCountGet = viewModelDisplayCount.get();
            }
        }
        if ((dirtyFlagsLocal & 0x14L) != 0) {

            com.cyderia.android.base.DataBindingAdapter.setTitleViewModel(this.titleView, titleViewModel);
        }
        if ((dirtyFlagsLocal & 0x1bL) != 0) {

            // The list and the count always reach the adapter together, so a change to either
            // refreshes the grid with both current values.
            com.cyderia.android.home.databindadapter.DatabindingAdapter.setImageGridCategoryImages(this.gridView, viewModelCategoryImages, displayCountGet);
        }
    }

    public static HomeCategoryViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HomeCategoryViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates home_category_view and returns its binding, which is cast to
        // this type.
        return (HomeCategoryViewBinding)DataBindingUtil.inflate(inflater, com.cyderia.android.home.R.layout.home_category_view, root, attachToRoot, bindingComponent);
    }
    public static HomeCategoryViewBinding bind(View root, DataBindingComponent bindingComponent) {
        // A root without this layout's marker tag is rejected with a RuntimeException.
        if (!"layout/home_category_view_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new HomeCategoryViewBinding(bindingComponent, root);
    }
}
