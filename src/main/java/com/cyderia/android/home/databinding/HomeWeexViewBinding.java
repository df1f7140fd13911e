/*
 * Binds a web-content block made of a title header, a WeexView and an included bottom-bar layout
 * that has its own binding. A content URL is observed on the block's view model and pushed into
 * the WeexView. The title view model goes straight to the header, and the bottom view model is
 * passed on to the child binding. mDirtyFlags uses bit 1 for the observed URL field, 2 for a new
 * block model, 4 for the title model, 8 for the bottom model and 0x10 for a full invalidation.
 * invalidateAll, hasPendingBindings and executeBindings each also drive the child binding, so
 * parent and child stay in step.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.blockmsg.BlockTitleView;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.base.weex.WeexView;
import com.cyderia.android.home.viewmodel.BlockBottomViewModel;
import com.cyderia.android.home.viewmodel.HomeWeexViewModel;
import com.taobao.caipiao.R;

public class HomeWeexViewBinding extends ViewDataBinding {

    /**
     * Room for four bound entries; only the root, index 0, carries an include.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The included bottom layout sits inside the root view and comes back at binding index 3
        // as its own binding object.
        sIncludes.setIncludes(0, new String[]{"block_bottom"},
                new int[]{3}, new int[]{R.layout.block_bottom});
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;
    private final LinearLayout containerLayout;
    private final BlockTitleView titleView;
    /**
     * Public so callers can reach the WeexView directly; the other views stay private.
     */
    public final WeexView weexView;
    private final BlockBottomBinding bottomBinding;
    private HomeWeexViewModel viewModel;
    private TitleViewModel titleViewModel;
    private BlockBottomViewModel bottomViewModel;

    public HomeWeexViewBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, 0, for the content URL field.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds);
        this.containerLayout = ((LinearLayout) bindings[0]);
        this.containerLayout.setTag(null);
        // Index 3 is a binding, not a view, because of the include set up in the static block, so
        // no tag is cleared on it.
        this.bottomBinding = ((BlockBottomBinding) bindings[3]);
        this.titleView = ((BlockTitleView) bindings[1]);
        this.titleView.setTag(null);
        this.weexView = ((WeexView) bindings[2]);
        this.weexView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        // Invalidating the child as well means a full refresh also rebinds the bottom bar.
        bottomBinding.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's own pending work counts, so a bottom-bar change keeps this binding reporting
        // pending bindings.
        if (bottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setViewModel(HomeWeexViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 lies only in mask 0x13, so a new block model makes the next pass read and
            // observe the URL again.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public void setTitleViewModel(TitleViewModel titleViewModel) {
        this.titleViewModel = titleViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    public void setBottomViewModel(BlockBottomViewModel bottomViewModel) {
        this.bottomViewModel = bottomViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        // The bottom model is only stored here; it reaches the child when executeBindings sees bit
        // 8.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelUrl((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelUrl(ObservableField<String> ViewModelUrl,
                                         int fieldId) {
        switch (fieldId) {
            // Only field id 0, the whole-value change, sets bit 1; other ids return false and
            // request no rebind.
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Copying and resetting together keeps changes made during the pass for the next one.
            this.mDirtyFlags = 0L;
        }
        String viewModelUrlGet = null;
        BlockBottomViewModel bottomViewModel = this.bottomViewModel;
        HomeWeexViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelUrl = null;
        TitleViewModel titleViewModel = this.titleViewModel;

        // For example flags 4 (title only) gives 4&0x13 = 0, so the URL is neither read nor
        // registered again.
        if ((dirtyFlags & 0x13L) != 0) {
            if (viewModel != null) {
                // The URL comes from the model's content field and is watched in slot 0.
                viewModelUrl = viewModel.content;
            }
            updateRegistration(0, viewModelUrl);

            if (viewModelUrl != null) {
                viewModelUrlGet = viewModelUrl.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            // On bit 8 or a full invalidation, the model is passed on even when it is null.
            this.bottomBinding.setViewModel(bottomViewModel);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            DataBindingAdapter.setTitleViewModel(this.titleView, titleViewModel);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Receives null when there is no model or the content field holds nothing.
            DataBindingAdapter.setWeexUrl(this.weexView, viewModelUrlGet);
        }
        // Runs on every pass so the child applies its pending changes in the same pass, including
        // the model set just above.
        bottomBinding.executePendingBindings();
    }

    public static HomeWeexViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the app's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HomeWeexViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (HomeWeexViewBinding) DataBindingUtil.inflate(inflater, com.cyderia.android.home.R.layout.home_weex_view, root, attachToRoot, component);
    }

    public static HomeWeexViewBinding bind(View view, android.databinding.DataBindingComponent component) {
        Object tag = view.getTag();
        // Rejects views not inflated from this layout before the constructor casts the tagged
        // children and the included binding.
        if (!"layout/home_weex_view_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new HomeWeexViewBinding(component, view);
    }
}
