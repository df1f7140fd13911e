/*
 * Callback that hands a message string to a single listener method.
 */
package com.cyderia.android.base.member;

/**
 * 通知会员信息需要更新的监听器
 */
public interface IMemberNeedRefreshListener {

    void onMemberNeedRefresh(String message);

}
