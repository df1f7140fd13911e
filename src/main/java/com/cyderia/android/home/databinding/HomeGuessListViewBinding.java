/*
 * Binds a guess-list layout to two variables: a TitleViewModel applied to a BlockTitleView, and a
 * HomeGuessListViewModel whose observable topics list goes to a GuessListView through
 * DatabindingAdapter.setGuessList. Each input has its own dirty bit, so executeBindings can
 * refresh the title and the list apart from each other. The topics list is observed in slot 0, so
 * edits to its contents trigger a rebind on their own. Instances come from inflate or bind.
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
import com.cyderia.android.home.R;
import com.cyderia.android.home.data.TopicInfo;
import com.cyderia.android.home.databindadapter.DatabindingAdapter;
import com.cyderia.android.home.view.view.guess.GuessListView;
import com.cyderia.android.home.viewmodel.HomeGuessListViewModel;

public class HomeGuessListViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are mapped by ID; the three bound views fill bindings[0] to bindings[2].
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final BlockTitleView mboundView1;
    private final GuessListView mboundView2;
    private final LinearLayout mboundView0;
    private HomeGuessListViewModel mViewModel;
    private TitleViewModel mTitleViewModel;
    // Bits mark which variables and observed fields changed since the last binding pass
    private long mDirtyFlags = -1L;

    public HomeGuessListViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (BlockTitleView) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView2 = (GuessListView) bindings[2];
        this.mboundView2.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is the full-refresh bit and lies inside both masks 11 and 12, so the title and
            // the list are both applied again.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void setViewModel(HomeGuessListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 2 (a new list model) is in mask 11 only, so the title view is not touched.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    public void setTitleViewModel(TitleViewModel TitleViewModel) {
        this.mTitleViewModel = TitleViewModel;
        synchronized (this) {
            // Bit 4 (a new title model) is in mask 12 only, which leaves the list and its
            // registration alone.
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelTopics((ObservableArrayList) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelTopics(ObservableArrayList<TopicInfo> ViewModelTopics, int fieldId) {
        // Only field id 0 sets bit 1; other ids return false and request no rebind.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }

                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are taken and cleared under the lock, so updates made during the pass are
            // kept for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ObservableArrayList<TopicInfo> ViewModelTopics = null;
        HomeGuessListViewModel ViewModel = this.mViewModel;
        TitleViewModel TitleViewModel = this.mTitleViewModel;
        // Example: setTitleViewModel alone leaves flags 4. Since 4 & 11 is 0, topics is neither
        // re-read nor re-registered, while 4 & 12 applies the title again.
        if ((dirtyFlags & 11L) != 0L) {
            if (ViewModel != null) {
                ViewModelTopics = ViewModel.topics;
            }

            // Points slot 0 at the new topics list, or at nothing when the model is null, so later
            // edits only to that list call onChangeViewModelTopics.
            this.updateRegistration(0, ViewModelTopics);
        }

        if ((dirtyFlags & 12L) != 0L) {
            DataBindingAdapter.setTitleViewModel(this.mboundView1, TitleViewModel);
        }

        if ((dirtyFlags & 11L) != 0L) {
            // A null model or list reaches the adapter as null.
            DatabindingAdapter.setGuessList(this.mboundView2, ViewModelTopics);
        }

    }

    public static HomeGuessListViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HomeGuessListViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HomeGuessListViewBinding)DataBindingUtil.inflate(layoutInflater, R.layout.home_guess_list_view, viewGroup, attachToRoot, bindingComponent);
    }

    public static HomeGuessListViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views whose tag is not this layout's tag are rejected with a RuntimeException.
        if (!"layout/home_guess_list_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new HomeGuessListViewBinding(bindingComponent, view);
        }
    }
}
