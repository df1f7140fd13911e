/*
 * Builds preference key strings by placing a user id or other input between fixed text, with no
 * separator added.
 */
package com.cyderia.android.utils;

/**
 * Key常量工具类
 */
public class KeyUtils {
    /**
     * 登陆后每日第一次进入的key
     */
    public static String memberViewTodayFirstInTimeKey(String userid) {
        // For example, "42" gives "member_view42today_first_in_time".
        return "member_view" + userid + "today_first_in_time";
    }
    /**
     * 用户会员信息的key
     */
    public static String userMemberInfoKey(String input){
        return input+"_user_member_info_key";
    }
}
