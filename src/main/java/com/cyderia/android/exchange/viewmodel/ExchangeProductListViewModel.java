/*
 * Drives one exchange tab: it inflates the container layout, chooses the list cell, margins and
 * bars from the tab's itemType, and pages products into a two-column pull-to-refresh grid. Every
 * load goes through loadProducts, which builds request parameters from tag, filterType, itemType
 * and currentPage. Its success callback advances currentPage and hasMore, fills the adapter,
 * restores the highlighted product for selectable types and rebuilds the colored intro text. Pull
 * gestures, filter taps and the progress retry and empty buttons all call loadProducts, and filter
 * taps first reset to page one and clear the adapter. In charge mode the highlighted row index is
 * held in selectedIndex and mirrored in a cache, and the chosen product is bound into
 * rechargeViewModel.
 */
package com.cyderia.android.exchange.viewmodel;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anynetwork.core.ANRequest;
import com.alibaba.android.easyadapter.EasyRecyclerViewAdapter;
import com.alibaba.android.mvvm.event.IEventService;
import com.alibaba.preloader.AbsPreloader;
import com.alibaba.preloader.Preloader;
import com.cyderia.android.base.BaseViewModel;
import com.cyderia.android.base.business.charge.viewholder.ChargeListItemViewHolder;
import com.cyderia.android.base.business.product.data.ExchangeProductListInfo;
import com.cyderia.android.base.business.product.data.ProductInfo;
import com.cyderia.android.base.business.product.data.ProductTagItem;
import com.cyderia.android.base.business.product.network.QueryExchangeProductListClient;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.ErrorInfoUtil;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.cache.BwCacheUtil;
import com.cyderia.android.base.core.cache.IBwCacheWithClear;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.core.statistic.BWUsertrack;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.base.widget.progress.ProgressEmptyData;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.base.widget.webview.UcWebViewEx;
import com.cyderia.android.exchange.R;
import com.cyderia.android.exchange.databinding.ExchangeContainerBinding;
import com.cyderia.android.exchange.viewholder.ExchangeProductListItemViewHolder;
import com.cyderia.android.exchange.viewholder.TmailCardViewHolder;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.utils.ScreenUtil;
import com.cyderia.android.widget.bottomdialog.CustomBottomDialog;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshRecyclerView;
import com.cyderia.android.widget.spannable.SpannableTextView;
import com.uc.webview.export.extension.UCExtension;
import com.uc.webview.export.extension.UCSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * All state belongs to one tab, and tagItem.itemType is read again in initView, loadProducts, the
 * success handler and the click handlers, so a new itemType value needs a branch in each of them.
 */
public class ExchangeProductListViewModel extends BaseViewModel {

    /**
     * Public so the bound layout can read it. Its status switches between spinner, error, empty
     * and content, and its retry and empty callbacks are set at the end of initView.
     */
    public ProgressInfo progressInfo;
    private String logTag = "ExchangeProductListVM";
    /**
     * Pages travel as strings because they go straight into the request map. currentPage holds the
     * page the next load will request, not the last page shown.
     */
    private final String defaultPage = "1";
    private String currentPage = defaultPage;
    /**
     * Taken from each response's hasNextPage, and pull-up only loads while it is true.
     */
    private boolean hasMore = true;
    /**
     * True only for itemType "1" or "2", decided once in initView.
     */
    private boolean isChargeMode = false;
    /**
     * Assigned only inside restoreChargeSelection, which initView calls for charge mode alone.
     */
    private IBwCacheWithClear cache;

    /**
     * Receives the selected product through bind whenever the selection is restored, changed or
     * reloaded.
     */
    public ExchangeRechargeViewModel rechargeViewModel;

    /**
     * Intro text split into colored pieces. Each update clears and refills this same list in
     * place.
     */
    public ObservableArrayList<SpannableTextView.Piece> spannablePieces = new ObservableArrayList<>();

    private PullToRefreshRecyclerView listView;
    private EasyRecyclerViewAdapter adapter;
    private View rootView;
    private ProductTagItem tagItem;
    /**
     * Tab list the host currently shows. It is compared with each response's tagList to detect a
     * changed tab set.
     */
    private List<ProductTagItem> tagItems;
    private TextView defaultTextView;  // 默认tab上的文本
    private TextView latestTextView;   // 最新tab上的文本
    private TextView availableTextView; // 可兑换tab上的文本
    private FilterType filterType = FilterType.DEFAULT;
    /**
     * Optional request parameter, sent only when non-empty.
     */
    private String tag;
    /**
     * Index into the adapter data of the highlighted product, mirrored under
     * cache_key_charge_selected.
     */
    private int selectedIndex;

