/*
 * Checks AppVirusDBHelper under Robolectric. Two scanned apps are stored, and one is stored again
 * with a new version. The read-back must show two rows, and deleting one must leave only the
 * other.
 */
package com.ali.money.shield.mssdk.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ali.money.shield.mssdk.bean.AppVirusScanInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppVirusDBHelperTest {
    /**
     * Builds a scan entry; only virus entries get a virus name.
     */
    private static AppVirusScanInfo app(String pkgName, int verCode, boolean isVirus) {
        AppVirusScanInfo info = new AppVirusScanInfo();
        info.pkgName = pkgName;
        info.verCode = verCode;
        info.isVirus = isVirus;
        info.virusName = isVirus ? "Trojan.Fake" : null;
        return info;
    }

    @Test
    public void storedScanResultsAreReadBackUpdatedByPackageAndDeleted() {
        AppVirusDBHelper db = AppVirusDBHelper.getInstance(RuntimeEnvironment.getApplication());
        Map<String, AppVirusScanInfo> scan = new HashMap<>();
        scan.put("a.bad", app("a.bad", 1, true));
        scan.put("b.good", app("b.good", 1, false));
        assertTrue(db.insertOrUpdateApps(scan));
        // Writing b.good again with verCode 2 must replace its row rather than add a third, which
        // the size check of 2 confirms.
        assertTrue(db.insertOrUpdateApps(Collections.singletonMap("b.good", app("b.good", 2, false))));

        List<AppVirusScanInfo> stored = db.getAllInstalledApps();
        assertEquals(2, stored.size());
        for (AppVirusScanInfo info : stored) {
            // The package name is the assertion message, so a failure shows which row is wrong.
            // a.bad must keep version 1 and its virus flag.
            assertEquals(info.pkgName, "a.bad".equals(info.pkgName) ? 1 : 2, info.verCode);
            assertEquals(info.pkgName, "a.bad".equals(info.pkgName), info.isVirus);
        }

        db.deleteApps(Collections.singletonList(app("a.bad", 1, true)));
        List<AppVirusScanInfo> left = db.getAllInstalledApps();
        db.close();
        assertEquals(1, left.size());
        assertEquals("b.good", left.get(0).pkgName);
    }
}
