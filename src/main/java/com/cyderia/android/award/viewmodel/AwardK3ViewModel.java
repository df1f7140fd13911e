/*
 * Shows K3 award results as a list of date-titled sections fetched by lottery type, with pull-down
 * reloading the newest results and pull-up loading older ones. The refreshing4 flag selects
 * between the two: when set, the request omits the date and the response replaces the list; when
 * clear, the request asks for lastDate and the response is appended. After each success
 * updateLastDate moves lastDate to the day before the last section's title, so each pull-up steps
 * further back. The loaded flag blocks a second request until a callback clears it.
 */
package com.cyderia.android.award.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.award.adapter.K3MultiSectionAwardsAdapter;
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

public class AwardK3ViewModel extends BaseAwardViewModel {
    private GetMultiAwardsByDateHelper awardsHelper;
    /**
     * Bound to the view; set false whenever the adapter is empty after a load.
     */
    public ObservableField<Boolean> hasData = new ObservableField(Boolean.valueOf(false));
    public K3MultiSectionAwardsAdapter adapter;
    Date lastDate;
    List<AwardSection> sections = new ArrayList();
    /**
     * True for a pull-down reload; read by requestAwards to drop the date and by onSuccess to
     * replace rather than append.
     */
    boolean refreshing4 = false;
    public PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<FrameLayout>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Stamps the pull-down header with the current time before reloading.
            String label = DateUtils.formatDateTime(AwardK3ViewModel.this.context, System.currentTimeMillis(), 524305);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            AwardK3ViewModel.this.loadLatest();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            AwardK3ViewModel.this.loadMore();
        }
    };
    private IResponseListener responseListener = new IResponseListener() {
        @Override
        public void onSuccess(int code, Object extra) {
            if (!AwardK3ViewModel.this.destroyed) {
                AwardK3ViewModel.this.loaded = false;
                AwardK3ViewModel.this.dispatchLocalEvent(22, null);
                Map map = (Map) extra;
                ArrayList sectionList = (ArrayList) map.get("awardInfoList");
                // A missing or empty list leaves sections untouched, so the adapter keeps what it
                // had.
                if (null != sectionList && sectionList.size() > 0) {
                    if (AwardK3ViewModel.this.refreshing4) {
                        AwardK3ViewModel.this.sections = new ArrayList(sectionList);
                    } else {
                        AwardK3ViewModel.this.sections.addAll(sectionList);
                    }
                }

                // On an automatic refresh refreshing4 is not reset here, so it keeps whatever
                // loadLatest or loadMore last set.
                if (AwardK3ViewModel.this.autoRefresh) {
                    AwardK3ViewModel.this.autoRefresh = false;
                    if (!TextUtils.isEmpty(AwardK3ViewModel.this.url)) {
                        AwardK3ViewModel.this.refreshing.set(Boolean.valueOf(true));
                    }

                    AwardK3ViewModel.this.adapter.setMatchAwardSectionList(AwardK3ViewModel.this.sections);
                } else {
                    AwardK3ViewModel.this.adapter.setMatchAwardSectionList(AwardK3ViewModel.this.sections);
                    AwardK3ViewModel.this.refreshing4 = false;
                }

                if (AwardK3ViewModel.this.adapter.isEmpty()) {
                    AwardK3ViewModel.this.hasData.set(false);
                    AwardK3ViewModel.this.showEmpty();
                } else {
                    AwardK3ViewModel.this.hideProgress();
                    AwardK3ViewModel.this.hasData.set(true);
                }

                AwardK3ViewModel.this.updateLastDate();
            }

        }

        @Override
        public void onFailure(ApiResponse response) {
            if (!AwardK3ViewModel.this.destroyed) {
                if (AwardK3ViewModel.this.adapter.isEmpty()) {
                    AwardK3ViewModel.this.hasData.set(false);
                    AwardK3ViewModel.this.showError();
                } else {
                    AwardK3ViewModel.this.hideProgress();
                }

                AwardK3ViewModel.this.loaded = false;
                // Failures send event 23 and network errors event 24, each carrying autoRefresh.
                AwardK3ViewModel.this.dispatchLocalEvent(23, Boolean.valueOf(AwardK3ViewModel.this.autoRefresh));
            }

        }

        @Override
        public void onNetError() {
            if (!AwardK3ViewModel.this.destroyed) {
                if (AwardK3ViewModel.this.adapter.isEmpty()) {
                    AwardK3ViewModel.this.hasData.set(false);
                    AwardK3ViewModel.this.showError();
                } else {
                    AwardK3ViewModel.this.hideProgress();
                }

                AwardK3ViewModel.this.loaded = false;
                AwardK3ViewModel.this.dispatchLocalEvent(24, Boolean.valueOf(AwardK3ViewModel.this.autoRefresh));
            }

        }
    };

    public AwardK3ViewModel(Context context, ILocalEventService localEventService) {
        super(context, localEventService);
    }

    @Override
    public void setTrend(int type, String url) {
        super.setTrend(type, url);
        // Created here because every callback reads the adapter, so setTrend must run before the
        // first request.
        this.adapter = new K3MultiSectionAwardsAdapter(this.context);
        if (!TextUtils.isEmpty(this.url)) {
            this.urlClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlHelper.openUrl(AwardK3ViewModel.this.context, AwardK3ViewModel.this.url);
                }

            };
        }

    }

    @Override
    public void retryLoad() {
        this.showLoadingProgress();
        // A retry reuses the current refreshing4, so a failed pull-up retries the same older page.
        this.requestAwards();
    }

    private void updateLastDate() {
        if (null != this.sections && this.sections.size() >= 1) {
            // A last section titled with day D gives lastDate D minus one day, sent as yyyyMMdd on
            // the next pull-up; if the title does not parse, lastDate becomes null and that
            // request carries no date. With no sections lastDate is left unchanged.
            this.lastDate = com.cyderia.android.base.core.utils.DateUtils.parseDate(this.sections.get(this.sections.size() - 1).title, "yyyy-MM-dd");
            if (null != this.lastDate) {
                this.lastDate = com.cyderia.android.base.core.utils.DateUtils.addDays(this.lastDate, -1);
            }
        }

    }

    public void loadMore() {
        // Does nothing while a request is running, so refreshing4 never changes under an in-flight
        // request.
        if (!this.loaded) {
            this.refreshing4 = false;
            this.requestAwards();
        }

    }

    public void loadLatest() {
        if (!this.loaded) {
            this.refreshing4 = true;
            this.requestAwards();
        }

    }

    public void requestAwards() {
        if (!this.loaded) {
            this.loaded = true;
            if (null == this.awardsHelper) {
                this.awardsHelper = new GetMultiAwardsByDateHelper();
                this.awardsHelper.setListener(this.responseListener);
            }

            Map params = new HashMap();
            params.put("lottery_type", this.trendType);
            // A pull-down, or a pull-up before any dated section is known, sends only the lottery
            // type.
            if (!this.refreshing4 && null != this.lastDate) {
                params.put("date", com.cyderia.android.base.core.utils.DateUtils.formatDate(this.lastDate, "yyyyMMdd"));
            }

            this.awardsHelper.request(params);
        }

    }
}