    public void setTagItems(List<ProductTagItem> tagItems) {
        this.tagItems = tagItems;
    }


    /**
     * Sort tabs mapped to orderBy values. DEFAULT and AVAILABLE share "6", and AVAILABLE differs
     * only in making loadProducts send iCanBuyOnly=true.
     */
    public enum FilterType {
        DEFAULT("6"),
        LATEST("1"),
        AVAILABLE("6");

        /**
         * Keyed by toString, which returns value, not the constant name. DEFAULT and AVAILABLE
         * both use key "6", and values() lists AVAILABLE last, so its put overwrites. As a result
         * fromString("6") yields AVAILABLE, fromString("1") yields LATEST and fromString("LATEST")
         * yields null.
         */
        private final static Map<String, FilterType> stringToEnum = new HashMap<>();

        // Populate the map
        static {
            for (FilterType filterType : values()) {
                stringToEnum.put(filterType.toString(), filterType);
            }
        }

        private String value;

        // Converting from a string to the equivalent enum constant
        public static FilterType fromString(String symbol) {
            return stringToEnum.get(symbol);
        }

        FilterType(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returns the orderBy value, so string concatenation or logging of a FilterType prints "1"
         * or "6" rather than a name.
         */
        public String toString() {
            return this.value;
        }
    }

    /**
     * Only itemType "1" and "2" are forwarded to the recharge view model, and other types leave
     * its item type unset. tagItem must be non-null and assigned before initView, which reads it
     * throughout.
     */
    public ExchangeProductListViewModel(Context context, IEventService eventService, ProductTagItem tagItem) {
        super(context, eventService);
        this.tagItem = tagItem;
        rechargeViewModel = new ExchangeRechargeViewModel(context, eventService);
        if ("2".equals(this.tagItem.itemType)) {
            rechargeViewModel.setItemType("2");
        } else if ("1".equals(this.tagItem.itemType)) {
            rechargeViewModel.setItemType("1");
        }
        initView();
    }

