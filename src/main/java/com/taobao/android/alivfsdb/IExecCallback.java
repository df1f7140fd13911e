/*
 * Receives the result of one SQL execution when it completes.
 */
package com.taobao.android.alivfsdb;

//SQL 执行完成的回调，在回调线程池中执行
public interface IExecCallback {
    void onExecDone(AliDBExecResult result);
}
