/*
 * Binds a LinearLayout holding a BlockTitleView, a MatchChoiceControlView and two included
 * layouts, match_vs and block_bottom, to four view models that are set separately. Each included
 * layout has its own child binding. None of the models is observed, so work happens only when a
 * setter or invalidateAll sets a bit in mDirtyFlags. executeBindings then passes each changed
 * model to its view or child binding. The child bindings take part in invalidation, in the pending
 * check and in execution, so executing this binding also flushes both included layouts.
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
import com.cyderia.android.home.R;
import com.cyderia.android.home.view.view.match.MatchChoiceControlView;
import com.cyderia.android.home.viewmodel.BlockBottomViewModel;
import com.cyderia.android.home.viewmodel.MatchChoiceControlViewModel;
import com.cyderia.android.home.viewmodel.MatchInfoViewModel;

public class HomeMatchViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final BlockBottomBinding blockBottomBinding;
    private final MatchChoiceControlView matchChoiceControlView;
    private final MatchVsBinding matchVsBinding;
    private final BlockTitleView titleView;
    // Pending changes: 1 choice control, 2 title, 4 block bottom, 8 match info, 16 full rebind.
    private long mDirtyFlags;
    private MatchChoiceControlViewModel matchChoiceControlViewModel;
    private TitleViewModel titleViewModel;
    private BlockBottomViewModel blockBottomViewModel;
    private MatchInfoViewModel matchInfoViewModel;
    private final LinearLayout rootLayout;

    static {
        // The layout has five views in all. The root, index 0, includes match_vs at index 3 and
        // block_bottom at index 4, and their layout ids are listed in the same order; the second
        // comes from another module's R class.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"match_vs", "block_bottom"}, new int[]{3, 4}, new int[]{R.layout.match_vs, com.taobao.caipiao.R.layout.block_bottom});
        sViewsWithIds = null;
    }

    public HomeMatchViewBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots: nothing is ever registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // mapBindings returns the included layouts as their child binding objects rather than as
        // views.
        this.matchVsBinding = (MatchVsBinding) bindings[3];
        this.blockBottomBinding = (BlockBottomBinding) bindings[4];
        this.titleView = (BlockTitleView) bindings[1];
        this.titleView.setTag(null);
        this.matchChoiceControlView = (MatchChoiceControlView) bindings[2];
        this.matchChoiceControlView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        // The child bindings are invalidated as well, so a full rebind here also redraws the
        // included layouts even when their models have not changed.
        this.matchVsBinding.invalidateAll();
        this.blockBottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own bits are checked first, under the lock. If none is set, it still
        // counts as pending when either child has work queued.
        return (this.matchVsBinding.hasPendingBindings() || this.blockBottomBinding.hasPendingBindings()) ? true : false;
    }

    public void setMatchChoiceControlViewModel(MatchChoiceControlViewModel matchChoiceControlViewModel) {
        this.matchChoiceControlViewModel = matchChoiceControlViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setTitleViewModel(TitleViewModel titleViewModel) {
        this.titleViewModel = titleViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    public void setBlockBottomViewModel(BlockBottomViewModel blockBottomViewModel) {
        this.blockBottomViewModel = blockBottomViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setMatchInfoViewModel(MatchInfoViewModel matchInfoViewModel) {
        this.matchInfoViewModel = matchInfoViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MatchChoiceControlViewModel pickModel = this.matchChoiceControlViewModel;
        TitleViewModel titleModel = this.titleViewModel;
        BlockBottomViewModel blockBottomModel = this.blockBottomViewModel;
        MatchInfoViewModel matchInfoModel = this.matchInfoViewModel;
        // Each mask pairs one setter's bit with the full-rebind bit 16: 24 for match info, 20 for
        // block bottom, 18 for title and 17 for choice control. For example,
        // setBlockBottomViewModel sets bit 4, so only mask 20 matches and only blockBottomBinding
        // receives its model.
        if ((24 & dirtyFlags) != 0) {
            // Handing the model to the child only marks the child dirty; the child's views change
            // when its executePendingBindings below runs.
            this.matchVsBinding.setViewModel(matchInfoModel);
        }
        if ((20 & dirtyFlags) != 0) {
            this.blockBottomBinding.setViewModel(blockBottomModel);
        }
        if ((18 & dirtyFlags) != 0) {
            DataBindingAdapter.setTitleViewModel(this.titleView, titleModel);
        }
        if ((dirtyFlags & 17) != 0) {
            this.matchChoiceControlView.setChoiceControlViewModel(pickModel);
        }
        // These calls run on every pass and come after the setters above, so the children apply
        // both the models given in this pass and any changes already queued on them.
        this.matchVsBinding.executePendingBindings();
        this.blockBottomBinding.executePendingBindings();
    }

    public static HomeMatchViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HomeMatchViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HomeMatchViewBinding) DataBindingUtil.inflate(layoutInflater, R.layout.home_match_view, viewGroup, attachToRoot, bindingComponent);
    }

    public static HomeMatchViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view makes this throw.
        if ("layout/home_match_view_0".equals(view.getTag())) {
            return new HomeMatchViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
