/*
 * Shows match award results one issue at a time and lets the user page to the neighbouring issues.
 * A lazily made helper sends issue requests and reports back to MatchAwardsHandler. The handler
 * clears the requesting flag, merges the returned sections through bindResult and switches between
 * the content, empty and error views. loadMode is set before each request and decides three
 * things: whether a result replaces the list, is put in front as newer issues or is added at the
 * end as older ones, and which neighbour issue name is updated. The issue picker dialog starts a
 * new load of the chosen issue.
 */
package com.cyderia.android.award.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.award.R;
import com.cyderia.android.award.adapter.SFMatchAwardsAdapter;
import com.cyderia.android.award.model.IssuesInfo;
import com.cyderia.android.award.model.MatchAwardSection;
import com.cyderia.android.award.net.GetSFAwardHelper;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.utils.DateUtils;
import com.cyderia.android.widget.dialog.CPCustomDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

public class AwardSFViewModel extends AwardsMatchViewModel {

    private GetSFAwardHelper awardHelper;
    IResponseListener responseListener = new MatchAwardsHandler();
    /**
     * True while a request is out; requestIssue, loadIfIdle and showIssuePicker do nothing while
     * it is set, and isIdle returns its negation.
     */
    boolean requesting = false;

    ArrayList<MatchAwardSection> sections;
    ArrayList<IssuesInfo> issues;

    String selectedIssue;
    /**
     * Neighbour issue names from the last response; an empty value makes loadNewer or loadOlder
     * send event 28 instead of requesting.
     */
    String prevIssue;
    String nextIssue;

    CPCustomDialog issueDialog;

    public AwardSFViewModel(Context context, ILocalEventService eventService) {
        super(context, eventService);
        adapter = new SFMatchAwardsAdapter(context);
    }

    @Override
    public void loadNewer() {
        loadMode = 1;
        if (TextUtils.isEmpty(nextIssue)) {
            dispatchLocalEvent(28, null);
        } else {
            requestIssue(nextIssue);
        }
    }

    @Override
    public void loadOlder() {
        loadMode = 2;
        if (TextUtils.isEmpty(prevIssue)) {
            dispatchLocalEvent(28, null);
        } else {
            requestIssue(prevIssue);
        }
    }

    @Override
    public void retryLoad() {
        showLoadingProgress();
        loadSelectedIssue();
    }

