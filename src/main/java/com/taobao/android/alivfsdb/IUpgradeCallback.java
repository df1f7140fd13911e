package com.taobao.android.alivfsdb;

//数据库版本升级回调，在 open 中执行
public interface IUpgradeCallback {
    /**
     * Work done here happens during open, before open returns to its caller.
     */
    void onUpgrade(AliDB db, int oldVersion, int newVersion);
}
