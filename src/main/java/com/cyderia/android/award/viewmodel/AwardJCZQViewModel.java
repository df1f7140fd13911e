/*
 * Shows football match award results grouped into dated sections, fetched one day per request and
 * extended toward newer or older days. A day picked by the user is stored as a yyyyMMdd code and
 * fetched as a fresh list, while loadNewer and loadOlder page through the nextDate and prevDate
 * bounds returned with each response. The loaded flag is set around each fetch and cleared in
 * every MatchAwardsHandler callback, so the guarded request paths issue at most one fetch at a
 * time. Responses flow from the helper into MatchAwardsHandler, then onAwardsLoaded merges them
 * according to loadMode and hands the list to the adapter.
 */
package com.cyderia.android.award.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.award.adapter.MixMatchAwardsAdapter;
import com.cyderia.android.award.model.MatchAwardSection;
import com.cyderia.android.award.net.GetJCZQAwardHelper;
import com.cyderia.android.award.widget.IDatePickerObserver;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.Map;

public class AwardJCZQViewModel extends AwardsMatchViewModel implements IDatePickerObserver {
    /**
     * Day fetched by requestCurrentDate, built by setDate from the picker; paging requests send
     * their own date and leave this unchanged.
     */
    String dateCode;
    private GetJCZQAwardHelper awardHelper;
    ArrayList<MatchAwardSection> awardSections;
    IResponseListener responseListener = new MatchAwardsHandler();
    /**
     * Paging bounds from the latest response; when the one needed is null, loadOlder or loadNewer
     * dispatches event 28 instead of fetching.
     */
    Date prevDate;
    Date nextDate;

    public AwardJCZQViewModel(Context context, ILocalEventService localEventService) {
        super(context, localEventService);
    }

