package com.cyderia.android.agoo;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.easyadapter.EasyListAdapter;
import com.cyderia.android.agoo.viewmodel.MessageListViewModel;
import com.cyderia.android.base.DataBindingAdapter;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * Binds message_detail_activity_layout to a MessageListViewModel. dirtyFlags bits: 0x1 view model replaced, 0x2 full rebind.
 */
public class MessageListDatabinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout rootLayout;
    private final CustomProgress progressView;
    public final PullToRefreshListView listView;
    private MessageListViewModel viewModel;
    private long dirtyFlags = -1;

    public MessageListDatabinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressView = (CustomProgress) bindings[1];
        this.progressView.setTag(null);
        this.listView = (PullToRefreshListView) bindings[2];
        this.listView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void setViewModel(MessageListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MessageListViewModel viewModel = this.viewModel;
        EasyListAdapter viewModelAdapter = null;
        PullToRefreshBase.OnRefreshListener viewModelRefreshListener = null;
        ProgressInfo viewModelProgressInfo = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelAdapter = viewModel.adapter;
                viewModelRefreshListener = viewModel.refreshListener;
                viewModelProgressInfo = viewModel.progressInfo;
            }
            DataBindingAdapter.setListAdapter(this.listView, viewModelAdapter);
            DataBindingAdapter.setRefreshListener(this.listView, viewModelRefreshListener);
            DataBindingAdapter.bindProgressInfo(this.progressView, viewModelProgressInfo);
        }
    }

    public static MessageListDatabinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/message_detail_activity_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageListDatabinding(bindingComponent, view);
    }
}
