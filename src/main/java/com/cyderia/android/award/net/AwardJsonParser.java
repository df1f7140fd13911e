/*
 * Turns JSON arrays from the award APIs into model lists. parseAwardSections and
 * parseMatchSections walk an outer array of day sections and pass each inner array to parseAwards
 * or parseMatch, while parseIssues stands alone. Most string fields are read with optString(key,
 * null), so an absent key stays null. title, date, issueId, startTime and endTime use the
 * one-argument form, which never yields null.
 */
package com.cyderia.android.award.net;

import com.cyderia.android.award.model.AwardInfo;
import com.cyderia.android.award.model.AwardSection;
import com.cyderia.android.award.model.IssuesInfo;
import com.cyderia.android.award.model.MatchAwardInfo;
import com.cyderia.android.award.model.MatchAwardSection;
import com.cyderia.android.base.core.utils.DateUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the award APIs' data: draws ("awardList"), draws by day ("sections" of "title" and
 * "awardList"), matches by day ("sections" of "date" yyyyMMdd and "matchList") and issues
 * ("issueList" of "issueId", "issueName", "startTime" and "endTime" yyyyMMdd).
 */
class AwardJsonParser {

    static ArrayList<AwardInfo> parseAwards(JSONArray array) {
        ArrayList<AwardInfo> list = new ArrayList<>();
        // The null check is part of the loop condition, so a null or empty array gives an empty
        // list rather than an exception; each list method here, and the inner match loop, works
        // the same way.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // type comes from optInt, so a missing or non-numeric type reaches AwardInfo.create as
            // 0.
            AwardInfo info = AwardInfo.create(item.optInt("type"), item.optString("issueId", null),
                    item.optString("lotteryName", null), item.optString("awardNumber", null),
                    item.optString("summary", null));
            info.awardDate = item.optString("awardDate", null);
            info.matchCount = item.optString("matchCount", null);
            info.ongoingCount = item.optString("ongoingCount", null);
            info.openedCount = item.optString("openedCount", null);
            info.hotMatch = item.optString("hotMatch", null);
            list.add(info);
        }
        return list;
    }

    static ArrayList<AwardSection> parseAwardSections(JSONArray array) {
        ArrayList<AwardSection> sections = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            AwardSection section = new AwardSection();
            section.title = item.optString("title");
            // A section with no awardList gets an empty list from parseAwards, never null.
            section.items = parseAwards(item.optJSONArray("awardList"));
            sections.add(section);
        }
        return sections;
    }

    static ArrayList<MatchAwardSection> parseMatchSections(JSONArray array) {
        ArrayList<MatchAwardSection> sections = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            MatchAwardSection section = new MatchAwardSection();
            section.date = DateUtils.parseDate(item.optString("date"), "yyyyMMdd");
            JSONArray matches = item.optJSONArray("matchList");
            for (int j = 0; matches != null && j < matches.length(); j++) {
                // Each match is parsed and added through addItem; with no matchList, nothing is
                // added.
                section.addItem(parseMatch(matches.optJSONObject(j)));
            }
            sections.add(section);
        }
        return sections;
    }

    private static MatchAwardInfo parseMatch(JSONObject item) {
        MatchAwardInfo info = new MatchAwardInfo();
        info.matchNum = item.optString("matchNum", null);
        info.leagueName = item.optString("leagueName", null);
        info.gameName = item.optString("gameName", null);
        info.sportType = item.optString("sportType", null);
        info.matchDesc = item.optString("matchDesc", null);
        info.homeName = item.optString("homeName", null);
        info.guestName = item.optString("guestName", null);
        info.homeLogoUrl = item.optString("homeLogoUrl", null);
        info.guestLogoUrl = item.optString("guestLogoUrl", null);
        // Scores default to -1 when absent, so a real score of 0 stays distinct from a missing
        // one; concedePoints and the three Sp values default to 0 instead.
        info.homeScore = item.optDouble("homeScore", -1);
        info.guestScore = item.optDouble("guestScore", -1);
        info.concedePoints = item.optDouble("concedePoints", 0);
        info.concedeSuffix = item.optString("concedeSuffix", null);
        // optBoolean gives false for a missing key.
        info.hasResult = item.optBoolean("hasResult");
        info.cancelled = item.optBoolean("cancelled");
        // result defaults to -1, outside the 3, 1 and 0 codes noted on MatchAwardInfo, so a
        // missing result is not mistaken for a guest win.
        info.result = item.optInt("result", -1);
        info.handicapResult = item.optString("handicapResult", null);
        info.noHandicapResult = item.optString("noHandicapResult", null);
        info.halfTimeResult = item.optString("halfTimeResult", null);
        info.totalPointsResult = item.optString("totalPointsResult", null);
        info.winSp = item.optDouble("winSp", 0);
        info.drawSp = item.optDouble("drawSp", 0);
        info.loseSp = item.optDouble("loseSp", 0);
        return info;
    }

    static ArrayList<IssuesInfo> parseIssues(JSONArray array) {
        ArrayList<IssuesInfo> issues = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            IssuesInfo issue = new IssuesInfo(0);
            issue.issueID = item.optString("issueId");
            // Falls back to the issue id when issueName is absent: an item with issueId A1 and no
            // issueName gets issueName A1.
            issue.issueName = item.optString("issueName", issue.issueID);
            // Both dates use the yyyyMMdd pattern, the same as section dates.
            issue.startTime = DateUtils.parseDate(item.optString("startTime"), "yyyyMMdd");
            issue.endTime = DateUtils.parseDate(item.optString("endTime"), "yyyyMMdd");
            issues.add(issue);
        }
        return issues;
    }
}