    @Override
    public void setTrend(int type, String url) {
        super.setTrend(type, url);
        if (!TextUtils.isEmpty(this.url)) {
            this.urlClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UrlHelper.openUrl(view.getContext(), AwardJCZQViewModel.this.url);
                }

            };
        }

        // The adapter and section list are created here, so setTrend must run before any response
        // reaches onAwardsLoaded.
        this.adapter = new MixMatchAwardsAdapter(this.context);
        this.awardSections = new ArrayList(10);
    }

    @Override
    public void loadNewer() {
        // Mode 1 makes onAwardsLoaded prepend the result and update only nextDate.
        this.loadMode = 1;
        if (null != this.nextDate) {
            this.requestAwards(DateUtils.formatDate(this.nextDate, "yyyyMMdd"));
        } else {
            this.dispatchLocalEvent(28, null);
        }

    }

    @Override
    public void loadOlder() {
        // Mode 2 makes onAwardsLoaded append the result and update only prevDate.
        this.loadMode = 2;
        if (null != this.prevDate) {
            this.requestAwards(DateUtils.formatDate(this.prevDate, "yyyyMMdd"));
        } else {
            this.dispatchLocalEvent(28, null);
        }

    }

    @Override
    public void retryLoad() {
        // requestCurrentDate skips the loaded check, so a retry always refetches dateCode, even
        // when the failed request was a paging one for another day.
        this.showLoadingProgress();
        this.requestCurrentDate();
    }

    @Override
    public boolean isIdle() {
        // Idle means no request is in flight.
        return !this.loaded;
    }

    @Override
    public void onUserConfirmDate(int year, int month, int day) {
        this.showLoadingProgress();
        this.setDate(year, month, day);
        this.requestIfIdle();
    }

    private void setDate(int year, int month, int day) {
        this.loadMode = 0;
        // The month arrives zero-based, hence the +1; month 0 and day 5 add "01" and "05" after
        // the year digits.
        this.dateCode = year + this.formatTwoDigits(month + 1) + this.formatTwoDigits(day);
    }

    private String formatTwoDigits(int value) {
        String s;
        // Only 0 to 9 get a leading zero; 10 and above, and negative values, are written as plain
        // decimals.
        if (value >= 0 && value <= 9) {
            StringBuilder sb = new StringBuilder();
            Formatter formatter = new Formatter(sb, Locale.US);
            sb.delete(0, sb.length());
            formatter.format("%02d", new Object[]{Integer.valueOf(value)});
            s = formatter.toString();
        } else {
            s = "" + value;
        }

        return s;
    }

    @Override
    public void onUserCancel() {
    }

    /**
     * Handles a successful response. A non-empty "awardSectionList" merges by loadMode. An empty
     * one updates the date bounds for that mode, empties the list in mode 0, and dispatches 25.
     */
    public void onAwardsLoaded(Map<String, Object> map) {
        ArrayList sectionList = (ArrayList) map.get("awardSectionList");
        if (null != sectionList && sectionList.size() >= 1) {
            // Only a response that arrives during an automatic refresh leads to the
            // scroll-to-today event below.
            boolean scrollToToday = this.autoRefresh;
            this.autoRefresh = false;
            if (this.loadMode == 0) {
                if (null != sectionList && sectionList.size() >= 1) {
                    this.awardSections = new ArrayList(sectionList);
                } else {
                    this.dispatchLocalEvent(25, Boolean.valueOf(this.autoRefresh));
                }

                this.nextDate = DateUtils.parseDate((String) map.get("nextDate"), "yyyyMMdd");
                this.prevDate = DateUtils.parseDate((String) map.get("prevDate"), "yyyyMMdd");
            } else if (this.loadMode == 1) {
                if (null != sectionList && sectionList.size() > 0) {
                    // Walking backwards while inserting at 0 keeps the response order: a list
                    // [A,B] with result [X,Y] becomes [Y,A,B], then [X,Y,A,B].
                    for (int index = sectionList.size() - 1; index >= 0; --index) {
                        ((ArrayList) this.awardSections).add(0, sectionList.get(index));
                    }
                }

                this.nextDate = DateUtils.parseDate((String) map.get("nextDate"), "yyyyMMdd");
            } else if (this.loadMode == 2) {
                if (null != sectionList && sectionList.size() > 0) {
                    // Appending from the front keeps the response order after the existing
                    // sections.
                    for (int index = 0; index < sectionList.size(); ++index) {
                        ((ArrayList) this.awardSections).add(this.awardSections.size(), sectionList.get(index));
                    }
                }

                this.prevDate = DateUtils.parseDate((String) map.get("prevDate"), "yyyyMMdd");
            }

            this.adapter.setMatchAwardSectionList(this.awardSections);
            // autoRefresh was cleared at the top of this branch, so its earlier value is used
            // here.
            if (this.loadMode == 0 && scrollToToday) {
                // count the items up to today's section to report the scroll position
                int itemCount = 0;
                int index = 0;

                // Today's own items are included unless its section is last: counts [3,4,5] with
                // today at index 1 give 7, and with today at index 2 give 12 - 5 = 7.
                while (index < this.awardSections.size()) {
                    itemCount += this.awardSections.get(index).getItemCount();
                    if (DateUtils.isToday(this.awardSections.get(index).date)) {
                        if (index == this.awardSections.size() - 1) {
                            itemCount -= this.awardSections.get(index).getItemCount();
                        }
                        break;
                    }

                    ++index;
                }

                // The loop ran off the end only when no section is today, so position 0 is
                // reported.
                if (index == this.awardSections.size()) {
                    this.dispatchLocalEvent(26, 0);
                } else {
                    this.dispatchLocalEvent(26, itemCount);
                }
            }

            this.autoRefresh = false;
        } else {
            if (this.loadMode == 0) {
                this.awardSections = new ArrayList(10);
                this.adapter.setMatchAwardSectionList(this.awardSections);
                this.nextDate = DateUtils.parseDate((String) map.get("nextDate"), "yyyyMMdd");
                this.prevDate = DateUtils.parseDate((String) map.get("prevDate"), "yyyyMMdd");
            } else if (this.loadMode == 1) {
                this.nextDate = DateUtils.parseDate((String) map.get("nextDate"), "yyyyMMdd");
            } else {
                // Reached for mode 2 and for any mode other than 0 and 1.
                this.prevDate = DateUtils.parseDate((String) map.get("prevDate"), "yyyyMMdd");
            }

            this.dispatchLocalEvent(25, Boolean.valueOf(this.autoRefresh));
        }

    }

    public void requestCurrentDate() {
        // No loaded check here; callers that need one go through requestIfIdle or requestAwards.
        this.ensureHelper();
        this.awardHelper.fetchByDate(this.dateCode);
        this.loaded = true;
    }

    private void ensureHelper() {
        // The helper is built once, wired to responseListener, and reused for every later fetch.
        if (null == this.awardHelper) {
            this.awardHelper = new GetJCZQAwardHelper();
            this.awardHelper.setListener(this.responseListener);
        }

    }

    public void requestIfIdle() {
        if (!this.loaded) {
            this.loaded = true;
            this.requestCurrentDate();
        }

    }

    protected void requestAwards(String date) {
        // Ignored while another request is running; the given date is sent directly.
        if (!this.loaded) {
            this.ensureHelper();
            this.loaded = true;
            this.awardHelper.fetchByDate(date);
        }

    }

    class MatchAwardsHandler implements IResponseListener {

        @Override
        public void onSuccess(int code, Object extra) {
            // Callbacks arriving after destruction do nothing, so loaded stays as it was.
            if (!AwardJCZQViewModel.this.destroyed) {
                AwardJCZQViewModel.this.dispatchLocalEvent(22, null);
                // Cleared before onAwardsLoaded runs, so a load started from the events it
                // dispatches is not rejected by the loaded check.
                AwardJCZQViewModel.this.loaded = false;
                AwardJCZQViewModel.this.onAwardsLoaded((Map) extra);
                if (!TextUtils.isEmpty(AwardJCZQViewModel.this.url)) {
                    AwardJCZQViewModel.this.refreshing.set(Boolean.valueOf(true));
                }

                // An empty adapter after merging switches to the empty state; otherwise the list
                // is shown.
                if (AwardJCZQViewModel.this.adapter.isEmpty()) {
                    AwardJCZQViewModel.this.hideContent();
                    AwardJCZQViewModel.this.showEmpty();
                } else {
                    AwardJCZQViewModel.this.hideProgress();
                    AwardJCZQViewModel.this.showContent();
                }
            }

        }

        @Override
        public void onNetError() {
            if (!AwardJCZQViewModel.this.destroyed) {
                AwardJCZQViewModel.this.loaded = false;
                if (AwardJCZQViewModel.this.adapter.isEmpty()) {
                    AwardJCZQViewModel.this.hideContent();
                    AwardJCZQViewModel.this.showError();
                } else {
                    AwardJCZQViewModel.this.hideProgress();
                }

                // Network errors send event 23 carrying autoRefresh.
                AwardJCZQViewModel.this.dispatchLocalEvent(23, Boolean.valueOf(AwardJCZQViewModel.this.autoRefresh));
            }

        }

        @Override
        public void onFailure(ApiResponse response) {
            if (!AwardJCZQViewModel.this.destroyed) {
                AwardJCZQViewModel.this.loaded = false;
                if (AwardJCZQViewModel.this.adapter.isEmpty()) {
                    AwardJCZQViewModel.this.hideContent();
                    AwardJCZQViewModel.this.showError();
                } else {
                    AwardJCZQViewModel.this.hideProgress();
                }

                // A null response code fails this comparison and takes the event 23 path.
                if ("no_match_info".equalsIgnoreCase(response.code)) {
                    if (AwardJCZQViewModel.this.adapter.isEmpty()) {
                        AwardJCZQViewModel.this.showEmpty();
                    }

                    // Event 24 carries true when no sections are held and false otherwise.
                    if (AwardJCZQViewModel.this.awardSections == null || AwardJCZQViewModel.this.awardSections.size() < 1) {
                        AwardJCZQViewModel.this.dispatchLocalEvent(24, Boolean.valueOf(true));
                    } else {
                        AwardJCZQViewModel.this.dispatchLocalEvent(24, Boolean.valueOf(false));
                    }
                } else {
                    // Other failure codes send event 23 with the same emptiness flag, whereas
                    // onNetError sends autoRefresh.
                    AwardJCZQViewModel.this.dispatchLocalEvent(23, Boolean.valueOf(AwardJCZQViewModel.this.awardSections == null || AwardJCZQViewModel.this.awardSections.size() < 1));
                }
            }

        }
    }
}
