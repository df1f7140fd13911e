/*
 * Backs the exchange product list screen. loadProductList requests the first page of tags and
 * products, hands the result to pagerAdapter and announces the tag list through local events,
 * while progressInfo tracks the loading state and reruns the request from its error or empty
 * views. Callers may ask to select a tab by position, item code or item id before any data has
 * arrived. These requests wait in the pending fields until a successful response fills the
 * adapter, and they are dropped on failure. Event 122 swaps in a given list after emptying its
 * products.
 */
package com.cyderia.android.exchange.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mvvm.event.IEventService;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.SpmAplus;
import com.cyderia.android.base.business.beansbanner.BeansBannerView;
import com.cyderia.android.base.business.product.data.ExchangeProductListInfo;
import com.cyderia.android.base.business.product.network.QueryExchangeProductListClient;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressEmptyData;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.exchange.adapter.ExchangeViewPagerAdapter;
import com.cyderia.android.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ExchangeProductMainViewModel extends BaseViewModel {
    public ExchangeViewPagerAdapter pagerAdapter;
    public ProgressInfo progressInfo;
    /**
     * Requests that are waiting for data; handleResult tries the item id, then the item code, then
     * the position, and applies at most one of them per response.
     */
    private String pendingItemId;
    private String pendingPosition;
    private String pendingItemCode;
    /**
     * The same context given to the base class, used by the beans banner listener.
     */
    private Context viewContext;
    public BeansBannerView.SelectListener beansSelectListener = new BeansBannerView.SelectListener() {

        @Override
        public void onSelectItem(int index) {
            String url = SpmAplus.appendSpmParts(EnvConfig.getEnv().getH5Url("myExchange"), "a2126.8835744", "0.0");
            UrlHelper.openUrl(viewContext, url);
        }
    };

    public ExchangeProductMainViewModel(Context context, IEventService eventService) {
        super(context, eventService);
        this.viewContext = context;
        init();
    }

    protected void init() {
        progressInfo = new ProgressInfo();
        progressInfo.emptyData = new ProgressEmptyData();
        progressInfo.emptyData.buttonText = "点击刷新";
        // Both the retry and the empty-state buttons rerun the same first-page request.
        progressInfo.retryProgress = new CustomProgress.IRetryProgress() {
            @Override
            public void onRetryProgress() {
                loadProductList();
            }
        };
        progressInfo.emptyProgress = new CustomProgress.IEmptyProgress() {
            @Override
            public void onEmptyProgress() {
                loadProductList();
            }
        };
        pagerAdapter = new ExchangeViewPagerAdapter(context);
    }

    public void loadProductList() {
        Map<String, String> requestParams = new HashMap<>();
        // Always asks for page 1 with 10 items, including items the user cannot buy, with orderBy
        // "6" and the environment's ttid.
        requestParams.put("iCanBuyOnly", "false");
        requestParams.put("orderBy", "6");
        requestParams.put("currentPage", "1");
        requestParams.put("pageSize", "10");
        requestParams.put("cttid", EnvConfig.getEnv().getTtid());
        QueryExchangeProductListClient queryExchangeProductListClient = new QueryExchangeProductListClient();
        queryExchangeProductListClient.requestWithListener(requestParams, new IResponseListener<ExchangeProductListInfo>() {
            @Override
            public void onSuccess(int what, ExchangeProductListInfo info) {
                handleResult(what, info);
            }

            public void handleResult(int what, ExchangeProductListInfo info) {
                // Loading stops before the null check, so a null body leaves the adapter and
                // pending requests unchanged.
                progressInfo.status.set(ProgressInfo.Status.stop);
                if (info != null) {
                    // Tags go out as event 1 before the adapter takes the info that
                    // findPositionById and findPositionByCode search.
                    dispatchLocalEvent(1, info.tagList);
                    pagerAdapter.setInfo(info);

                    // A set, all-digit pending id blocks the later branches even when it is not
                    // found, so a pending code or position waits for another load. Each pending
                    // value is cleared only when its position is in range.
                    if (!TextUtils.isEmpty(pendingItemId) && TextUtils.isDigitsOnly(pendingItemId)) {
                        int position = findPositionById(pendingItemId);
                        if (position >= 0 && position < pagerAdapter.getCount()) {
                            dispatchLocalEvent(4, position);
                            pendingItemId = null;
                        }
                    } else if (!TextUtils.isEmpty(pendingItemCode) && TextUtils.isDigitsOnly(pendingItemCode)) {
                        int position = findPositionByCode(pendingItemCode);
                        if (position >= 0 && position < pagerAdapter.getCount()) {
                            dispatchLocalEvent(4, position);
                            pendingItemCode = null;
                        }
                    } else if (!TextUtils.isEmpty(pendingPosition) && TextUtils.isDigitsOnly(pendingPosition)) {
                        // The position is used as given: "2" is applied only when the adapter has
                        // at least three pages.
                        int position = Integer.valueOf(pendingPosition);
                        if (position >= 0 && position < pagerAdapter.getCount()) {
                            dispatchLocalEvent(4, Integer.valueOf(pendingPosition));
                            pendingPosition = null;
                        }
                    }
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                // Shows the error view, sends event 2 with false and drops all pending requests,
                // so a retry does not jump to an old selection.
                progressInfo.status.set(ProgressInfo.Status.error);
                dispatchLocalEvent(2, false);
                ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(response));
                pendingItemId = null;
                pendingPosition = null;
                pendingItemCode = null;
            }

            @Override
            public void onNetError() {
                progressInfo.status.set(ProgressInfo.Status.error);
                dispatchLocalEvent(2, false);
                ToastUtil.showToast(context, ErrorInfoUtil.getNetworkErrorMessage());
                pendingPosition = null;
                pendingItemId = null;
                pendingItemCode = null;
            }
        });
    }

    public void selectByPosition(String position) {
        // Selects at once only when pages exist and the string is all digits, with no upper bound
        // check. Otherwise the string is kept even if it is not numeric, and handleResult then
        // ignores it.
        if (pagerAdapter.getCount() > 0 && !TextUtils.isEmpty(position) && TextUtils.isDigitsOnly(position)) {
            dispatchLocalEvent(3, Integer.valueOf(position));
        } else {
            pendingPosition = position;
        }
    }

    public void selectByItemCode(String itemCode) {
        // findPositionByCode is called before the emptiness check, so a null itemCode is compared
        // null-safely and then stored as pending.
        int position = findPositionByCode(itemCode);
        // The -10086 result fails the position check, so an unknown code waits for the next load.
        if (position >= 0 && pagerAdapter.getCount() > 0 && !TextUtils.isEmpty(itemCode)) {
            dispatchLocalEvent(3, position);
        } else {
            pendingItemCode = itemCode;
        }
    }

    public void selectByItemId(String itemId) {
        int position = findPositionById(itemId);
        // The id is kept when it is not found, when no pages exist or when it is empty.
        // findPositionById returns only an index or -10086, so this matches the >= 0 check used
        // for codes.
        if (position == -10086 || pagerAdapter.getCount() <= 0 || TextUtils.isEmpty(itemId)) {
            pendingItemId = itemId;
        } else {
            dispatchLocalEvent(3, position);
        }
    }

    /**
     * Returns the index of the first tag whose id matches, or -10086. A null itemId is compared
     * null-safely.
     */
    private int findPositionById(String itemId) {
        ExchangeProductListInfo info = pagerAdapter.getInfo();
        if (info != null && info.tagList != null) {
            for (int i = 0; i < info.tagList.size(); i++) {
                if (TextUtils.equals(itemId, info.tagList.get(i).tagId)) {
                    return i;
                }
            }

        }
        return -10086;
    }

    /**
     * Same search as findPositionById, but matches a tag's itemType; the first match wins, and
     * -10086 means no info, no tags or no match.
     */
    private int findPositionByCode(String itemCode) {
        ExchangeProductListInfo info = pagerAdapter.getInfo();
        if (info != null && info.tagList != null) {
            for (int i = 0; i < info.tagList.size(); i++) {
                if (TextUtils.equals(itemCode, info.tagList.get(i).itemType)) {
                    return i;
                }
            }

        }
        return -10086;
    }

    @Override
    public boolean onInterceptEvent(int what, Object object) {
        boolean result = true;
        if (what == 122) {
            // The object must be an ExchangeProductListInfo. Its productList is emptied in place
            // before the adapter takes it, and neither the progress state nor the pending requests
            // change.
            ExchangeProductListInfo info = (ExchangeProductListInfo) object;
            dispatchLocalEvent(1, info.tagList);
            info.productList.clear();
            pagerAdapter.setInfo(info);
        } else {
            result = super.onInterceptEvent(what, object);
        }
        return result;
    }
}
