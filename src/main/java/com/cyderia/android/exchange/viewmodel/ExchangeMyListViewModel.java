/*
 * Loads the current user's exchange list ten items per page, reports results through local events,
 * and uses progressInfo to show the loading, empty and error states. loadMyExchangeList requests
 * the page stored in pageNo. On success it advances pageNo from the returned cursor when more
 * items exist, so the next call fetches the following page. Whether data has already been shown
 * decides whether a failure becomes an error event or a full-screen error state.
 */
package com.cyderia.android.exchange.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mvvm.event.IEventService;
import com.alibaba.preloader.Preloader;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressEmptyData;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.exchange.data.MyExchangeListInfo;
import com.cyderia.android.exchange.network.QueryMyExchangeListClient;

import java.util.HashMap;
import java.util.Map;

public class ExchangeMyListViewModel extends BaseViewModel {

    public ProgressInfo progressInfo;

    /**
     * Page to request next, kept as a string; setPageNo and loadMyExchangeList turn an empty value
     * back into "1".
     */
    private String pageNo = "1";

    /**
     * Set from the result of the first page. When true, failures dispatch event 102 with a message
     * instead of showing the error state.
     */
    private boolean hasLoadedData = false;


    public ExchangeMyListViewModel(Context context, IEventService eventService) {
        super(context, eventService);
        initProgress();
    }

    /**
     * The empty state uses type 3, and its button opens an internal page with the game parameter.
     * Retry reloads without pull-down refresh.
     */
    private void initProgress() {
        progressInfo = new ProgressInfo();
        progressInfo.emptyData = new ProgressEmptyData();
        progressInfo.emptyData.type = 3;

        progressInfo.retryProgress = new CustomProgress.IRetryProgress() {
            @Override
            public void onRetryProgress() {
                loadMyExchangeList(false);
            }
        };
        progressInfo.emptyProgress = new CustomProgress.IEmptyProgress() {
            @Override
            public void onEmptyProgress() {
                String url = "alibwapp://page.bw/main?internal=" + "game";
                UrlHelper.openUrl(context, url);
            }
        };

        // The spinner starts only when the Preloader has no ready data for the exchange list page,
        // so preloaded results appear without a loading state.
        if (!Preloader.getInstance().isReady("alibwapp://page.bw/exchange/mine", GlobalService.getAppContext())) {
            progressInfo.status.set(ProgressInfo.Status.start);
        }

    }


    public void setPageNo(String pageNo) {
        if (TextUtils.isEmpty(pageNo)) {
            this.pageNo = "1";
        } else {
            this.pageNo = pageNo;
        }
    }


    /**
     * Sends a fixed pageSize of 10 and status -1 along with the current page; isPullDownRefresh is
     * passed straight through to preloadData.
     */
    public void loadMyExchangeList(boolean isPullDownRefresh) {
        if (TextUtils.isEmpty(pageNo)) {
            pageNo = "1";
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentPage", pageNo);
        params.put("pageSize", "10");
        params.put("status", "-1");
        QueryMyExchangeListClient client = new QueryMyExchangeListClient();
        client.preloadData(isPullDownRefresh, params, new IResponseListener<MyExchangeListInfo>() {
            @Override
            public void onSuccess(int code, MyExchangeListInfo result) {
                onListLoaded(code, result);
            }

            @Override
            public void onFailure(ApiResponse response) {
                if (hasLoadedData) {
                    dispatchLocalEvent(102, ErrorInfoUtil.getDisplayMessage(response));
                } else {
                    progressInfo.status.set(ProgressInfo.Status.error);
                }
            }

            @Override
            public void onNetError() {
                if (hasLoadedData) {
                    dispatchLocalEvent(102, ErrorInfoUtil.getNetworkErrorMessage());
                } else {
                    progressInfo.status.set(ProgressInfo.Status.error);
                }
            }

            private void onListLoaded(int code, MyExchangeListInfo result) {
                // A null result changes nothing. Cursor "1" marks the first page: empty items show
                // the empty state, otherwise the progress stops. Later pages just stop the
                // progress. Every non-null result is dispatched as event 101.
                if (result != null) {
                    if (TextUtils.equals(result.cursor, "1")) {
                        if (result.items == null || result.items.size() == 0) {
                            hasLoadedData = false;
                            progressInfo.status.set(ProgressInfo.Status.empty);
                        } else {
                            hasLoadedData = true;
                            progressInfo.status.set(ProgressInfo.Status.stop);
                        }
                    } else {
                        progressInfo.status.set(ProgressInfo.Status.stop);
                    }
                    if (result.hasMore && result.items != null && result.items.size() != 0) {
                        // Cursor "3" gives next page "4". Without more items pageNo stays the
                        // same, so another call fetches the same page again.
                        setPageNo(nextPage(result.cursor));
                    }
                    dispatchLocalEvent(101, result);
                }
            }
        });
    }

    /**
     * An empty or non-numeric cursor restarts at "1".
     */
    private String nextPage(String cursor) {
        if (TextUtils.isEmpty(cursor) || !TextUtils.isDigitsOnly(cursor)) {
            return "1";
        }
        Integer index = Integer.valueOf(cursor).intValue() + 1;
        return index + "";
    }
}