    /**
     * Builds the whole view tree once, from the constructor. itemType picks one of three setups:
     * "1"/"2" give a charge grid with pay and note bars, "3" to "6" give card cells with the note
     * bar, and anything else gives the product list with the filter bar. progressInfo is created
     * near the end, and loadProducts and its callbacks dereference it, so no load may start before
     * this returns.
     */
    private void initView() {

        // Pixel size of 1dp. Every margin and spacing below multiplies it, so 7dp is dp * 7.
        int dp = ScreenUtil.dpToPx(context, 1.0f);

        rootView = LayoutInflater.from(context).inflate(R.layout.exchange_container, null);
        // Binding this object gives the layout access to its public fields and click handlers.
        ExchangeContainerBinding binding = DataBindingUtil.bind(rootView);
        binding.setViewModel(this);
        listView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.exchange_container_list);
        // Two columns. The charge-mode item decoration below treats positions 0 and 1 as the first
        // row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        listView.getRefreshableView().setLayoutManager(layoutManager);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down always restarts from page 1 and re-enables pull-up. The success
                // handler clears the adapter when pageIndex is "1", so rows are replaced, not
                // duplicated.
                setCurrentPage(defaultPage);
                loadProducts(true);
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The previous successful load already advanced currentPage, so this requests the
                // following page. With no more pages the pull ends at once and pull-up is
                // disabled.
                if (hasMore()) {
                    loadProducts(true);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    listView.onRefreshComplete();
                }
            }
        });
        adapter = new EasyRecyclerViewAdapter(context);

        if ("1".equals(tagItem.itemType) || "2"
            .equals(tagItem.itemType)) {
            isChargeMode = true;
        }

        if (isChargeMode) {
            LinearLayout.LayoutParams listLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
            listLp.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.coupon_bottom_pay_height);
            listLp.leftMargin = dp * 7;
            listLp.rightMargin = dp * 7;
            listView.setLayoutParams(listLp);

            rootView.findViewById(R.id.exchange_container_pay_bar).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.exchange_container_mobile_charge_note_bar).setVisibility(View.VISIBLE);

            adapter.addItemType(ProductInfo.class, ChargeListItemViewHolder.class, R.layout.charge_list_item);
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            final int spacing = dp * 14;
            listView.getRefreshableView().addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Positions 0 and 1 form the first row of the two-column grid and get no top
                    // offset, and every later cell is pushed down 14dp.
                    if (parent.getChildAdapterPosition(view) != 0 && parent.getChildAdapterPosition(view) != 1) {
                        outRect.top = spacing;
                    }
                }
            });
            // Nothing has been added to the adapter yet, so here it creates the cache and loads
            // the saved index into selectedIndex. The row itself is highlighted by the success
            // handler after the first load.
            restoreChargeSelection();

        } else if (tagItem.itemType.equals("3")
            || TextUtils.equals(tagItem.itemType, "4")
            || tagItem.itemType.equals("5")
            || TextUtils.equals("6", tagItem.itemType)) {
            rootView.findViewById(R.id.exchange_container_mobile_charge_note_bar).setVisibility(View.VISIBLE);
            adapter.addItemType(ProductInfo.class, TmailCardViewHolder.class, R.layout.exchange_item_tmail_card);
        } else {
            rootView.findViewById(R.id.exchange_container_sublist_bar).setVisibility(View.VISIBLE);
            adapter.addItemType(ProductInfo.class, ExchangeProductListItemViewHolder.class, R.layout.product_list_item);
            LinearLayout.LayoutParams listLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
            listLp.leftMargin = dp * 13;
            listLp.rightMargin = dp * 13;
            listView.setLayoutParams(listLp);
        }
        // Applies to every branch and replaces any mode set inside them.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Only the default label is found here. The other two labels are looked up from the
        // clicked view on its first tap, which is why the filter handlers null-check them.
        defaultTextView = (TextView) rootView.findViewById(R.id.exchange_container_sublist_selected_tv_1);
        adapter.setParent(this);
        listView.getRefreshableView().setAdapter(adapter);
        // Without an item animator, the notifyItemChanged calls made when the selection moves
        // redraw rows without the default change animation.
        listView.getRefreshableView().setItemAnimator(null);
        progressInfo = new ProgressInfo();
        progressInfo.emptyData = new ProgressEmptyData();
        // Both the empty button and the retry action reload with the spinner (isRefresh false),
        // from whatever page currentPage holds.
        progressInfo.emptyData.buttonText = "点击刷新";
        progressInfo.retryProgress = new CustomProgress.IRetryProgress() {
            @Override
            public void onRetryProgress() {
                loadProducts(false);
            }
        };
        progressInfo.emptyProgress = new CustomProgress.IEmptyProgress() {
            @Override
            public void onEmptyProgress() {
                loadProducts(false);
            }
        };
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Same steps as the default tab tap, minus the tracking event and the view argument. Resetting
     * to page 1 and clearing the adapter before loading means the page-1 response fills an empty
     * list.
     */
    public void resetToDefaultFilter() {
        filterType = FilterType.DEFAULT;
        defaultTextView.setTextColor(ContextCompat.getColor(context, R.color.black));
        if (latestTextView != null) {
            latestTextView.setTextColor(ContextCompat.getColor(context, R.color.color_gray_2));
        }
        if (availableTextView != null) {
            availableTextView.setTextColor(ContextCompat.getColor(context, R.color.color_gray_2));
        }

        currentPage = defaultPage; // 重刷
        adapter.clear();
        adapter.notifyDataSetChanged();
        loadProducts(false);
    }

    public void onDefaultFilterClick(View view) {
        if (view == null) return;
        BWUsertrack.commitButtonEvent("btn_exchange_list_default");

        filterType = FilterType.DEFAULT;
        defaultTextView.setTextColor(ContextCompat.getColor(context, R.color.black));
        if (latestTextView != null) {
            latestTextView.setTextColor(ContextCompat.getColor(context, R.color.color_gray_2));
        }
        if (availableTextView != null) {
            availableTextView.setTextColor(ContextCompat.getColor(context, R.color.color_gray_2));
        }

        currentPage = defaultPage; // 重刷
        adapter.clear();
        adapter.notifyDataSetChanged();
        loadProducts(false);
    }

    /**
     * Each filter tap records a tracking event and recolors the labels so only the chosen one is
     * black. It then reloads from page 1 into a cleared list with the full-screen spinner.
     */
    public void onLatestFilterClick(View view) {
        if (view == null) return;
        BWUsertrack.commitButtonEvent("btn_exchange_list_new");

        filterType = FilterType.LATEST;
        // The label is searched inside the clicked view, so the click must be bound on a view
        // containing this id, or setTextColor is called on null.
        latestTextView = (TextView) view.findViewById(R.id.exchange_container_sublist_selected_tv_2);
        latestTextView.setTextColor(ContextCompat.getColor(context, R.color.black));
        if (defaultTextView != null) {
            defaultTextView.setTextColor(ContextCompat.getColor(context, R.color.color_gray_2));
        }

        if (availableTextView != null) {
            availableTextView.setTextColor(ContextCompat.getColor(context, R.color.color_gray_2));
        }

        currentPage = defaultPage; // 重刷
        adapter.clear();
        adapter.notifyDataSetChanged();
        loadProducts(false);

    }

    public void onAvailableFilterClick(View view) {
        if (view == null) return;
        BWUsertrack.commitButtonEvent("btn_exchange_list_available");

        filterType = FilterType.AVAILABLE;
        // Looked up the same way as the latest label. The field stays null until the first tap,
        // which the other handlers guard against.
        availableTextView = (TextView) view.findViewById(R.id.exchange_container_sublist_selected_tv_3);
        availableTextView.setTextColor(ContextCompat.getColor(context, R.color.black));
        if (defaultTextView != null) {
            defaultTextView.setTextColor(ContextCompat.getColor(context, R.color.color_gray_2));
        }

        if (latestTextView != null) {
            latestTextView.setTextColor(ContextCompat.getColor(context, R.color.color_gray_2));
        }

        currentPage = defaultPage; // 重刷
        adapter.clear();
        adapter.notifyDataSetChanged();
        loadProducts(false);
    }

    /**
     * Event 1 carries the ProductInfo of a tapped cell. The tapped object is found in the adapter
     * data by reference. The old row is unflagged and the new one flagged, the index is cached,
     * the product is rebound, and both rows are refreshed. Other event ids go to the base class.
     */
    @Override
    public boolean onInterceptEvent(int eventId, Object obj) {
        switch (eventId) {
            case 1:
                ProductInfo productInfo = (ProductInfo) obj;
                List<ProductInfo> data = adapter.getData();
                int length = data.size();
                // If the object is not found by reference, newIndex stays 0 and the first product
                // becomes selected.
                int newIndex = 0;
                for (int i = 0; i < length; i++) {
                    if (data.get(i) == productInfo) {
                        newIndex = i;
                        break;
                    }
                }
                int oldIndex = this.selectedIndex;
                this.selectedIndex = newIndex;
                // Example: moving from 2 to 5 clears isSelected on row 2, sets it on row 5, stores
                // 5 in the cache and redraws only rows 2 and 5.
                data.get(oldIndex).isSelected = false;
                productInfo = data.get(this.selectedIndex);
                productInfo.isSelected = true;
                // restoreChargeSelection reads this key back when a new instance is built.
                cache.setObjectForKey("cache_key_charge_selected", this.selectedIndex, false);
                rechargeViewModel.bind(productInfo);
                adapter.notifyItemChanged(oldIndex);
                adapter.notifyItemChanged(newIndex);
                return true;
        }
        return super.onInterceptEvent(eventId, obj);
    }

    public void appendProducts(List<ProductInfo> productInfoList) {
        // Null or empty input is ignored. Otherwise rows are appended after the current ones, and
        // the paging state is left unchanged.
        if (productInfoList == null || productInfoList.size() == 0) return;
        adapter.addAll(productInfoList);
        adapter.notifyDataSetChanged();
    }

    public void setRefreshMode(PullToRefreshBase.Mode mode) {
        // Does nothing before listView exists.
        if (listView != null) listView.setMode(mode);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Example: "3" gives "4". Null, "", or a value with non-digits such as "-1" or "2a" gives "1".
     * A digit string beyond int range makes Integer.valueOf throw NumberFormatException.
     */
    public String nextPage(String currentPage) {
        if (!TextUtils.isEmpty(currentPage) && TextUtils.isDigitsOnly(currentPage)) { // null is the first page
            int next = Integer.valueOf(currentPage) + 1;
            return next + "";
        }
        return defaultPage;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * isRefresh marks pull-gesture loads. Those leave progressInfo alone and end through
     * onRefreshComplete, while filter, retry and empty-button loads drive the full-screen status.
     * tag, filterType, itemType and currentPage are read at call time, and currentPage only moves
     * forward in the success callback.
     */
    public void loadProducts(boolean isRefresh) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(tag)) {
            params.put("tag", tag);
        }
        if (FilterType.AVAILABLE.equals(filterType)) {
            params.put("iCanBuyOnly", "true");
        } else {
            params.put("iCanBuyOnly", "false");
        }
        // Item types "1" to "5" always send orderBy "5", whatever tab is selected. Other types
        // send the filter value: LATEST sends "1", and DEFAULT and AVAILABLE send "6".
        if ("1".equals(tagItem.itemType)
            || "2".equals(tagItem.itemType)
            || "3".equals(tagItem.itemType)
            || TextUtils.equals("4", tagItem.itemType)
            || "5".equals(tagItem.itemType)) {

            params.put("orderBy", "5");

        } else {
            params.put("orderBy", filterType.getValue());
        }
        params.put("currentPage", currentPage);
        // Ten items per page. Whether pull-up continues depends on hasNextPage in the response,
        // not on this size.
        params.put("pageSize", "10");
        params.put("cttid", EnvConfig.getEnv().getTtid());
        final QueryExchangeProductListClient client = new QueryExchangeProductListClient();
        JSONObject jsonObject = new JSONObject(params);
        // This request mirrors the client's call and is used only to ask the preloader whether a
        // matching request is ready.
        ANRequest anRequest = new ANRequest();
        anRequest.setRequestType("mtop");
        anRequest.c(client.getApiName());
        anRequest.d(client.getApiVersion());
        anRequest.a(client.isNeedEcode());
        anRequest.a(1);
        anRequest.b(AbsPreloader.useHttps);
        anRequest.c(false);
        anRequest.e(jsonObject.toString());
        boolean isPreloadReady = Preloader.getInstance().isReady(GlobalService.getAppContext(), anRequest);
        // The spinner shows only for non-pull loads that have no ready preloaded data.
        if (!isRefresh && !isPreloadReady) {
            progressInfo.status.set(ProgressInfo.Status.start);
        }
        client.preloadData(isRefresh, params, new IResponseListener() {
            @Override
            public void onFailure(final ApiResponse apiResponse) {
                // If rows are already on screen they stay, and a toast shows the message. If there
                // are none, a non-pull load switches to the error state, whose retry reloads. The
                // pull indicator is ended either way.
                if (adapter.getItemCount() != 0) {
                    if (!isRefresh) progressInfo.status.set(ProgressInfo.Status.stop);
                    ToastUtil.showToast(context, ErrorInfoUtil.getDisplayMessage(apiResponse));
                } else {
                    if (!isRefresh) progressInfo.status.set(ProgressInfo.Status.error);
                }
                listView.onRefreshComplete();
            }

            @Override
            public void onNetError() {
                // Same handling as onFailure, but with the generic network message.
                if (adapter.getItemCount() != 0) {
                    if (!isRefresh) progressInfo.status.set(ProgressInfo.Status.stop);
                    ToastUtil.showToast(context, ErrorInfoUtil.getNetworkErrorMessage());
                } else {
                    if (!isRefresh) progressInfo.status.set(ProgressInfo.Status.error);
                }
                listView.onRefreshComplete();
            }

            @Override
            public void onSuccess(int type, Object object) {
                final ExchangeProductListInfo info = (ExchangeProductListInfo) object;
                handleSuccess(type, info);
            }

            public void handleSuccess(int type, final ExchangeProductListInfo info) {
                // A null info only ends the pull indicator. Otherwise the order is: status update,
                // tag-set check, paging state, adapter fill, selection restore, intro text, and
                // one final notifyDataSetChanged.
                listView.onRefreshComplete();
                if (info != null) {
                    if (!isRefresh) {
                        // The empty state is chosen only for page 1 with no products. A later
                        // empty page still just stops the spinner.
                        if (TextUtils.equals(info.pageIndex, "1")) {
                            if (info.productList == null || info.productList.size() == 0) {
                                progressInfo.status.set(ProgressInfo.Status.empty);
                            } else {
                                progressInfo.status.set(ProgressInfo.Status.stop);
                            }
                        } else {
                            progressInfo.status.set(ProgressInfo.Status.stop);
                        }
                    }
                    // A response whose tag list differs from tagItems is not shown. It is
                    // dispatched as local event 122 and this view model is destroyed, leaving
                    // paging and the adapter untouched.
                    if (!isSameTagList(tagItems, info.tagList)) {
                        dispatchLocalEvent(122, info);
                        onDestroy();
                    } else {
                        setHasMore(info.hasNextPage);
                        if (hasMore) {
                            // currentPage becomes the page after the one returned, so pageIndex
                            // "2" sets "3" for the next pull-up.
                            setCurrentPage(nextPage(info.pageIndex));
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        // Page 1 replaces the list and any later page appends, so a repeated page
                        // 1 never duplicates rows.
                        if ("1".equals(info.pageIndex)) {
                            adapter.clear();
                        }
                        int previousItemCount = adapter.getItemCount();
                        adapter.addAll(info.productList);
                        int visibleItemCount = adapter.getItemCount();
                        if (visibleItemCount > previousItemCount) {
                            // Scrolls to one past the first new row. With 10 old and 10 new rows
                            // it goes to position 11. On page 1 the list was cleared, so
                            // previousItemCount is 0 and it goes to position 1.
                            listView.getRefreshableView().scrollToPosition(previousItemCount + 1);
                        }
                        // Selectable lists (charge types and type 5) keep one highlighted product
                        // whose index is persisted in the cache. The stored index is reset to 0
                        // when the loaded list is shorter than it.
                        if ((isChargeMode || tagItem.itemType.equals("5"))
                            && info.productList != null && info.productList.size() > 0) {
                            // Example: a cached index of 5 with 3 products loaded resets to 0 and
                            // overwrites the cache.
                            if (selectedIndex >= adapter.getItemCount()) {
                                selectedIndex = 0;
                                cache.setObjectForKey("cache_key_charge_selected", selectedIndex, false);
                            }
                            // Only the data flag is set here; the notifyDataSetChanged at the end
                            // redraws the row.
                            ProductInfo productInfo = (ProductInfo) adapter.getData().get(selectedIndex);
                            productInfo.isSelected = true;
                            rechargeViewModel.bind(productInfo);
                            // An empty intro leaves spannablePieces as they were.
                            if (!TextUtils.isEmpty(info.intro)) {

                                String twoDayReplaceContent;
                                // Matches a run such as "有效期30天" in the intro, and only the first
                                // match is highlighted.
                                String pattern = "[有][效][期][0-9]+[天]";
                                Pattern p = Pattern.compile(pattern);
                                Matcher m = p.matcher(info.intro);
                                if (m.find()) {
                                    MatchResult matchResult = m.toMatchResult();
                                    twoDayReplaceContent = matchResult.group();
                                    Logger.logDebug(logTag, "onSuccess: " + twoDayReplaceContent);
                                    int start = matchResult.start();
                                    int end = matchResult.end();
                                    String originContent = info.intro;
                                    // Example: intro "A有效期7天B" gives gray "A", yellow "有效期7天" and
                                    // gray "B". A match at the very start gives an empty gray
                                    // first piece.
                                    String originFront = originContent.substring(0, start);
                                    String originEnd = originContent.substring(end);
                                    SpannableTextView.Piece preStr =
                                        new SpannableTextView.Piece.Builder(originFront)
                                            .textColor(ContextCompat.getColor(context, R.color.color_gray_2))
                                            .build();
                                    SpannableTextView.Piece middleStr =
                                        new SpannableTextView.Piece.Builder(twoDayReplaceContent)
                                            .textColor(ContextCompat.getColor(context, R.color.color_yellow_1))
                                            .build();
                                    SpannableTextView.Piece lastStr = new SpannableTextView.Piece.Builder(originEnd)
                                        .textColor(ContextCompat.getColor(context, R.color.color_gray_2))
                                        .build();
                                    spannablePieces.clear();
                                    spannablePieces.add(preStr);
                                    spannablePieces.add(middleStr);
                                    spannablePieces.add(lastStr);
                                } else {
                                    // Without a match, the whole intro becomes one gray piece.
                                    SpannableTextView.Piece piece = new SpannableTextView.Piece.Builder(info.intro)
                                        .textColor(ContextCompat.getColor(context, R.color.color_gray_2))
                                        .build();
                                    spannablePieces.clear();
                                    spannablePieces.add(piece);
                                }
                            }
                        } else if (tagItem.itemType.equals("3")) { // 天猫卡副标题，特殊红色处理
                            // Type "3" ignores info.intro and builds its note from two string
                            // resources, the second one in red.
                            String noteStr = context.getResources().getString(R.string.exchange_tmail_card_note_prefix);
                            String noteStrU = context.getResources().getString(R.string.exchange_tmail_card_note_suffix);
                            SpannableTextView.Piece preStr = new SpannableTextView.Piece.Builder(noteStr)
                                .textColor(ContextCompat.getColor(context, R.color.color_gray_2))
                                .build();
                            SpannableTextView.Piece middleStr = new SpannableTextView.Piece.Builder(noteStrU)
                                .textColor(ContextCompat.getColor(context, R.color.color_red))
                                .build();
                            spannablePieces.clear();
                            spannablePieces.add(preStr);
                            spannablePieces.add(middleStr);
                        } else if (tagItem.itemType.equals("4")) {
                            // Type "4" shows a fixed one-piece note.
                            SpannableTextView.Piece preStr = new SpannableTextView.Piece.Builder("优酷提供  通过手机号码充值")
                                .textColor(ContextCompat.getColor(context, R.color.color_gray_2))
                                .build();
                            spannablePieces.clear();
                            spannablePieces.add(preStr);
                        } else if ("6".equals(tagItem.itemType) && info.intro != null) {

                            Logger.logDebug(logTag,
                                "onSuccess: TYPE_TAKEOUT_COUPON" + tagItem.tagName);

                            String twoDayReplaceContent;
                            // Type 6 reads info.intro without an emptiness check, unlike the
                            // branch above. The branch condition keeps intro non-null for the matcher.
                            String pattern = "[领][取][之][日][起][0-9]+[天]";
                            // Same three-piece split as the charge branch, but it matches a run
                            // such as "领取之日起3天".
                            Pattern p = Pattern.compile(pattern);
                            Matcher m = p.matcher(info.intro);
                            boolean twoDays = m.find();
                            Logger.logDebug(logTag,
                                tagItem.tagName + twoDays);

                            if (twoDays) {
                                MatchResult matchResult = m.toMatchResult();
                                twoDayReplaceContent = matchResult.group();
                                int start = matchResult.start();
                                int end = matchResult.end();
                                String originContent = info.intro;
                                String originFront = originContent.substring(0, start);
                                String originEnd = originContent.substring(end);
                                SpannableTextView.Piece preStr = new SpannableTextView.Piece.Builder(originFront)
                                    .textColor(ContextCompat.getColor(context, R.color.color_gray_2))
                                    .build();
                                SpannableTextView.Piece middleStr =
                                    new SpannableTextView.Piece.Builder(twoDayReplaceContent)
                                        .textColor(ContextCompat.getColor(context, R.color.color_yellow_1))
                                        .build();
                                SpannableTextView.Piece lastStr = new SpannableTextView.Piece.Builder(originEnd)
                                    .textColor(ContextCompat.getColor(context, R.color.color_gray_2))
                                    .build();
                                spannablePieces.clear();
                                spannablePieces.add(preStr);
                                spannablePieces.add(middleStr);
                                spannablePieces.add(lastStr);
                            } else {
                                SpannableTextView.Piece piece = new SpannableTextView.Piece.Builder(info.intro)
                                    .textColor(ContextCompat.getColor(context, R.color.color_gray_2))
                                    .build();
                                spannablePieces.clear();
                                spannablePieces.add(piece);
                            }

                        }

                        // One refresh covers the page-1 clear, the appended rows and any
                        // isSelected change.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Reads the saved index, or seeds the key with 0 when it is absent, into selectedIndex. A row
     * is flagged and bound only when the adapter already has items, and the success handler checks
     * the index against the loaded count before using it.
     */
    private void restoreChargeSelection() {
        if (cache == null) {
            cache = BwCacheUtil.getInstance(context);
        }
        int savedIndex = 0;
        if (cache.containObjectForKey("cache_key_charge_selected")) {
            // Cast to Integer, matching what every setObjectForKey call in this class stores under
            // this key.
            savedIndex = (Integer) cache.objectForKey("cache_key_charge_selected");
        } else {
            cache.setObjectForKey("cache_key_charge_selected", 0, false);
        }

        int amountCount = adapter.getItemCount();
        selectedIndex = savedIndex;
        if (amountCount != 0) {
            ProductInfo productInfo = (ProductInfo) adapter.getData().get(selectedIndex);
            productInfo.isSelected = true;
            rechargeViewModel.bind(productInfo);
            adapter.notifyItemChanged(selectedIndex);
        }
    }

    public int getItemCount() {
        // Returns 0 before the adapter is created.
        if (adapter == null) {
            return 0;
        }
        return adapter.getItemCount();
    }

    /**
     * Builds a bottom dialog with a fixed title header and a web view body. It loads a rule page
     * whose address is the exchangeDetailRule H5 base plus a suffix chosen by itemType, and types
     * outside "1" to "6" load nothing.
     */
    public void onRechargeNoticeClick(View view) {
        BWUsertrack.commitButtonEvent("btn_recharge_notice");
        View headerView = LayoutInflater.from(context).inflate(R.layout.user_caption_pop_dialog_header, null);
        View bodyView = LayoutInflater.from(context).inflate(R.layout.exchange_pop_dialog_content, null);

        UcWebViewEx wv = (UcWebViewEx) bodyView.findViewById(R.id.exchange_pop_dialog_content);
        UCExtension extension = wv.getUCExtension();
        // Both UC objects are null-checked, and the fast-scroller setting is skipped when either
        // one is missing.
        if (extension != null) {
            UCSettings ucSettings = extension.getUCSettings();
            if (ucSettings != null) {
                ucSettings.setEnableFastScroller(false);
            }
        }
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setSupportZoom(false);

        ((TextView) headerView.findViewById(R.id.pop_dialog_header_title)).setText("兑换详细说明");
        CustomBottomDialog.Builder builder = new CustomBottomDialog.Builder(context);
        String h5Url = EnvConfig.getEnv().getH5Url("exchangeDetailRule");
        if ("3".equals(tagItem.itemType)) {
            wv.loadUrl(h5Url + "tmall-card-change-rule");
        } else if ("1".equals(tagItem.itemType)) {
            wv.loadUrl(h5Url + "phone-fee-change-rule");
        } else if ("2".equals(tagItem.itemType)) {
            wv.loadUrl(h5Url + "net-traffic-change-rule");
        } else if ("4".equals(tagItem.itemType)) {
            wv.loadUrl(h5Url + "youku-item-rule&ruleStyle=rule-info-full-width");
        } else if ("5".equals(tagItem.itemType)) {
            wv.loadUrl(h5Url + "tmall-coupon-rule");
        } else if (TextUtils.equals("6", tagItem.itemType)) {
            wv.loadUrl(h5Url + "grain-coupon-change-rule");
        }
        builder.setHeaderView(headerView);
        builder.setFooterView(bodyView);
        CustomBottomDialog customBottomDialog = builder.createDialog();
        bodyView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));

        // Heights are set after createDialog and before show, so the dialog opens at its maximum
        // height with the web view filling it.
        customBottomDialog.getContentView().getLayoutParams().height = customBottomDialog.getMaxHeight();
        wv.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        customBottomDialog.show();
    }

    public void onRuleClick(View view) {
        // Only itemType "3" opens a fixed external page; other types ignore the tap.
        if ("3".equals(tagItem.itemType)) {
            UrlHelper.openUrl(view.getContext(), "https://pages.tmall.com/wow/caigou/act/goukaxieyi?cpBookId=0&payType=6");
        }
    }

    /**
     * Two null lists count as equal, while one null list or lists of different sizes count as
     * different. Pairs are compared by tagInDb at the same index, so order matters and other
     * fields are ignored. A null tagInDb on the first list matches anything: [a, b] vs [b, a]
     * differ, but [null, b] vs [x, b] are the same.
     */
    private boolean isSameTagList(List<ProductTagItem> tagList1, List<ProductTagItem> tagList2) {
        if (tagList1 == null || tagList2 == null) {
            return tagList1 == tagList2;
        }
        if (tagList1.size() != tagList2.size()) {
            return false;
        }
        int length = tagList1.size();
        for (int i = 0; i < length; i++) {
            ProductTagItem tagItem1 = tagList1.get(i);
            ProductTagItem tagItem2 = tagList2.get(i);
            if (tagItem1.tagInDb != null && !tagItem1.tagInDb.equals(tagItem2.tagInDb)) {
                return false;
            }
        }
        return true;
    }
}
