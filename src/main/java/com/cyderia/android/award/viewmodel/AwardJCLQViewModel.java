/*
 * Loads match award sections for a chosen date and extends them with newer or older dates, feeding
 * a JCLQMatchAwardsAdapter that the constructor creates. Picking a date sets selectedDate in
 * yyyyMMdd form and switches to load mode 0. loadNewer and loadOlder request the nextDate or
 * prevDate reported by the server, using modes 1 and 2. All requests share the inherited loaded
 * flag as a guard so only one runs at a time. MatchAwardsHandler clears that flag; on success,
 * handleResponse replaces, prepends or appends sections according to loadMode, updates the
 * neighbouring dates, and may ask the view to scroll to today's section.
 */
package com.cyderia.android.award.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.award.adapter.JCLQMatchAwardsAdapter;
import com.cyderia.android.award.model.MatchAwardSection;
import com.cyderia.android.award.net.GetJCLQAwardHelper;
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

public class AwardJCLQViewModel extends AwardsMatchViewModel implements IDatePickerObserver {

    /**
     * Date string in yyyyMMdd form built from the date picker; this is what requestData fetches.
     */
    String selectedDate;
    /**
     * Older date reported by the server; when it is null there is nothing older, and loadOlder
     * posts event 28 instead of requesting.
     */
    Date prevDate;
    Date nextDate;
    GetJCLQAwardHelper helper;
    /**
     * Created on the first non-empty response and null until then; the failure handler treats null
     * as having no data.
     */
    ArrayList<MatchAwardSection> sections;

    IResponseListener responseHandler = new MatchAwardsHandler();

    public AwardJCLQViewModel(Context context, ILocalEventService eventService) {
        super(context, eventService);
        adapter = new JCLQMatchAwardsAdapter(context);
    }

