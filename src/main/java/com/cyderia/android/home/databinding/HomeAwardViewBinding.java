/*
 * Binds a block that shows a title view, a vertical image grid and an included bottom block, fed
 * by three view models that are set separately. Each setter sets its own dirty bit and requests a
 * rebind. The award model's image list and display count are observed, so changes to them set
 * further bits through onFieldChange. executeBindings takes and clears the bits, re-reads and
 * re-registers the observables, applies only the parts whose bits are set, and then flushes the
 * included bottom binding. invalidateAll and hasPendingBindings cover the included binding as well
 * as this one.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.home.viewmodel.BlockBottomViewModel;
import com.cyderia.android.home.viewmodel.HomeAwardViewModel;
import com.taobao.caipiao.R;

public class HomeAwardViewBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The block_bottom layout is included into the root (index 0), and its binding is placed
        // at index 3 of the mapped array.
        sIncludes.setIncludes(0,
            new String[] {"block_bottom"},
            new int[] {3},
            new int[] {R.layout.block_bottom});
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final com.cyderia.android.base.blockmsg.BlockTitleView mboundView1;
    private final com.cyderia.android.home.view.view.ImageGridVerView mboundView2;
    /**
     * This is a nested binding rather than a view, so its tag is not cleared and it keeps its own
     * pending state, which this binding forwards to.
     */
    private final com.cyderia.android.home.databinding.BlockBottomBinding mboundView3;
    // variables
    private BlockBottomViewModel mBottomViewModel;
    private HomeAwardViewModel mAwardViewModel;
    private TitleViewModel mTitleViewModel;
    /**
     * Bits are 0x1 image list content, 0x2 display count, 0x4 award model, 0x8 title model, 0x10
     * bottom model and 0x20 full rebind.
     */
    private long mDirtyFlags = -1L;

    public HomeAwardViewBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots are reserved, slot 0 for the image list and slot 1 for the display
        // count, matching onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.cyderia.android.base.blockmsg.BlockTitleView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.cyderia.android.home.view.view.ImageGridVerView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.cyderia.android.home.databinding.BlockBottomBinding) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        // The included binding is invalidated too, so a full rebind here also redraws the bottom
        // block.
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included bottom binding also counts as pending for this one.
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setBottomViewModel(BlockBottomViewModel BottomViewModel) {
        this.mBottomViewModel = BottomViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setAwardViewModel(HomeAwardViewModel AwardViewModel) {
        this.mAwardViewModel = AwardViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setTitleViewModel(TitleViewModel TitleViewModel) {
        this.mTitleViewModel = TitleViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the award model's image list. Any change reported with field id 0
                // sets bit 0x1 and returns true so a rebind follows.
                return onChangeAwardViewModelList((android.databinding.ObservableArrayList<com.cyderia.android.widget.data.ImgInfo>) object, fieldId);
            case 1 :
                return onChangeAwardViewModelCount((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAwardViewModelList(android.databinding.ObservableArrayList<com.cyderia.android.widget.data.ImgInfo> AwardViewModelList, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAwardViewModelCount(android.databinding.ObservableInt AwardViewModelCount, int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BlockBottomViewModel bottomViewModel = mBottomViewModel;
        com.cyderia.android.home.viewmodel.HomeAwardViewModel awardViewModel = mAwardViewModel;
        android.databinding.ObservableArrayList<com.cyderia.android.widget.data.ImgInfo> awardViewModelList = null;
        com.cyderia.android.base.blockmsg.TitleViewModel titleViewModel = mTitleViewModel;
        android.databinding.ObservableInt awardViewModelCount = null;
        int awardViewModelCountGet = 0;

        // 0x27 is 0x20 | 0x4 | 0x2 | 0x1, so a full rebind, a new award model, or a change in its
        // list or count all cause both observables to be read again.
        if ((dirtyFlags & 0x27L) != 0) {


            if ((dirtyFlags & 0x27L) != 0) {
                    if (awardViewModel != null) {
                        // read awardViewModel.awardImages
                        awardViewModelList = awardViewModel.awardImages;
                        // read awardViewModel.displayCount
                        awardViewModelCount = awardViewModel.displayCount;
                    }
                // Registering on every pass moves the listeners from the previous model's
                // observables to the current ones, or drops them when the model is null.
                updateRegistration(0, awardViewModelList);
                updateRegistration(1, awardViewModelCount);

                // With no award model or no count observable, the count stays 0 and the list stays
                // null, and those are the values the grid adapter receives.
                if (awardViewModelCount != null) {
                    // read awardViewModel.displayCount.get()
                    awardViewModelCountGet = awardViewModelCount.get();
                }
            }
        }
        // 0x30 is the full-rebind bit plus the bottom-model bit.
        if ((dirtyFlags & 0x30L) != 0) {
            this.mboundView3.setViewModel(bottomViewModel);
        }
        // 0x28 is the full-rebind bit plus the title-model bit.
        if ((dirtyFlags & 0x28L) != 0) {
            com.cyderia.android.base.DataBindingAdapter.setTitleViewModel(this.mboundView1, titleViewModel);
        }
        if ((dirtyFlags & 0x27L) != 0) {
            // List and count are always passed together, so a change in either redraws the grid
            // with both current values. For example, a count change to 3 sets only 0x2, but the
            // grid still gets the current list together with 3.
            com.cyderia.android.home.databindadapter.DatabindingAdapter.setImageGridVerImages(this.mboundView2, awardViewModelList, awardViewModelCountGet);
        }
        // This runs after the bottom model was handed over, so the included block applies it in
        // the same pass.
        mboundView3.executePendingBindings();
    }
    public static HomeAwardViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HomeAwardViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HomeAwardViewBinding)DataBindingUtil.inflate(inflater, com.cyderia.android.home.R.layout.home_award_view, root, attachToRoot, bindingComponent);
    }
    public static HomeAwardViewBinding bind(View view, DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Only a view tagged for this layout can be wrapped; any other view causes a throw.
        if(!"layout/home_award_view_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new HomeAwardViewBinding(bindingComponent, view);
    }
}
