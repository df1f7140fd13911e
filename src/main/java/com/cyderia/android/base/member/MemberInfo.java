/*
 * Holds six member attributes as plain strings and can be serialized. Equality, hashing and the
 * string form each cover all six fields in the same order, with null treated as an ordinary value.
 */
package com.cyderia.android.base.member;

import java.io.Serializable;

/**
 * 会员信息
 */
public class MemberInfo implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after the class changes; altering it makes
     * earlier serialized data fail to load.
     */
    private static final long serialVersionUID = 4304052182340767298L;
    /**
     * Amounts and times are kept as text with no parsing, so comparison is textual: "10" and
     * "10.00" differ.
     */
    private String levelCode;
    private String memberName;
    private String memberNextLevelDiffAmount;
    private String chargeAmount;
    private String beginTimeStr;
    private String endTimeStr;

    /**
     * 会员代码
     */
    public String getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    /**
     * 会员名称
     */
    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * 升级所需金额
     */
    public String getMemberNextLevelDiffAmount() {
        return memberNextLevelDiffAmount;
    }

    public void setMemberNextLevelDiffAmount(String memberNextLevelDiffAmount) {
        this.memberNextLevelDiffAmount = memberNextLevelDiffAmount;
    }

    /**
     * 会员充值金额
     */
    public String getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    /**
     * 会员开始时间
     */
    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    public void setBeginTimeStr(String beginTimeStr) {
        this.beginTimeStr = beginTimeStr;
    }

    /**
     * 会员结束时间
     */
    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Comparing exact classes means a subclass instance is never equal to a MemberInfo, which
        // keeps equals symmetric.
        if (o == null || getClass() != o.getClass())
            return false;

        MemberInfo memberInfo = (MemberInfo) o;

        // A field matches if both values are null or both are equal; the first mismatch returns
        // false.
        if (levelCode != null ? !levelCode.equals(memberInfo.levelCode) : memberInfo.levelCode != null) {
            return false;
        }

        if (memberName != null ? !memberName.equals(memberInfo.memberName) : memberInfo.memberName != null) {
            return false;
        }

        if (memberNextLevelDiffAmount != null ? !memberNextLevelDiffAmount.equals(memberInfo.memberNextLevelDiffAmount)
                : memberInfo.memberNextLevelDiffAmount != null) {
            return false;
        }

        if (chargeAmount != null ? !chargeAmount.equals(memberInfo.chargeAmount) : memberInfo.chargeAmount != null) {
            return false;
        }

        if (beginTimeStr != null ? !beginTimeStr.equals(memberInfo.beginTimeStr) : memberInfo.beginTimeStr != null) {
            return false;
        }
        // The double negation returns true only when endTimeStr also matches.
        return !(endTimeStr != null ? !endTimeStr.equals(memberInfo.endTimeStr) : memberInfo.endTimeStr != null);

    }

    @Override
    public int hashCode() {
        // Combines the same six fields that equals compares, counting null as 0, so equal objects
        // hash alike; for example, all fields null gives 0. The fields are mutable, so changing
        // one after storing the object in a hash set or map changes its hash.
        int result = levelCode != null ? levelCode.hashCode() : 0;
        result = 31 * result + (memberName != null ? memberName.hashCode() : 0);
        result = 31 * result + (memberNextLevelDiffAmount != null ? memberNextLevelDiffAmount.hashCode() : 0);
        result = 31 * result + (chargeAmount != null ? chargeAmount.hashCode() : 0);
        result = 31 * result + (beginTimeStr != null ? beginTimeStr.hashCode() : 0);
        result = 31 * result + (endTimeStr != null ? endTimeStr.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Each value is wrapped in quotes, so a null field prints as 'null'.
        return "MemberInfo{" + "levelCode='" + levelCode + '\'' + ", memberName='" + memberName + '\''
                + ", memberNextLevelDiffAmount='" + memberNextLevelDiffAmount + '\'' + ", chargeAmount='" + chargeAmount
                + '\'' + ", beginTimeStr='" + beginTimeStr + '\'' + ", endTimeStr='" + endTimeStr + '\'' + '}';
    }
}
