/*
 * Pages through a list of awards for one trend type and feeds the growing list to a
 * MultiAwardsAdapter. setTrend must run first, because it creates the adapter and the list that
 * the response handler writes to, and sets up a click listener for the configured url if there is
 * one. refresh starts again from page one, and the pull listener either refreshes or asks for the
 * next page. requestPage issues the fetch and uses the inherited loaded flag so only one request
 * runs at a time; every callback clears that flag, updates the paging state, the adapter and the
 * progress, empty or error view, and does nothing once destroyed is set.
 */
package com.cyderia.android.award.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.award.adapter.MultiAwardsAdapter;
import com.cyderia.android.award.model.AwardInfo;
import com.cyderia.android.award.net.GetDPCAwardHelper;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Map;

public class AwardDpcViewModel extends BaseAwardViewModel {

    public MultiAwardsAdapter adapter;
    GetDPCAwardHelper helper;
    ArrayList<AwardInfo> awardList;
    /**
     * Total count reported by the server; used together with the list size to decide hasMore.
     */
    int totalCount;
    /**
     * Number of pages already received; requests ask for page + 1, so the first request is for
     * page 1.
     */
    int page = 0;
    int pageSize = 10;
    boolean hasMore = true;
    /**
     * Set by refresh so that the next non-empty page replaces awardList instead of being appended
     * to it.
     */
    boolean refreshing2 = false;

    public AwardDpcViewModel(Context context, ILocalEventService eventService) {
        super(context, eventService);
    }

    @Override
    public void setTrend(int trendType, String url) {
        super.setTrend(trendType, url);
        adapter = new MultiAwardsAdapter(context);
        if (!TextUtils.isEmpty(this.url)) {
            urlClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlHelper.openUrl(context, AwardDpcViewModel.this.url);
                }
            };
        }
        awardList = new ArrayList<AwardInfo>();
    }

    public void refresh() {
        // Skipped while a request is in flight, so pulling during a load does not reset the page
        // counter.
        if (!loaded) {
            page = 0;
            hasMore = true;
            refreshing2 = true;
            requestPage();
        }
    }

    public PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // A visible header means the pull came from the top (refresh); otherwise it came from
            // the bottom (next page).
            boolean isTop = refreshView.getHeaderLayout().isShown();
            if (isTop) {
                refresh();
            } else {
                if (hasMore) {
                    requestPage();
                } else {
                    // No more pages: posts local event 7 instead of sending a request.
                    dispatchLocalEvent(7, null);
                }
            }
        }
    };

    @Override
    public void retryLoad() {
        showLoadingProgress();
        requestPage();
    }

    public void requestPage() {
        if (!loaded) {
            // Set before the fetch, so a second call made before the response arrives is ignored.
            loaded = true;
            // The helper is created once and reused, so its listener is registered only once.
            if (helper == null) {
                helper = new GetDPCAwardHelper();
                helper.setListener(responseListener);
            }
            helper.fetchAwards(trendType, page + 1, pageSize);
        }
    }

    private IResponseListener responseListener = new IResponseListener() {
        @Override
        public void onFailure(ApiResponse response) {
            if (!destroyed) {
                loaded = false;
                // The error view appears only when nothing is shown yet; rows already loaded stay
                // visible after a failure.
                if (adapter.isEmpty()) {
                    showError();
                }
                dispatchLocalEvent(5, autoRefresh);
            }
        }

        @Override
        public void onNetError() {
            if (!destroyed) {
                loaded = false;
                if (adapter.isEmpty()) {
                    showError();
                }
                dispatchLocalEvent(6, autoRefresh);
            }
        }

        @Override
        public void onSuccess(int resultCode, Object jsonData) {
            if (!destroyed) {
                dispatchLocalEvent(4, null);
                loaded = false;
                Map<String, Object> data = (Map<String, Object>) jsonData;
                ArrayList<AwardInfo> list = (ArrayList<AwardInfo>) data.get("awardInfoList");
                totalCount = (Integer) data.get("awardTotal");
                // An empty page changes neither awardList nor page.
                if (list != null && list.size() > 0) {
                    if (refreshing2) {
                        awardList.clear();
                    }
                    awardList.addAll(list);
                    page++;
                    // With pageSize 10, a short page of 7 ends paging, and so does reaching
                    // totalCount, for example 30 items after three full pages of a total of 30.
                    if (list.size() < pageSize || awardList.size() >= totalCount) {
                        hasMore = false;
                    }
                }
                // All three branches pass the same list to the adapter; they differ only in which
                // flag they reset and whether refreshing is set.
                if (autoRefresh) {
                    adapter.setAwardList(awardList);
                    if (!TextUtils.isEmpty(url)) {
                        // refreshing is turned on only for the automatic first load, and only when
                        // a url is configured.
                        refreshing.set(true);
                    }
                    autoRefresh = false;
                } else if (refreshing2) {
                    adapter.setAwardList(awardList);
                    refreshing2 = false;
                } else {
                    adapter.setAwardList(awardList);
                }
                if (adapter.isEmpty()) {
                    showEmpty();
                } else {
                    hideProgress();
                }
            }
        }
    };
}