    /**
     * Replaces the adapter and starts an empty sections list, so a later prepend or append has a
     * list to add to; the trend click listener is made only when the url is not empty.
     */
    @Override
    public void setTrend(int sportsType, String url) {
        super.setTrend(sportsType, url);
        adapter = new SFMatchAwardsAdapter(context);
        sections = new ArrayList<>();
        if (!TextUtils.isEmpty(this.url)) {
            urlClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlHelper.openUrl(context, AwardSFViewModel.this.url);
                }
            };
        }
    }

    /**
     * A result with no sections is dropped after sending event 25 with autoRefresh; the issues,
     * the neighbour names and autoRefresh stay untouched.
     */
    private void bindResult(Map<String, Object> result) {
        ArrayList<IssuesInfo> tmpIssues = (ArrayList) result.get("issueList");
        ArrayList<MatchAwardSection> tmpSections = (ArrayList<MatchAwardSection>) result.get
                ("awardSectionList");

        if (null == tmpSections || tmpSections.size() < 1) {
            dispatchLocalEvent(25, autoRefresh);
            return;
        }

        if (null == tmpIssues || tmpIssues.size() <= 0) {
            issues = null;
            dispatchLocalEvent(29, false);
        } else {
            // Event 29 tells whether an issue list exists; without one, showIssuePicker returns
            // without showing a dialog.
            issues = (ArrayList<IssuesInfo>) tmpIssues.clone();
            dispatchLocalEvent(29, true);
        }

        if (loadMode == 0) {
            // A fresh load copies the returned list and takes both neighbour names, so paging
            // restarts from this issue.
            sections = new ArrayList<>((ArrayList<MatchAwardSection>) result.get("awardSectionList"));

            prevIssue = (String) result.get("prevIssue");
            nextIssue = (String) result.get("nextIssue");
        } else if (loadMode == 1) {
            // Walking backwards while inserting at index 0 keeps the order: new [a, b] before old
            // [x, y] gives [a, b, x, y]. Only nextIssue moves, since the older edge is unchanged.
            for (int i = tmpSections.size() - 1; i >= 0; i--) {
                sections.add(0, tmpSections.get(i));
            }
            nextIssue = (String) result.get("nextIssue");
        } else if (loadMode == 2) {
            for (int i = 0; i < tmpSections.size(); i++) {
                sections.add(sections.size(), tmpSections.get(i));
            }
            prevIssue = (String) result.get("prevIssue");
        }

        adapter.setMatchAwardSectionList(sections);
        // On an auto refresh of a fresh load, finds the scroll position for today's section. With
        // item counts [3, 4, 5] and today at index 1, pos is 3 + 4 = 7. With today last, pos is 12
        // - 5 = 7. With no section for today, event 26 carries 0.
        if (loadMode == 0 && autoRefresh) {
            int i = 0, pos = 0;
            for (; i < sections.size(); i++) {
                pos += sections.get(i).getItemCount();
                if (DateUtils.isToday(sections.get(i).date)) {
                    //发现今天比赛尾指针减一计算位置
                    if (i == sections.size() - 1) {
                        pos = pos - sections.get(i).getItemCount();
                    }
                    break;
                }
            }
            if (i == sections.size()) {
                //没有今天的下标为0
                dispatchLocalEvent(26, 0);
            } else {
                dispatchLocalEvent(26, pos);
            }
        }
        autoRefresh = false;
        return;
    }

    /**
     * Sends without checking requesting and sets the flag afterwards, so retryLoad always issues a
     * new request.
     */
    public void loadSelectedIssue() {
        if (null == awardHelper) {
            awardHelper = new GetSFAwardHelper();
            awardHelper.setListener(responseListener);
        }
        awardHelper.requestByIssue(selectedIssue);
        requesting = true;
    }

    public void loadIfIdle() {
        if (!requesting) {
            loadSelectedIssue();
        }
    }

    /**
     * Leaves selectedIssue unchanged, so retryLoad still targets the issue last chosen in the
     * picker.
     */
    private void requestIssue(String issue) {
        if (requesting) return;
        requesting = true;
        if (null == awardHelper) {
            awardHelper = new GetSFAwardHelper();
            awardHelper.setListener(responseListener);
        }
        awardHelper.requestByIssue(issue);
    }

    class MatchAwardsHandler implements IResponseListener {

        @Override
        public void onSuccess(int resultCode, Object resultPacket) {
            if (destroyed) {
                return;
            }

            // requesting is cleared before bindResult runs; the empty or content view is then
            // chosen from the adapter as it stands after binding.
            dispatchLocalEvent(22, null);
            requesting = false;
            bindResult((Map<String, Object>) resultPacket);
            if (!TextUtils.isEmpty(url)) {
                refreshing.set(true);
            }
            hideProgress();
            if (adapter.isEmpty()) {
                hideContent();
                showEmpty();
            } else {
                showContent();
            }
        }

        @Override
        public void onFailure(ApiResponse apiResponse) {
            if (destroyed) {
                return;
            }

            // The error view is shown only when the adapter is empty.
            hideProgress();
            if (adapter.isEmpty()) {
                showError();
            }
            requesting = false;
            // A null response code is treated as a general failure. Events 24 and 23 carry whether no
            // sections are loaded at all.
            if ("no_match_info".equalsIgnoreCase(apiResponse.code)) {
                dispatchLocalEvent(24, sections == null || sections.size() < 1);
                if (adapter.isEmpty()) {
                    showEmpty();
                }
            } else {
                dispatchLocalEvent(23, sections == null || sections.size() < 1);
            }
        }

        @Override
        public void onNetError() {
            //网络错误只在没有数据的情况下显示出错界面
            if (destroyed) {
                return;
            }

            hideProgress();
            if (adapter.isEmpty()) {
                hideContent();
                showError();
            }
            requesting = false;
            // Unlike onFailure, event 23 carries autoRefresh here rather than whether any sections
            // are loaded.
            dispatchLocalEvent(23, autoRefresh);
        }
    }

    /**
     * Each row shows the issue name over its start and end dates, formatted as yyyy.MM.dd. Picking
     * a row sets loadMode to 0 before loading, so the chosen issue replaces all sections.
     */
    public void showIssuePicker() {
        if (requesting) {
            return;
        }
        if (null == issues) {
            return;
        }
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIssue = issues.get(position).issueName;
                //如果之前加载的数据比较多的情况下，加载就可能造成之前的数据丢失，所以清空之前的数据
                loadMode = 0;
                showLoadingProgress();
                loadIfIdle();
                issueDialog.dismiss();
            }
        };
        String[] issueStrController = new String[issues.size()];
        for (int i = 0; i < issues.size(); i++) {
            String issueStr = context.getString(R.string.award_issue_number, issues.get(i).issueName);
            String start = new SimpleDateFormat("yyyy.MM.dd").format(issues.get(i).startTime);
            String end = new SimpleDateFormat("yyyy.MM.dd").format(issues.get(i).endTime);
            String timeStr = start + " " + context.getString(R.string.till) + " " + end;
            issueStrController[i] = issueStr + "\n" + timeStr;
        }
        issueDialog = CPCustomDialog.createListAndShow(context,
                context.getString(R.string.award_please_issue_to_get),
                null,
                null,
                null,
                context.getString(R.string.award_cancel),
                null,
                issueStrController,
                listener,
                false);
    }
    @Override
    public boolean isIdle() {
        return !requesting;
    }
}
