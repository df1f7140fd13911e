/*
 * Receives the processed result of one extended SQL execution.
 */
package com.taobao.android.alivfsdb;

//扩展SQL 执行完成的回调，结果为处理器处理后的结果
public interface IExecExtCallback {
    void onExecDone(AliDBExecExtResult result);
}
