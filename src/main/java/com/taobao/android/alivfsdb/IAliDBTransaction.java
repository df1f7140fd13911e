package com.taobao.android.alivfsdb;

//事务体，返回 true 时回滚
public interface IAliDBTransaction {
    /**
     * Statements should go through the given db so they join the transaction.
     */
    boolean onTransaction(AliDB db);
}
