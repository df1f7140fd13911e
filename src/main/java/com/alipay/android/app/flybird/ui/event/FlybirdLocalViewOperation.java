package com.alipay.android.app.flybird.ui.event;

/**
 * 本地页面操作
 */
public interface FlybirdLocalViewOperation {
    /** 结束本地页面 */
    void finish();
}
