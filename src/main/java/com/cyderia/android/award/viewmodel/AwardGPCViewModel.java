/*
 * Loads award sections grouped by date, pages back through earlier dates, and feeds the sections
 * to a MultiAwardsSectionAdapter. setTrend must run before any request, because it creates the
 * adapter that the callbacks read. Pulling down calls refresh, which asks for the newest data
 * without a date. Pulling up asks for the day before the oldest section loaded so far, which is
 * tracked in cursorDate. requestPage uses the inherited loaded flag so only one request runs at a
 * time. Each callback clears that flag, updates sections, the adapter and hasData, and posts a
 * local event, unless the model has been destroyed.
 */
package com.cyderia.android.award.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.award.adapter.MultiAwardsSectionAdapter;
import com.cyderia.android.award.model.AwardSection;
import com.cyderia.android.award.net.GetMultiAwardsByDateHelper;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AwardGPCViewModel extends BaseAwardViewModel {

    public MultiAwardsSectionAdapter adapter;
    /**
     * Set after every response to show whether the adapter has rows, for views bound to it.
     */
    public ObservableField<Boolean> hasData = new ObservableField<>(Boolean.valueOf(false));
    /**
     * Date for the next older page: one day before the last section's title date, or null until a
     * title has been parsed.
     */
    Date cursorDate;

    public AwardGPCViewModel(Context context, ILocalEventService eventService) {
        super(context, eventService);
    }

    @Override
    public void setTrend(int trendType, String url) {
        super.setTrend(trendType, url);
        adapter = new MultiAwardsSectionAdapter(context);
        if (!TextUtils.isEmpty(this.url)) {
            urlClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlHelper.openUrl(context, AwardGPCViewModel.this.url);
                }
            };
        }
    }

    @Override
    public void retryLoad() {
        showLoadingProgress();
        requestPage();
    }

    public void refresh() {
        // Ignored while loaded is set, so refreshing3 is never raised while a request is still
        // outstanding.
        if (!loaded) {
            refreshing3 = true;
            requestPage();
        }
    }

    public PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase
            .OnRefreshListener2<FrameLayout>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<FrameLayout> refreshView) {
            // Labels the header with the current time and date in abbreviated form before
            // refreshing.
            String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            refresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<FrameLayout> refreshView) {
            loadMore();
        }

    };

    /**
     * Loading more is just requestPage: with refreshing3 clear and cursorDate set, the request
     * carries the date parameter.
     */
    private void loadMore() {
        requestPage();
    }

    List<AwardSection> sections = new ArrayList<>();
    /**
     * When set, the next request leaves out the date, and the next non-empty response replaces
     * sections instead of being appended.
     */
    boolean refreshing3 = false;

    private GetMultiAwardsByDateHelper dateHelper;

    /**
     * Reads the last section's title as yyyy-MM-dd and steps back one day to get the date of the
     * next older page.
     */
    private void updateCursorDate() {
        // With no sections, the previous cursorDate is kept.
        if (sections == null || sections.size() < 1) {
            return;
        }
        AwardSection last = sections.get(sections.size() - 1);
        cursorDate = com.cyderia.android.base.core.utils.DateUtils.parseDate(last.title,
                "yyyy-MM-dd");
        // If the title cannot be parsed, cursorDate stays null, so the next load-more request is
        // sent without a date.
        if (cursorDate != null) {
            cursorDate = com.cyderia.android.base.core.utils.DateUtils.addDays(cursorDate, -1);
        }
    }

    public void requestPage() {
        if (!loaded) {
            loaded = true;
            if (dateHelper == null) {
                dateHelper = new GetMultiAwardsByDateHelper();
                dateHelper.setListener(responseHandler);
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("lottery_type", trendType);
            // A refresh ignores the cursor so the server returns its newest range; otherwise the
            // cursor is sent in compact yyyyMMdd form.
            if (!refreshing3 && cursorDate != null) {
                params.put("date",
                        com.cyderia.android.base.core.utils.DateUtils.formatDate(cursorDate,
                                "yyyyMMdd"));
            }
            dateHelper.request(params);
        }
    }

    private IResponseListener responseHandler = new IResponseListener() {
        @Override
        public void onSuccess(int resultCode, Object jsonData) {
            if (!destroyed) {
                loaded = false;
                dispatchLocalEvent(22, null);
                Map<String, Object> data = (Map<String, Object>) jsonData;
                ArrayList<AwardSection> list = (ArrayList<AwardSection>) data.get("awardInfoList");
                if (list != null && list.size() > 0) {
                    // A refresh copies the response into a new list; other pages are appended
                    // after the existing sections in the order they arrive.
                    if (refreshing3) {
                        sections = new ArrayList<>(list);
                    } else {
                        sections.addAll(list);
                    }
                }
                // Every branch hands sections to the adapter; they differ only in which flag is
                // cleared and whether refreshing is set.
                if (autoRefresh) {
                    adapter.setMatchAwardSectionList(sections);
                    autoRefresh = false;
                    if (!TextUtils.isEmpty(url)) {
                        refreshing.set(true);
                    }
                } else if (refreshing3) {
                    adapter.setMatchAwardSectionList(sections);
                    refreshing3 = false;
                } else {
                    adapter.setMatchAwardSectionList(sections);
                }
                if (adapter.isEmpty()) {
                    hasData.set(false);
                    showEmpty();
                } else {
                    hasData.set(true);
                    hideProgress();
                }
                // Runs after every successful response, refreshes included, so the next load-more
                // starts from the day before the current last section.
                updateCursorDate();
            }
        }

        @Override
        public void onNetError() {
            if (!destroyed) {
                // Rows already loaded stay visible on error; the error view appears only when the
                // adapter is empty.
                if (adapter.isEmpty()) {
                    hasData.set(false);
                    showError();
                } else {
                    hideProgress();
                }
                loaded = false;
                // Network errors and server failures both post event 23 with autoRefresh, which
                // neither handler clears.
                dispatchLocalEvent(23, autoRefresh);
            }
        }

        @Override
        public void onFailure(ApiResponse response) {
            if (!destroyed) {
                if (adapter.isEmpty()) {
                    hasData.set(false);
                    showError();
                } else {
                    hideProgress();
                }
                loaded = false;
                dispatchLocalEvent(23, autoRefresh);
            }
        }
    };
}
