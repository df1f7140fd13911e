/*
 * Transaction task that deletes, from table "a", every stored row whose package name matches an
 * entry in the given list, logging the number of rows removed for each entry.
 */
package com.ali.money.shield.mssdk.storage;

import com.ali.money.shield.mssdk.bean.AppVirusScanInfo;
import com.ali.money.shield.mssdk.util.LogUtil2;

import java.util.List;

class DeleteAppsTask implements DbTransaction {
    final AppVirusDBHelper helper;
    final List infos;

    DeleteAppsTask(AppVirusDBHelper appVirusDBHelper, List list)
    {
        this.helper = appVirusDBHelper;
        this.infos = list;
    }

    @Override
    public void execute(Object owner) {
        // The raw list is cast to AppVirusScanInfo entries; the owner argument is ignored in
        // favour of the helper captured at construction.
        for (AppVirusScanInfo app : (List<AppVirusScanInfo>) this.infos) {
            LogUtil2.d("MS-SDK", "delete value " + this.helper.deleteRows("a", "b=?", new String[]{app.pkgName}));
        }
    }
}
