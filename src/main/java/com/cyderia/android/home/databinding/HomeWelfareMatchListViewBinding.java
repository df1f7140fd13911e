/*
 * Connects a vertical layout holding a block title view and a welfare list view to a
 * TitleViewModel and a HomeWelfareMatchListViewModel. The setters and the list-change callback set
 * bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits and
 * pushes only the affected values into the two views. The title goes through
 * DataBindingAdapter.setTitleViewModel, while the view model's matches list is observed in
 * registration slot 0 and handed to DatabindingAdapter.setWelfareListMatches. Instances come from
 * inflate, or from bind after it checks the root view's layout tag.
 */
package com.cyderia.android.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.blockmsg.BlockTitleView;
import com.cyderia.android.base.blockmsg.TitleViewModel;
import com.cyderia.android.base.bonus.LotteryGameEventInfo;
import com.cyderia.android.home.R;
import com.cyderia.android.home.databindadapter.DatabindingAdapter;
import com.cyderia.android.home.view.view.welfare.WelfareListView;
import com.cyderia.android.home.viewmodel.welfare.HomeWelfareMatchListViewModel;

public class HomeWelfareMatchListViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private TitleViewModel titleViewModel;
    private HomeWelfareMatchListViewModel viewModel;
    /**
     * Bit 0x1 marks a change inside the observed matches list, 0x2 a new title model, 0x4 a new
     * view model and 0x8 a full invalidation. Starting at -1 sets every bit until the
     * constructor's invalidateAll narrows the value to 0x8.
     */
    private long mDirtyFlags = -1;
    private final BlockTitleView titleView;
    private final WelfareListView welfareListView;
    private final LinearLayout rootLayout;

    public HomeWelfareMatchListViewBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, which holds the matches list, and mapBindings
        // collects the layout's 3 views by index 0 to 2.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Layout tags on each bound view are cleared, and only the root keeps a link to this
        // binding, through setRootTag.
        this.rootLayout.setTag(null);
        this.titleView = ((BlockTitleView) bindings[1]);
        this.titleView.setTag(null);
        this.welfareListView = ((WelfareListView) bindings[2]);
        this.welfareListView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are replaced rather than ORed, because 0x8 alone is enough: both update
            // masks in executeBindings (0xd and 0xa) include it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setTitleViewModel(TitleViewModel titleViewModel) {
        this.titleViewModel = titleViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    public void setViewModel(HomeWelfareMatchListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeList((ObservableArrayList<LotteryGameEventInfo>) object, fieldId);
        }
        return false;
    }
    /**
     * Reached through onFieldChange when the list in slot 0 reports a change. fieldId 0 sets bit
     * 0x1 and returns true, and any other id is ignored.
     */
    private boolean onChangeList(ObservableArrayList<LotteryGameEventInfo> Listt, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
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
            // The flags are copied and reset under the lock, so a change that arrives during this
            // pass sets fresh bits and is bound on the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableArrayList<LotteryGameEventInfo> listt = null;
        TitleViewModel titleViewModel = this.titleViewModel;
        HomeWelfareMatchListViewModel viewModel = this.viewModel;

        // 0xd covers a list change, a new view model or a full invalidation. With a null view
        // model, listt stays null, slot 0 is registered with null so no list is observed, and the
        // adapter receives null.
        if ((dirtyFlags & 0xdL) != 0) {

            if (viewModel != null) {
                // read viewModel.matches
                listt = viewModel.matches;
            }
            // track state of the list in UI
            updateRegistration(0, listt);

        }
        // 0xa covers a new title model or a full invalidation. For example, setTitleViewModel
        // alone leaves the flags at 0x2, so only this block runs and the welfare list is not
        // touched.
        if ((dirtyFlags & 0xaL) != 0) {

            DataBindingAdapter.setTitleViewModel(this.titleView, titleViewModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            DatabindingAdapter.setWelfareListMatches(this.welfareListView, listt);
        }
    }
    public static HomeWelfareMatchListViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HomeWelfareMatchListViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.home_welfare_match_list_view, root, attachToRoot, bindingComponent);
    }
    /**
     * Throws a RuntimeException when the view's tag is not this layout's tag, for example on a
     * view inflated from a different layout.
     */
    public static HomeWelfareMatchListViewBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/home_welfare_match_list_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeWelfareMatchListViewBinding(bindingComponent, view);
    }
}
