/*
 * Binds a guess block layout to three variables. A ChoiceControlViewModel goes to a
 * ChoiceControlView, a TitleViewModel is applied to a BlockTitleView, and a BlockBottomViewModel
 * is forwarded to the BlockBottomBinding of an included block_bottom layout. No fields are
 * observed here (zero slots), so only the setters set dirty bits. executeBindings pushes each
 * changed variable to its view and then makes the included binding run its own pending work.
 * Invalidation and the pending check both reach into the included binding as well.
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

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.blockmsg.BlockTitleView;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.home.view.view.ChoiceControlView;
import com.cyderia.android.home.view.view.guess.GuessInfoView;
import com.cyderia.android.home.viewmodel.BlockBottomViewModel;
import com.cyderia.android.home.viewmodel.ChoiceControlViewModel;
import com.taobao.caipiao.R;

public class HomeGuessViewBinding extends ViewDataBinding {
    /**
     * Holds include information for the 5 collected views; the static block registers the
     * block_bottom layout at index 3 under the root at index 0.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;
    public final GuessInfoView guessInfoView;
    private final LinearLayout mboundView0;
    private final ChoiceControlView mboundView1;
    private final BlockTitleView mboundView2;
    private final BlockBottomBinding mboundView3;
    private ChoiceControlViewModel mChoiceControlViewModel;
    private TitleViewModel mTitleViewModel;
    private BlockBottomViewModel mBlockBottomViewModel;
    // Bits mark which variables changed since the last binding pass
    private long mDirtyFlags = -1L;

    static {
        sIncludes.setIncludes(0, new String[]{"block_bottom"}, new int[]{3}, new int[]{R.layout.block_bottom});
        sViewsWithIds = new SparseIntArray();
        // guessInfoView is found by ID at index 4 and exposed; no binding pass writes to it.
        sViewsWithIds.put(R.id.guess_info_view, 4);
    }

    public HomeGuessViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.guessInfoView = (GuessInfoView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        // Index 3 holds the binding object of the include, not a view.
        this.mboundView3 = (BlockBottomBinding) bindings[3];
        // mboundView2 takes the title view at index 1 and mboundView1 takes the choice view at
        // index 2, so go by the field types rather than the numbers.
        this.mboundView2 = (BlockTitleView) bindings[1];
        this.mboundView2.setTag((Object) null);
        this.mboundView1 = (ChoiceControlView) bindings[2];
        this.mboundView1.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }

        // The included binding is invalidated too, so a full refresh also rebinds the bottom
        // block.
        this.mboundView3.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included binding counts as pending here.
        return this.mboundView3.hasPendingBindings();
    }

    public void setChoiceControlViewModel(ChoiceControlViewModel ChoiceControlViewModel) {
        this.mChoiceControlViewModel = ChoiceControlViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setTitleViewModel(TitleViewModel TitleViewModel) {
        this.mTitleViewModel = TitleViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(57);
        super.requestRebind();
    }

    public void setBlockBottomViewModel(BlockBottomViewModel BlockBottomViewModel) {
        this.mBlockBottomViewModel = BlockBottomViewModel;
        synchronized (this) {
            // Bit 4 lies only in mask 12, so a new bottom model reaches just the included binding.
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ChoiceControlViewModel ChoiceControlViewModel = this.mChoiceControlViewModel;
        TitleViewModel TitleViewModel = this.mTitleViewModel;
        BlockBottomViewModel BlockBottomViewModel = this.mBlockBottomViewModel;
        // Example: after setTitleViewModel the flags are 2. Both 2 & 12 and 2 & 9 are 0, and only
        // 2 & 10 is set, so only the title view is refreshed.
        if ((dirtyFlags & 12L) != 0L) {
            this.mboundView3.setViewModel(BlockBottomViewModel);
        }

        if ((dirtyFlags & 10L) != 0L) {
            DataBindingAdapter.setTitleViewModel(this.mboundView2, TitleViewModel);
        }

        if ((dirtyFlags & 9L) != 0L) {
            this.mboundView1.setChoiceControlViewModel(ChoiceControlViewModel);
        }

        // This runs on every pass, even when no bit touched the bottom block, so the setViewModel
        // call above is applied in the same pass and any work queued in the included binding is
        // flushed.
        this.mboundView3.executePendingBindings();
    }

    public static HomeGuessViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HomeGuessViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HomeGuessViewBinding)DataBindingUtil.inflate(layoutInflater, com.cyderia.android.home.R.layout.home_guess_view, viewGroup, attachToRoot, bindingComponent);
    }

    public static HomeGuessViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag is bound; any other view throws.
        if (!"layout/home_guess_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new HomeGuessViewBinding(bindingComponent, view);
        }
    }
}