    @Override
    public void setTrend(int trendType, String url) {
        super.setTrend(trendType, url);
        if (!TextUtils.isEmpty(this.url)) {
            urlClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlHelper.openUrl(context, AwardJCLQViewModel.this.url);
                }
            };
        }
    }

    @Override
    public void loadNewer() {
        if (nextDate != null) {
            // Mode 1 makes handleResponse put the result in front of the existing sections and
            // update only nextDate.
            loadMode = 1;
            showLoadingProgress();
            requestByDate(DateUtils.formatDate(nextDate, "yyyyMMdd"));
        } else {
            dispatchLocalEvent(28, null);
        }
    }

    @Override
    public void loadOlder() {
        if (prevDate != null) {
            // Mode 2 appends the result and updates only prevDate; unlike loadNewer, no loading
            // progress is shown.
            loadMode = 2;
            requestByDate(DateUtils.formatDate(prevDate, "yyyyMMdd"));
        } else {
            dispatchLocalEvent(28, null);
        }
    }

    @Override
    public void retryLoad() {
        hideContent();
        showLoadingProgress();
        requestData();
    }

    @Override
    public boolean isIdle() {
        // Idle means no request is outstanding.
        return !loaded;
    }

    protected void requestData() {
        if (!loaded) {
            if (helper == null) {
                helper = new GetJCLQAwardHelper();
                helper.setListener(responseHandler);
            }
            helper.fetchByDate(selectedDate);
            // Marks a request as in flight so that later calls are ignored until a callback clears
            // the flag.
            loaded = true;
        }
    }

    public void loadIfIdle() {
        if (!loaded) {
            requestData();
        }
    }

    /**
     * Works like requestData, but fetches the given date and leaves selectedDate unchanged.
     */
    protected void requestByDate(String date) {
        if (!loaded) {
            loaded = true;
            if (helper == null) {
                helper = new GetJCLQAwardHelper();
                helper.setListener(responseHandler);
            }
            helper.fetchByDate(date);
        }
    }

    public void handleResponse(Map<String, Object> data) {
        ArrayList<MatchAwardSection> list =
                (ArrayList<MatchAwardSection>) data.get("awardSectionList");
        // Clears autoRefresh before the mode checks; its earlier value decides the scroll-to-today
        // block below.
        if (list != null && list.size() >= 1) {
            boolean scrollToToday = autoRefresh;
            autoRefresh = false;
            if (sections == null) {
                sections = new ArrayList<>();
            }
            // Mode 0 replaces all sections and resets both neighbouring dates.
            if (this.loadMode == 0) {
                if (list != null && list.size() >= 1) {
                    sections = new ArrayList<>(list);
                }
                nextDate = DateUtils.parseDate((String) data.get("nextDate"), "yyyyMMdd");
                prevDate = DateUtils.parseDate((String) data.get("prevDate"), "yyyyMMdd");
            } else if (this.loadMode == 1) {
                if (list != null && list.size() > 0) {
                    // Walking backwards while inserting at index 0 keeps the new sections in
                    // response order ahead of the existing ones: existing [C] with a response of
                    // [A, B] becomes [A, B, C].
                    for (int i = list.size() - 1; i >= 0; i--) {
                        sections.add(0, list.get(i));
                    }
                }
                nextDate = DateUtils.parseDate((String) data.get("nextDate"), "yyyyMMdd");
            } else if (this.loadMode == 2) {
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // Appends in response order after the existing sections.
                        sections.add(sections.size(), list.get(i));
                    }
                }
                prevDate = DateUtils.parseDate((String) data.get("prevDate"), "yyyyMMdd");
            }
            adapter.setMatchAwardSectionList(sections);
            // toPos adds up the rows of each section up to and including today's. If today's
            // section is the last one, its rows are taken off again. With sections of 3, 4 and 5
            // rows: if today is the third, toPos is 12 - 5 = 7; if today is the second, toPos is 7
            // as well. If no section is today, event 26 is sent with 0.
            if (this.loadMode == 0 && scrollToToday) {
                int i = 0, toPos = 0;
                for (; i < sections.size(); i++) {
                    toPos += sections.get(i).getItemCount();
                    if (DateUtils.isToday(sections.get(i).date)) {
                        if (i == sections.size() - 1) {
                            toPos -= sections
                                    .get(i).getItemCount();
                        }
                        break;
                    }
                }
                if (i == sections.size()) {
                    dispatchLocalEvent(26, 0);
                } else {
                    dispatchLocalEvent(26, toPos);
                }
            }
            autoRefresh = false;
        } else {
            // An empty result clears the list only in mode 0. Modes 1 and 2 keep what is shown but
            // still update their date, which may become null and stop paging in that direction.
            if (this.loadMode == 0) {
                sections = new ArrayList<>();
                adapter.setMatchAwardSectionList(sections);
                nextDate = DateUtils.parseDate((String) data.get("nextDate"), "yyyyMMdd");
                prevDate = DateUtils.parseDate((String) data.get("prevDate"), "yyyyMMdd");
            } else if (this.loadMode == 1) {
                nextDate = DateUtils.parseDate((String) data.get("nextDate"), "yyyyMMdd");
            } else {
                prevDate = DateUtils.parseDate((String) data.get("prevDate"), "yyyyMMdd");
            }
            // Event 27 carries autoRefresh, which this branch leaves unchanged.
            dispatchLocalEvent(27, autoRefresh);
        }
    }

    @Override
    public void onUserConfirmDate(int year, int month, int day) {
        onDatePicked(year, month, day);
    }

    @Override
    public void onUserCancel() {

    }

    /**
     * Pads values 0 to 9 to two digits; any other value, including negatives and values above 99,
     * is converted unchanged.
     */
    private String padTwoDigits(int num) {
        String result;
        if (num >= 0 && num <= 9) {
            StringBuilder strBuilder = new StringBuilder();
            Formatter formatter = new Formatter(strBuilder, Locale.US);
            strBuilder.delete(0, strBuilder.length());
            formatter.format("%02d", num);
            result = formatter.toString();
        } else {
            result = "" + num;
        }
        return result;
    }

    private void setSelectedDate(int year, int month, int day) {
        loadMode = 0;
        // The picker's month is zero-based, so it is incremented: a month index of 8 and a day of
        // 3 give the suffix 0903.
        selectedDate = "" + year + padTwoDigits(month + 1) + padTwoDigits(day);
    }

    private void onDatePicked(int year, int month, int day) {
        setSelectedDate(year, month, day);
        loadIfIdle();
    }

    class MatchAwardsHandler implements IResponseListener {

        @Override
        public void onSuccess(int resultCode, Object jsonData) {
            if (!destroyed) {
                // Event 22 is posted before the response is processed.
                dispatchLocalEvent(22, null);
                loaded = false;
                handleResponse((Map<String, Object>) jsonData);
                // refreshing is set after every successful response when a url exists, not only
                // after the first.
                if (!TextUtils.isEmpty(url)) {
                    refreshing.set(true);
                }
                if (adapter.isEmpty()) {
                    hideContent();
                    showEmpty();
                } else {
                    hideProgress();
                    showContent();
                }
            }
        }

        @Override
        public void onFailure(ApiResponse response) {
            if (!destroyed) {
                if (adapter.isEmpty()) {
                    hideContent();
                    showError();
                } else {
                    hideProgress();
                }
                loaded = false;
                // A no_match_info code posts event 24 instead of 23, and also calls showEmpty when
                // the adapter is empty; the event payload is true when no sections have been
                // loaded yet.
                if ("no_match_info".equalsIgnoreCase(response.code)) {
                    dispatchLocalEvent(24, sections == null || sections
                            .size() < 1 ? true : false);
                    if (adapter.isEmpty()) {
                        showEmpty();
                    }
                } else {
                    dispatchLocalEvent(23, sections == null || sections
                            .size() < 1 ? true : false);
                }
            }
        }

        @Override
        public void onNetError() {
            if (!destroyed) {
                if (adapter.isEmpty()) {
                    hideContent();
                    showError();
                } else {
                    hideProgress();
                }
                loaded = false;
                // Unlike onFailure, this handler sends autoRefresh as the event payload instead of
                // whether any sections are loaded.
                dispatchLocalEvent(23, autoRefresh);
            }
        }
    }
}
