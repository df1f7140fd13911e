/*
 * Shows the user's bean packages in a pull-to-refresh list backed by an EasyRecyclerViewAdapter.
 * onCreate reads a BeanPackageInfo from the intent and uses it for the title. It wires pull-down
 * to refreshPackages and pull-up to loadNextPage on BeanPackageViewModel, then hands the same info
 * to applyPackages. Results come back through onInterceptEvent. Codes 1007 and 1010 carry a
 * BeanPackageInfo that extends or replaces the list, while 1008 and 1009 only update the progress
 * state. Every event ends the refresh animation.
 */
package com.cyderia.android.beans.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.base.business.beanspackage.BeanPackageInfo;
import com.cyderia.android.base.business.beanspackage.BeanPackageItemInfo;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.beans.R;
import com.cyderia.android.beans.databinding.BeanPackageLayoutBinding;
import com.cyderia.android.beans.viewmodel.BeanPackageItemViewHolder;
import com.cyderia.android.beans.viewmodel.BeanPackageViewModel;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshRecyclerView;

/**
 * 描述：我的豆包界面
 */
public class BeanPackageActivity extends BaseActivity {
    private BeanPackageViewModel mViewModel;
    private PullToRefreshRecyclerView mRefreshListView;
    private EasyRecyclerViewAdapter mEasyRecyclerViewAdapter;
    private BeanPackageLayoutBinding layoutBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.bean_package_layout);

        // initViewModel needs layoutBinding already set, and must run before the listeners and
        // applyPackages below use mViewModel.
        initViewModel();
        // info may be null; updateActionBar then falls back to the plain title.
        BeanPackageInfo info = (BeanPackageInfo)getIntent().getSerializableExtra("package_list_info");
        iniActionBar(info);
        mRefreshListView = layoutBinding.recyclerView;
        // BOTH enables pull-down and pull-up, matching the two callbacks registered below.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mEasyRecyclerViewAdapter = new EasyRecyclerViewAdapter(this);
        // Rows of type BeanPackageItemInfo are bound by BeanPackageItemViewHolder using the
        // bean_package_item layout.
        mEasyRecyclerViewAdapter.addItemType(BeanPackageItemInfo.class, BeanPackageItemViewHolder.class, R.layout.bean_package_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRefreshListView.getRefreshableView().setLayoutManager(layoutManager);
        mRefreshListView.getRefreshableView().setAdapter(mEasyRecyclerViewAdapter);

        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mViewModel.refreshPackages(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mViewModel.loadNextPage();
            }
        });
        // Runs last, once the adapter and refresh listeners are in place.
        mViewModel.applyPackages(info, true);
    }

    private void iniActionBar(BeanPackageInfo info) {
        updateActionBar(info);
        getActionBarDelegate().setLeftBackVisible(true);
    }

    private void initViewModel() {
        mViewModel = new BeanPackageViewModel(this, this);
        layoutBinding.setViewModel(mViewModel);
    }

    @Override
    protected void onResume() {
        // Page tracking enters before super.onResume and leaves before super.onPause.
        BWUsertrack.enterPage(this, "page_bean_package_list");
        super.onResume();
    }

    @Override
    protected void onPause() {
        BWUsertrack.leavePage(this);
        super.onPause();
    }

    private void updateActionBar(BeanPackageInfo info) {
        // A null info or a zero count shows the plain title; for example, a count of 3 yields the
        // title with "(3)" appended.
        if (info == null || info.availPackageCount == 0) {
            getActionBarDelegate().setTitle("我的豆包");
        } else {
            getActionBarDelegate().setTitle("我的豆包" + "(" + info.availPackageCount + ")");
        }
    }

    @Override
    public boolean onInterceptEvent(int eventType, Object data) {
        // 1007 appends the packages to the rows already shown.
        if (eventType == 1007) {
            mEasyRecyclerViewAdapter.addAll(((BeanPackageInfo) data).beanPackages);
            // After any update, no rows shows the empty state, and at least one row stops the
            // progress.
            if (mEasyRecyclerViewAdapter.getItemCount() < 1) {
                mViewModel.showEmptyProgress();
            } else {
                mViewModel.showStopProgress();
            }
            updateActionBar(((BeanPackageInfo) data));
            mEasyRecyclerViewAdapter.notifyDataSetChanged();
        } else if (eventType == 1008) {
            if (mEasyRecyclerViewAdapter.getItemCount() < 1) {
                mViewModel.showEmptyProgress();
            } else {
                mViewModel.showStopProgress();
            }
        } else if (eventType == 1009) {
            if (mEasyRecyclerViewAdapter.getItemCount() < 1) {
                mViewModel.showEmptyProgress();
            } else {
                mViewModel.showStopProgress();
            }
            ToastUtil.showToast(this,"没有更多了");
        } else if (eventType == 1010) {
            mEasyRecyclerViewAdapter.clear();
            mEasyRecyclerViewAdapter.addAll(((BeanPackageInfo) data).beanPackages);
            if (mEasyRecyclerViewAdapter.getItemCount() < 1) {
                mViewModel.showEmptyProgress();
            } else {
                mViewModel.showStopProgress();
            }
            updateActionBar(((BeanPackageInfo) data));
            mEasyRecyclerViewAdapter.notifyDataSetChanged();
        }

        // Runs for every event code, including ones not handled above, so the refresh indicator is
        // ended after any event.
        setcomplete();
        // After local handling, the event is still passed on to the base class.
        return super.onInterceptEvent(eventType, data);
    }

    private void setcomplete() {
        mRefreshListView.onRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        // The view model is released before super.onDestroy.
        mViewModel.onDestroy();
        super.onDestroy();
    }
}
