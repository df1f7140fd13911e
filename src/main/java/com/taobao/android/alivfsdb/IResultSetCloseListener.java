/*
 * A single notification sent when a query's result set closes.
 */
package com.taobao.android.alivfsdb;

//结果集关闭时通知，用于释放查询占用的连接
public interface IResultSetCloseListener {
    void onResultSetClose();
}
