package com.cyderia.android.award.model;

/**
 * One match of a match lottery's draw results, as the award helpers read it from the server's
 * match list.
 */
public class MatchAwardInfo {
    public String matchNum;
    public String leagueName;
    public String gameName;
    public String sportType;
    public String matchDesc;
    public String homeName;
    public String guestName;
    public String homeLogoUrl;
    public String guestLogoUrl;
    /**
     * The parser stores -1 when the score is absent, so a real score of 0 stays distinct.
     */
    public double homeScore;
    public double guestScore;
    public double concedePoints;
    public String concedeSuffix;
    /**
     * False when the server omits the field.
     */
    public boolean hasResult;
    public boolean cancelled;
    // 3 home win, 1 draw, 0 guest win
    public int result;
    public String handicapResult;
    public String noHandicapResult;
    public String halfTimeResult;
    public String totalPointsResult;
    /**
     * The parser stores 0 when the server sends no value.
     */
    public double winSp;
    public double drawSp;
    public double loseSp;
}
