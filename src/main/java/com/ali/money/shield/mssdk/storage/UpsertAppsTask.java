package com.ali.money.shield.mssdk.storage;

import com.ali.money.shield.mssdk.bean.AppVirusScanInfo;
import com.ali.money.shield.mssdk.util.LogUtil2;

import java.util.Map;

/**
 * Inserts or updates one row per entry, keyed by package name, inside the caller's transaction.
 */
class UpsertAppsTask implements DbTransaction {
    final AppVirusDBHelper helper;
    final Map<String, AppVirusScanInfo> infos;

    UpsertAppsTask(AppVirusDBHelper appVirusDBHelper, Map<String, AppVirusScanInfo> map)
    {
        this.helper = appVirusDBHelper;
        this.infos = map;
    }

    @Override
    public void execute(Object owner) {
        // Only the values are written; each row's key comes from toContentValues, not from the map
        // key.
        for (AppVirusScanInfo app : this.infos.values()) {
            // The result is only logged, so the loop writes every entry whatever each one returns.
            LogUtil2.d("MS-SDK", "upsert value " + this.helper.insertOrUpdate("a", this.helper.toContentValues(app)));
        }
    }
}
