/*
 * Binds a block made of a title view and a horizontal image grid to a TitleViewModel and a
 * HomeEarnViewModel. The setters, and changes to the observed displayCount int and earnImages
 * list, set bits in dirtyFlags and request a rebind. executeBindings copies and clears the bits,
 * then sends the title to DataBindingAdapter.setTitleViewModel and the images plus count to
 * setImageGridHorImages, each only when its mask matches. Unlike the category and coupon bindings,
 * slot 0 here is the count and slot 1 is the list.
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
import com.cyderia.android.home.R;
import com.cyderia.android.home.view.view.ImageGridHorView;
import com.cyderia.android.home.viewmodel.HomeEarnViewModel;
import com.cyderia.android.widget.data.ImgInfo;

public class HomeEarnViewBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final ImageGridHorView gridView;
    private HomeEarnViewModel viewModel;
    private TitleViewModel titleViewModel;
    // one bit per observed field and variable, plus one for invalidateAll
    private long dirtyFlags = -1L;
    private final LinearLayout root;
    private final BlockTitleView titleView;

    public HomeEarnViewBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: slot 0 is displayCount and slot 1 is earnImages, so the handler
        // order in onFieldChange is the reverse of the sibling bindings.
        super(bindingComponent, root, 2);
        // Index 0 is the root LinearLayout, 1 is the title view and 2 is the horizontal grid.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleView = (BlockTitleView) bindings[1];
        this.titleView.setTag(null);
        this.gridView = (ImageGridHorView) bindings[2];
        this.gridView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 appears in both masks, 0x17 and 0x18, so it alone updates the title and the
            // grid.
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

    public void setViewModel(HomeEarnViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 is only in mask 0x17: a new view model re-reads the images and the count
            // without touching the title.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setTitleViewModel(TitleViewModel titleViewModel) {
        this.titleViewModel = titleViewModel;
        synchronized (this) {
            // Bit 0x8 is only in mask 0x18, so a new title model refreshes the title view alone.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int mDirtyFlagsLocal) {
        switch (localFieldId) {
            case 0:
                return onChangeIndex((android.databinding.ObservableInt) object, mDirtyFlagsLocal);
            case 1:
                return onChangeList((android.databinding.ObservableArrayList<ImgInfo>) object, mDirtyFlagsLocal);
        }
        return false;
    }

    private boolean onChangeIndex(android.databinding.ObservableInt Index, int mDirtyFlagsLocal) {
        // Only a third argument of 0 sets bit 0x1 (count changed) and reports true.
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

    private boolean onChangeList(android.databinding.ObservableArrayList<ImgInfo> List, int mDirtyFlagsLocal) {
        // Only a third argument of 0 sets bit 0x2 (images changed) and reports true.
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
        // The bits are snapshot and cleared together, so changes made during the pass set bits for
        // the next one.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        android.databinding.ObservableInt viewModelDisplayCount = null;
        int displayCountGet = 0;
        com.cyderia.android.home.viewmodel.HomeEarnViewModel viewModel = this.viewModel;
        android.databinding.ObservableArrayList<ImgInfo> viewModelEarnImages = null;
        com.cyderia.android.base.blockmsg.TitleViewModel titleViewModel = this.titleViewModel;

        // Mask 0x17 = 0x1 | 0x2 | 0x4 | 0x10. For example, a count change sets 0x1, 0x1 & 0x17 =
        // 0x1 runs this branch, and 0x1 & 0x18 = 0 leaves the title alone.
        if ((dirtyFlagsLocal & 0x17L) != 0) {


                if (viewModel != null) {
                    // read viewModel.displayCount
                    viewModelDisplayCount = viewModel.displayCount;
                    // read viewModel.earnImages
                    viewModelEarnImages = viewModel.earnImages;
                }
            // Re-registering each pass moves the listeners to the current view model's count and
            // list, or drops them when those are null.
            updateRegistration(0, viewModelDisplayCount);
            updateRegistration(1, viewModelEarnImages);

            // With no view model the count remains 0 and the images remain null when they reach
            // the adapter.
            if (viewModelDisplayCount != null) {
                // read viewModel.displayCount.get()
                displayCountGet = viewModelDisplayCount.get();
            }
        }
        if ((dirtyFlagsLocal & 0x18L) != 0) {

            com.cyderia.android.base.DataBindingAdapter.setTitleViewModel(this.titleView, titleViewModel);
        }
        if ((dirtyFlagsLocal & 0x17L) != 0) {

            // The images and the count are sent together, so either change redraws the grid with
            // both current values.
            com.cyderia.android.home.databindadapter.DatabindingAdapter.setImageGridHorImages(this.gridView, viewModelEarnImages, displayCountGet);
        }
    }

    public static HomeEarnViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HomeEarnViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates home_earn_view through DataBindingUtil and casts the binding it returns.
        return (HomeEarnViewBinding)DataBindingUtil.inflate(inflater, R.layout.home_earn_view, root, attachToRoot, bindingComponent);
    }
    public static HomeEarnViewBinding bind(View root, DataBindingComponent bindingComponent) {
        // Rejects any root that lacks this layout's marker tag by throwing a RuntimeException.
        if (!"layout/home_earn_view_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new HomeEarnViewBinding(bindingComponent, root);
    }
}
