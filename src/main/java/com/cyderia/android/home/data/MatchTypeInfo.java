/*
 * Serializable pair of an int match type and a text description, with six named constants for the
 * type values.
 */
package com.cyderia.android.home.data;

import java.io.Serializable;

public class MatchTypeInfo implements Serializable {
    /**
     * Codes run from 1 to 6; an unset matchType stays 0, which matches none of them.
     */
    public static final int MATCH_TYPE_HIGH_BONUS = 1;
    public static final int MATCH_TYPE_NEW_PEOPLE_BONUS = 2;
    public static final int MATCH_TYPE_TIME_LIMIT = 3;
    public static final int MATCH_TYPE_LOSE_RETURN = 4;
    public static final int MATCH_TYPE_EASY_SHOT = 5;
    public static final int MATCH_TYPE_CUSTOM = 6;//不属于上述五种类型
    private static final long serialVersionUID = 5444480360799830050L;

    /**
     * 比赛类型，取值见 MATCH_TYPE_* 常量
     */
    private int matchType;
    /**
     * Free text; nothing in this class ties it to matchType.
     */
    private String typeDesc;

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }
}
