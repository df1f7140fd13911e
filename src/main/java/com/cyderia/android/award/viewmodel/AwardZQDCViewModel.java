/*
 * Shows match award results by issue, paging to newer and older issues and replacing the list when
 * an issue is picked. A lazily made GetZQDCAwardHelper sends each request and reports to
 * MatchAwardsHandler. The handler clears the requesting flag, hides the progress view, merges
 * sections through bindResult and picks the content, empty or error view. loadMode, set before a
 * request, decides whether sections are replaced, put in front or added at the end, and which
 * neighbour issue name is kept.
 */
package com.cyderia.android.award.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.mvvm.event.ILocalEventService;
import com.cyderia.android.award.R;
import com.cyderia.android.award.adapter.MatchAwardsAdapter;
import com.cyderia.android.award.model.IssuesInfo;
import com.cyderia.android.award.model.MatchAwardSection;
import com.cyderia.android.award.net.GetZQDCAwardHelper;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.core.utils.DateUtils;
import com.cyderia.android.widget.dialog.CPCustomDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

public class AwardZQDCViewModel extends AwardsMatchViewModel {

    private GetZQDCAwardHelper awardHelper;
    IResponseListener responseListener = new MatchAwardsHandler();
    /**
     * Blocks requestIssue, loadIfIdle and the issue picker while a request is out; isIdle returns
     * its negation.
     */
    boolean requesting = false;

    ArrayList<MatchAwardSection> sections;
    ArrayList<IssuesInfo> issues;

    String selectedIssue;
    String prevIssue;
    /**
     * Neighbour issue names taken from responses; when one is empty, paging in that direction only
     * sends event 28.
     */
    String nextIssue;

    CPCustomDialog issueDialog;

    public AwardZQDCViewModel(Context context, ILocalEventService eventService) {
        super(context, eventService);
        adapter = new MatchAwardsAdapter(context);
    }

    /**
     * Keeps the adapter made by the constructor and only adds a click listener that opens the
     * trend url, when the url is not empty.
     */
    @Override
    public void setTrend(int sportsType, String url) {
        super.setTrend(sportsType, url);
        if (!TextUtils.isEmpty(this.url)) {
            urlClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlHelper.openUrl(context, AwardZQDCViewModel.this.url);
                }
            };
        }
    }


    /**
     * Does nothing while a request is out or before any issue list has arrived; each row lists the
     * issue name with its start and end dates as yyyy.MM.dd.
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
                // loadMode 0 and the new selectedIssue must be set before loadIfIdle, because the
                // request reads selectedIssue and the response is merged according to loadMode.
                loadMode = 0;
                selectedIssue = issues.get(position).issueName;
                loadIfIdle();
                //如果之前加载的数据比较多的情况下，加载就可能造成之前的数据丢失，所以清空之前的数据
                showLoadingProgress();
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
    /**
     * Sends without checking requesting, so retryLoad always fires a request even if one is
     * pending.
     */
    protected void loadSelectedIssue() {

        if (awardHelper == null) {
            awardHelper = new GetZQDCAwardHelper();
            awardHelper.setListener(responseListener);
        }
        awardHelper.requestByIssue(selectedIssue);
        requesting = true;
    }

    public void loadIfIdle() {
        if (!requesting ) {
            loadSelectedIssue();
        }
    }

    /**
     * Records the issue as selectedIssue, so after paging a retry reloads the issue last
     * requested.
     */
    protected void requestIssue(String issue) {
        if (requesting) return;
        selectedIssue = issue;
        if (awardHelper == null) {
            awardHelper = new GetZQDCAwardHelper();
            awardHelper.setListener(responseListener);
        }
        awardHelper.requestByIssue(selectedIssue);
        requesting = true;
    }

    /**
     * A result without sections sends event 25 with autoRefresh and returns, leaving the issues,
     * the neighbour names and autoRefresh as they were.
     */
    public void bindResult(Map<String, Object> result) {
        ArrayList<IssuesInfo> tmpIssues = (ArrayList) result.get("issueList");
        ArrayList<MatchAwardSection> tmpSections = (ArrayList<MatchAwardSection>) result.get("awardSectionList");

        if (null == tmpSections || tmpSections.size() < 1) {
            dispatchLocalEvent(25, autoRefresh);
            return;
        }

        // No event reports whether issues exist; a null list only makes the picker do nothing.
        if (null == tmpIssues || tmpIssues.size() <= 0) {
            issues = null;
        } else {
            issues = (ArrayList<IssuesInfo>) tmpIssues.clone();
        }

        // sections is first created here, so loadMode 1 and 2 need an earlier fresh load to have
        // filled it.
        if (loadMode == 0) {
            sections = new ArrayList<>((ArrayList<MatchAwardSection>) result.get("awardSectionList"));

            prevIssue = (String) result.get("prevIssue");
            nextIssue = (String) result.get("nextIssue");
        } else if (loadMode == 1) {
            // Inserting from the last new section down to index 0 keeps the new block in order in
            // front: [a, b] + [x, y] gives [a, b, x, y].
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
        // For an auto refresh, pos sums item counts up to and including today's section. Counts
        // [2, 6, 3] with today at index 1 give 8; today at the last index gives 11 - 3 = 8; no
        // today gives event 26 with 0.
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


    class MatchAwardsHandler implements IResponseListener {

        /**
         * Hides the progress view and clears requesting before binding, then chooses the empty or
         * content view from the adapter's state after binding.
         */
        @Override
        public void onSuccess(int resultCode, Object resultPacket) {
            if (destroyed) {
                return;
            }
            hideProgress();
            requesting = false;
            dispatchLocalEvent(22, null);
            bindResult((Map<String, Object>) resultPacket);
            if (!TextUtils.isEmpty(url)) {
                refreshing.set(true);
            }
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
            hideProgress();
            if (adapter.isEmpty()) {
                hideContent();
                showError();
            }
            requesting = false;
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
            // Carries autoRefresh rather than whether sections are empty, unlike onFailure.
            dispatchLocalEvent(23, autoRefresh);
        }
    }


}
