/*
 * Connects the game block layout to three view models. It observes the game view model's list and
 * column count and pushes both into the grid, sets the title view, and hands the bottom view model
 * to the included bottom binding. Setters and observable callbacks only set bits in mDirtyFlags
 * and request a rebind. executeBindings later reads and clears those bits under the lock and
 * updates only the views whose bits are set. The included binding is invalidated, checked for
 * pending work and executed together with this one, so the two stay in step.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.blockmsg.BlockTitleView;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.base.business.multientrance.ImageGameGridView;
import com.cyderia.android.home.viewmodel.ExpandedBlockBottomViewModel;
import com.cyderia.android.home.viewmodel.HomeGameViewModel;
import com.cyderia.android.widget.data.ImgInfo;
import com.taobao.caipiao.R;

/**
 * Binding for the game block: a title view, a game grid fed by the game view model's list and
 * column count, and an included expanded_block_bottom binding.
 */
public class HomeGameViewBinding extends ViewDataBinding {

    /**
     * sIncludes tells mapBindings which layout is included and into which slot. sViewsWithIds is
     * null, so no additional id-only views are mapped.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits under the root, slot 0, and its binding goes in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"expanded_block_bottom"},
            new int[] {3},
            new int[] {R.layout.expanded_block_bottom});
        sViewsWithIds = null;
    }
    public final ImageGameGridView gameContainer;
    private final LinearLayout mboundView0;
    private final BlockTitleView mboundView1;
    private final ExpandedBlockBottomBinding mboundView3;
    private HomeGameViewModel mViewModel;
    private TitleViewModel mTitleViewModel;
    private ExpandedBlockBottomViewModel mBlockBottomViewModel;
    /**
     * Bits: 0x1 game list changed, 0x2 column count changed, 0x4 game view model, 0x8 title view
     * model, 0x10 block bottom view model, 0x20 invalidate all.
     */
    private long mDirtyFlags = -1L;

    public HomeGameViewBinding(DataBindingComponent bindingComponent, View root) {
        // Local id 0 is the game list and 1 is the column count.
        super(bindingComponent, root, 2);
        // Four binding slots: 0 is the root, 1 the title view, 2 the grid and 3 the included
        // bottom binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Tags used to locate the views during mapping are cleared, which leaves each view's tag
        // free afterwards.
        this.mboundView0.setTag(null);
        this.mboundView1 = (BlockTitleView) bindings[1];
        this.mboundView1.setTag(null);
        this.gameContainer = (ImageGameGridView) bindings[2];
        this.gameContainer.setTag(null);
        this.mboundView3 = (ExpandedBlockBottomBinding) bindings[3];
        setRootTag(root);
        // Leaves mDirtyFlags at 0x20, which every mask in executeBindings includes, so the first
        // pass sets all views even if no view model has been given. With a null game view model,
        // the grid then gets a null list and 0 columns.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: any pending bits are replaced by 0x20, which
            // already covers all of them.
            mDirtyFlags = 0x20L;
        }
        // The include is invalidated as well; otherwise its own views would not refresh on a full
        // invalidate.
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own bits are checked first and the include's second, so pending work
            // in either one counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return mboundView3.hasPendingBindings();
    }

    /**
     * Only marks 0x4. The next pass then re-reads games and columns from the new model and moves
     * the observers onto its fields.
     */
    public void setViewModel(HomeGameViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    public void setTitleViewModel(TitleViewModel titleViewModel) {
        this.mTitleViewModel = titleViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    /**
     * Sends no property-change notification; it only marks 0x10 and requests the rebind, after
     * which the next pass forwards the model to the include.
     */
    public void setBlockBottomViewModel(ExpandedBlockBottomViewModel blockBottomViewModel) {
        this.mBlockBottomViewModel = blockBottomViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 is handled. Any other id returns false, and no rebind follows.
        if (fieldId != 0) {
            return false;
        }
        // Local id 0 is the game list and 1 is the column count, matching the updateRegistration
        // calls in executeBindings. Returning true tells the framework to rebind.
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot and the clear happen under the lock, so a change that arrives during this
        // pass sets fresh bits and gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeGameViewModel viewModel = mViewModel;
        ObservableArrayList<ImgInfo> viewModelGames = null;
        ObservableInt viewModelColumns = null;
        int viewModelColumnsGet = 0;

        // 0x27 is 0x20 | 0x4 | 0x2 | 0x1, so the grid is redone when the list or column count
        // changes, the view model is replaced, or everything is invalidated. For example,
        // dirtyFlags 0x2 gives 0x2 & 0x27 = 0x2, which is nonzero, so the grid is rebuilt with the
        // current list and the new count.
        if ((dirtyFlags & 0x27L) != 0) {
            if (viewModel != null) {
                viewModelGames = viewModel.games;
                viewModelColumns = viewModel.columns;
            }
            // Moves the observers onto the current list and count. Passing null when there is no
            // view model drops the old registrations, so the previous model's changes no longer
            // reach this binding.
            updateRegistration(0, viewModelGames);
            updateRegistration(1, viewModelColumns);
            // A null count leaves the column value at 0.
            if (viewModelColumns != null) {
                viewModelColumnsGet = viewModelColumns.get();
            }
        }
        // 0x30 means the bottom model was set or everything was invalidated.
        if ((dirtyFlags & 0x30L) != 0) {
            this.mboundView3.setViewModel(mBlockBottomViewModel);
        }
        // 0x28 means the title model was set or everything was invalidated. With only 0x1 dirty,
        // 0x1 & 0x28 = 0, so the title is left untouched.
        if ((dirtyFlags & 0x28L) != 0) {
            DataBindingAdapter.setTitleViewModel(this.mboundView1, mTitleViewModel);
        }
        if ((dirtyFlags & 0x27L) != 0) {
            // The grid always receives the list and the count together, even when only one of them
            // changed.
            DataBindingAdapter.setImageGameGridData(this.gameContainer, viewModelGames, viewModelColumnsGet);
        }
        // Runs the include's pending work in this same pass, after its view model was handed over
        // above.
        mboundView3.executePendingBindings();
    }

    public static HomeGameViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates home_game_view through DataBindingUtil with the given component; the cast holds
     * because that layout maps to this binding class.
     */
    public static HomeGameViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HomeGameViewBinding) DataBindingUtil.inflate(inflater, com.cyderia.android.home.R.layout.home_game_view, root, attachToRoot, bindingComponent);
    }

    public static HomeGameViewBinding bind(View view, DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // The root's tag must equal "layout/home_game_view_0". Any other tag, null included,
        // throws RuntimeException instead of building a binding.
        if (!"layout/home_game_view_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new HomeGameViewBinding(bindingComponent, view);
    }
}
