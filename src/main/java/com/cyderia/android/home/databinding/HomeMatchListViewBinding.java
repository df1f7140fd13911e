/*
 * Binds a LinearLayout holding a BlockTitleView and a MatchListView to two models that are set
 * separately: a TitleViewModel for the title, and a HomeMatchListViewModel whose observable list
 * of LotteryGameEventInfo feeds the list view. The setters and changes to the list set bits in
 * mDirtyFlags and request a rebind. executeBindings then pushes only the parts whose bits are set.
 * The list is the only observed field, in slot 0, so changes to its contents come back through
 * onFieldChange and the list is handed to the list view again.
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
import com.cyderia.android.home.view.view.match.MatchListView;
import com.cyderia.android.home.viewmodel.HomeMatchListViewModel;

public class HomeMatchListViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // Pending changes: 1 match list, 2 view model, 4 title model, 8 full rebind.
    private long mDirtyFlags;
    private HomeMatchListViewModel viewModel;
    private TitleViewModel titleViewModel;
    private final LinearLayout rootLayout;
    private final BlockTitleView titleView;
    private final MatchListView matchListView;

    public HomeMatchListViewBinding(DataBindingComponent component, View root) {
        // There is one observable slot, for the match list. mapBindings collects the 3 views:
        // root, title and list at indices 0 to 2.
        super(component, root, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(component, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (BlockTitleView) bindings[1];
        this.titleView.setTag(null);
        this.matchListView = (MatchListView) bindings[2];
        this.matchListView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is part of both masks in executeBindings, so the title and the list are both
            // rebound.
            this.mDirtyFlags = 8;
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

    public void setViewModel(HomeMatchListViewModel viewModel) {
        // Bit 2 rebinds only the list, because the title mask 12 leaves it out.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    public void setTitleViewModel(TitleViewModel titleViewModel) {
        // Bit 4 matches only the title mask 12; the list and its registration are left as they
        // are.
        this.titleViewModel = titleViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeListObservable((ObservableArrayList) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeListObservable(ObservableArrayList<LotteryGameEventInfo> observableArrayList, int fieldId) {
        // The list listener reports its changes with fieldId 0, so any change to the list's
        // contents sets bit 1.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ObservableArrayList<LotteryGameEventInfo> listObservable = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HomeMatchListViewModel model = this.viewModel;
        TitleViewModel titleModel = this.titleViewModel;
        // Mask 11 is list, view model and full rebind. A list content change (1) or a new view
        // model (2) rereads model.matches and moves slot 0's registration to it. With a null
        // model, the slot gets null and the list view receives null.
        if ((11 & dirtyFlags) != 0) {
            if (model != null) {
                listObservable = model.matches;
            }
            updateRegistration(0, listObservable);
        }
        if ((12 & dirtyFlags) != 0) {
            // This runs only for a new title model or a full rebind.
            DataBindingAdapter.setTitleViewModel(this.titleView, titleModel);
        }
        if ((11 & dirtyFlags) != 0) {
            // This uses the same mask as the registration above, so the list view always gets the
            // list that is now being observed.
            DatabindingAdapter.setMatchList(this.matchListView, listObservable);
        }
    }

    public static HomeMatchListViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HomeMatchListViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HomeMatchListViewBinding) DataBindingUtil.inflate(layoutInflater, R.layout.home_match_list_view, viewGroup, attachToRoot, bindingComponent);
    }

    public static HomeMatchListViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view makes this throw.
        if ("layout/home_match_list_view_0".equals(view.getTag())) {
            return new HomeMatchListViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
