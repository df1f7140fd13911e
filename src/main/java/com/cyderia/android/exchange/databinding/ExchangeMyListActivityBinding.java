/*
 * Binds an ExchangeMyListViewModel to a list screen whose CustomProgress view shows the view
 * model's progressInfo and a game-entry flag from ConfigService's UI config. The layout has no
 * observables, so only bit 1 (setViewModel()) and bit 2 (invalidateAll()) drive executeBindings().
 * The UI config is re-read only on bit 2.
 */
package com.cyderia.android.exchange.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.configservice.ConfigService;
import com.cyderia.android.base.configservice.data.UIConfigInfo;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.exchange.viewmodel.ExchangeMyListViewModel;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshRecyclerView;
import com.taobao.caipiao.R;

public class ExchangeMyListActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final PullToRefreshRecyclerView recyclerView;
    private final CustomProgress mboundView1;
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;
    private ExchangeMyListViewModel viewModel;

    static {
        // The recycler view is found by id at index 2 and has no bindings.
        viewsWithIds.put(R.id.exchange_my_list_recyclerview, 2);
    }

    public ExchangeMyListActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, so onFieldChange(int, Object, int) never has a field to handle.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.recyclerView = (PullToRefreshRecyclerView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (CustomProgress) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 2 is the only path that reloads the UI config, so a config change shows only after this
     * is called.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets only bit 1, which refreshes progressInfo but not the game-entry flag.
     */
    public void setViewModel(ExchangeMyListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    /**
     * No observable slots are registered, so there is never a field change to handle.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ExchangeMyListViewModel viewModel = this.viewModel;
        ProgressInfo viewModelProgressInfo = null;
        boolean tabUIConfigInstanceGgetUIConfigTabGame = false;
        // progressInfo is a plain field and is not observed, so a new value appears only after
        // setViewModel() or invalidateAll(). A null view model passes null on.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            viewModelProgressInfo = viewModel.progressInfo;
        }
        if ((2 & dirtyFlags) != 0) {
            // Read from the ConfigService singleton on each full invalidation. A null config
            // leaves the flag false.
            UIConfigInfo config = ConfigService.getInstance().getUIConfig();
            if (config != null) {
                tabUIConfigInstanceGgetUIConfigTabGame = config.tabGame;
            }
        }
        if ((2 & dirtyFlags) != 0) {
            DataBindingAdapter.setShowGameEntry(this.mboundView1, tabUIConfigInstanceGgetUIConfigTabGame);
        }
        if ((3 & dirtyFlags) != 0) {
            DataBindingAdapter.bindProgressInfo(this.mboundView1, viewModelProgressInfo);
        }
    }

    public static ExchangeMyListActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/exchange_my_list_activity_0".equals(view.getTag())) {
            return new ExchangeMyListActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
