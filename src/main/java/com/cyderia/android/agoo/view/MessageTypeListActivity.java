/*
 * Shows the list of message types in a pull-to-refresh list that refreshes only from the top. A
 * MessageTypeListViewModel is bound to the layout and started on create. Lifecycle calls are
 * forwarded to it whenever it exists. Its events come back through onInterceptEvent to scroll to
 * the top or to end the refresh animation with a result label.
 */
package com.cyderia.android.agoo.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.cyderia.android.agoo.MessageTypeListDatabinding;
import com.cyderia.android.agoo.R;
import com.cyderia.android.agoo.viewmodel.MessageTypeListViewModel;
import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshListView;

public class MessageTypeListActivity extends BaseActivity {
    private MessageTypeListViewModel mViewModel;
    private MessageTypeListDatabinding mDatabinding;
    private PullToRefreshListView mPullRefreshListView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatabinding = DataBindingUtil.setContentView(this, R.layout.message_type_list_activity_layout);
        mPullRefreshListView = mDatabinding.listView;
        // PULL_FROM_START allows only pull-down refresh, so no paging is offered from the bottom.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        initActionBar();
        iniViewModel();
    }

    private void iniViewModel() {
        mViewModel = new MessageTypeListViewModel(this, this);
        mDatabinding.setViewModel(mViewModel);
        mViewModel.loadData();
    }

    private void initActionBar() {
        getActionBarDelegate().setLeftBackVisible(true);
        getActionBarDelegate().setTitle("消息中心");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle forward is skipped while no view model exists.
        if(mViewModel != null) {
            mViewModel.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Here the base class is destroyed first and the view model after it.
        super.onDestroy();
        if(mViewModel != null) {
            mViewModel.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mViewModel != null) {
            mViewModel.onPause();
        }
    }

    @Override
    public boolean onInterceptEvent(int eventId, Object extParams) {
        boolean result = true;
        switch (eventId) {
            // -7000 scrolls back to the first row; 5 reports a failed load, with a toast only when
            // its Boolean flag is false; 6 reports a successful load, with the flag passed on as
            // hasMore.
            case -7000:
                mPullRefreshListView.getRefreshableView().smoothScrollToPosition(0);
                break;
            case 5:
                if (!(Boolean) extParams) {
                    ToastUtil.showToastById(MessageTypeListActivity.this, R.string.bw_msgcenter_load_error);
                }
                completeRefresh(false, (Boolean) extParams);
                break;
            case 6:
                completeRefresh(true, (Boolean) extParams);
                break;
            default:
                result = super.onInterceptEvent(eventId, extParams);
                break;
        }
        return result;
    }
    /**
     * Sets the result label, ends the spinner, then restores the default prompt. With the header
     * showing, success selects the refreshed label and failure the refresh-failed label; otherwise
     * success with hasMore false selects the all-loaded label.
     */
    private void completeRefresh(boolean success, boolean hasMore) {
        String label = null;
        if (mPullRefreshListView.getHeaderLayout().isShown()) {
            label = success ? "刷新成功": "刷新失败";
            mPullRefreshListView.getLoadingLayoutProxy().setPullLabel(label);
            mPullRefreshListView.onRefreshComplete();
            mPullRefreshListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        } else {
            label = success ? (hasMore ? "加载更多" : "数据全部加载完成") : "加载失败";
            mPullRefreshListView.getLoadingLayoutProxy().setPullLabel(label);
            mPullRefreshListView.onRefreshComplete();
            mPullRefreshListView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
        }
    }


}
