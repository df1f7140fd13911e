/*
 * Shows the user's exchange records as a paged pull-to-refresh list. The view model loads pages
 * and replies through onInterceptEvent, with event 101 carrying a MyExchangeListInfo and event 102
 * an error. A page whose cursor is "1" replaces the list, and any other page is appended. The
 * hasMore flag decides whether pull-up stays enabled.
 */
package com.cyderia.android.exchange;

import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.exchange.data.MyExchangeInfo;
import com.cyderia.android.exchange.data.MyExchangeListInfo;
import com.cyderia.android.exchange.databinding.ExchangeMyListActivityBinding;
import com.cyderia.android.exchange.viewholder.ExchangeMyListItemViewHolder;
import com.cyderia.android.exchange.viewmodel.ExchangeMyListViewModel;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshRecyclerView;

public class ExchangeMyListActivity extends BaseActivity {
    private ExchangeMyListActivityBinding mExchangeMyListActivityBinding;
    private EasyRecyclerViewAdapter mEasyRecyclerViewAdapter;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ExchangeMyListViewModel mExchangeMyListViewModel;

    /**
     * Updated from every page that arrives, and starts true so the first pull-up is allowed.
     */
    private boolean hasNext = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mExchangeMyListActivityBinding = DataBindingUtil.setContentView(this, R.layout.exchange_my_list_activity);
        mExchangeMyListViewModel = new ExchangeMyListViewModel(this, this);
        mExchangeMyListActivityBinding.setViewModel(mExchangeMyListViewModel);
        initViews();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected String onGetCurrentSPM() {
        return "a2126.8835978.0.0";
    }

    @Override
    protected String onGetUsertrackPageName() {
        return "page_exchange_mine_list";
    }

    private void initViews(){
        getActionBarDelegate().setLeftBackVisible(true);
        getActionBarDelegate().setTitle("我的兑换");
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.exchange_my_list_recyclerview);
        // BOTH enables pull-down refresh and pull-up load-more. It drops to PULL_FROM_START once
        // there are no more pages.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mEasyRecyclerViewAdapter = new EasyRecyclerViewAdapter<>(this);
        mEasyRecyclerViewAdapter.addItemType(MyExchangeInfo.class, ExchangeMyListItemViewHolder.class, R.layout.exchange_my_list_item);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(linearLayoutManager);
        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mEasyRecyclerViewAdapter);
        int backgroud = getResources().getColor(R.color.color_gray_1);
        // Adds an 8 dp gap above every row except the first, converted to pixels once here.
        mPullToRefreshRecyclerView.getRefreshableView().addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8.0f)));
        mPullToRefreshRecyclerView.getRefreshableView().setBackgroundColor(backgroud);
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down resets the page to "1" before loading. It then restores BOTH, since
                // reaching the end may have disabled pull-up.
                mExchangeMyListViewModel.setPageNo("1");
                mExchangeMyListViewModel.loadMyExchangeList(false);
                mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up loads the next page only while hasNext is true. Otherwise it turns
                // pull-up off.
                if (hasNext) {
                    mExchangeMyListViewModel.loadMyExchangeList(false);
                } else {
                    mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        });
    }

    private void init(){
        // The first load passes true, while the refresh paths pass false.
        mExchangeMyListViewModel.loadMyExchangeList(true);
    }

    @Override public boolean onInterceptEvent(int eventType, Object data) {
        switch (eventType){
            case 101:
                // The refresh indicator is stopped before the payload is checked, so it ends even
                // when the payload is not a list.
                mPullToRefreshRecyclerView.onRefreshComplete();
                if (data instanceof MyExchangeListInfo) {
                    MyExchangeListInfo infoList = (MyExchangeListInfo) data;
                    hasNext = ((MyExchangeListInfo) data).hasMore;
                    updateList(infoList);
                    // A handled page returns true without calling super, while any other payload
                    // falls through to super.
                    return true;
                }
                break;
            case 102:
                // A String payload is shown as a toast, and any other payload only ends the
                // refresh.
                if (data instanceof String) {
                    ToastUtil.showToast(this, (String)data);
                }
                mPullToRefreshRecyclerView.onRefreshComplete();
                break;
            case 123:
                //不支持的兑换类型直接搞个提示吧
                ToastUtil.showToast(this, "不支持");
            default:
                break;
        }

        return super.onInterceptEvent(eventType, data);
    }

    private void updateList(MyExchangeListInfo infoList){
        if (infoList != null) {
            // hasMore false disables pull-up. Pull-down re-enables it.
            if (!infoList.hasMore) {
                mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

            // The old rows are cleared only when a first page (cursor "1") brings at least one
            // item, so an empty first page leaves the previous rows showing.
            if ("1".equals(infoList.cursor) && infoList.items != null && infoList.items.size() > 0){
                mEasyRecyclerViewAdapter.clear();
            }

            if (infoList.items != null && infoList.items.size() > 0) {
                // New items are appended after any existing rows.
                mEasyRecyclerViewAdapter.addAll(infoList.items);
                mEasyRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Position 0 gets no offset. With 8 dp spacing, every later row is pushed down by that
            // many pixels.
            if (parent.getChildAdapterPosition(view) != 0)
                outRect.top = spacing;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if(mExchangeMyListViewModel!=null){
            mExchangeMyListViewModel.onDestroy();
        }
        super.onDestroy();
    }
}
