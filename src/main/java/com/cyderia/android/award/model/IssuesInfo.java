/*
 * A serializable description of one lottery issue: its name and ID, purchase and draw times,
 * status, flags, and an optional list of follow-up issues. addPursueIssue creates that list on
 * first use and appends entries. get_IssueSize, get_IssueId and get_IssueName read the list by
 * index and return 0 or null when it is absent or the index is out of range.
 */
package com.cyderia.android.award.model;

import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IssuesInfo implements Serializable {
    private static final long serialVersionUID = 467663944793937655L;

    public int lotteryType;

    /** 期号 */
    public String issueName = "";
    public String issueID = "";
    public Date lastBuyTime;
    public Date openAwardTime;

    public Date nextIssueStartTime; // 下一奖期的开始时间

    public Date startTime;
    public Date serverTime;
    public Date endTime;

    /** 是否支持预售 */
    public boolean preSaleEnabled;
    /**
     * 奖项
     */
    public String totalAward;

    /**
     * A sparse map from int keys to Long values; it stays null until a caller assigns it.
     */
    public SparseArray<Long> addAwardArray;

    /**
     * 彩期状态
     */
    public int status = -1;


    /** 追号奖期列表 */
    public List<PursueIssueInfo> pursueIssueList;

    public String lotteryDesc = "";

    /** 其它参数,作为通用HashMap */
    public Map<String, Object> extendMap = new HashMap<String, Object>();

    /**
     * 是否有推荐号码标识.
     */
    public boolean isRecommend;

    /**
     * 是否支持联合追号
     */
    public boolean isSupportUnite;

    /**
     * 彩种当天是否开奖
     */
    public boolean isOpenAwardToday;

    /**
     * Leaves status at -1 and issueName, issueID and lotteryDesc as empty strings.
     */
    public IssuesInfo(int lotteryType) {
        this.lotteryType = lotteryType;
    }

    public IssuesInfo(int lotteryId, String issueName, String issueId, Date lastBuyTime, int status) {
        this.lotteryType = lotteryId;
        this.issueName = issueName;
        this.issueID = issueId;
        this.lastBuyTime = lastBuyTime;
        this.status = status;
    }

    /**
     * Arguments follow the order multiple, name, id, times, matching the PursueIssueInfo
     * constructor; entries keep insertion order.
     */
    public void addPursueIssue(int multiple, String name, String id, int times) {
        if (pursueIssueList == null) {
            pursueIssueList = new ArrayList<PursueIssueInfo>(16);
        }
        PursueIssueInfo issueInfo = new PursueIssueInfo(multiple, name, id, times);
        pursueIssueList.add(issueInfo);
    }

    public int get_IssueSize() {
        return pursueIssueList == null ? 0 : pursueIssueList.size();
    }

    public String get_IssueId(int pos) {
        // pos must lie between 0 and size minus 1. A null list gives size 0, so any pos returns
        // null without touching the list.
        if (pos >= 0 && pos <= get_IssueSize() - 1) {
            return pursueIssueList.get(pos).issueId;
        }
        return null;
    }

    public String get_IssueName(int pos) {
        if (pos >= 0 && pos <= get_IssueSize() - 1) {
            return pursueIssueList.get(pos).issueName;
        }
        return null;
    }

    /**
     * As a non-static inner class, each entry keeps a reference to its enclosing IssuesInfo, so
     * serializing an entry also serializes that object.
     */
    class PursueIssueInfo implements Serializable {
        int multiple;
        int times;
        String issueId;
        String issueName;

        public PursueIssueInfo(int multiple, String issueName, String issueId, int times) {

            this.multiple = multiple;
            this.issueName = issueName;
            this.issueId = issueId;
            this.times = times;
        }
    }

}
