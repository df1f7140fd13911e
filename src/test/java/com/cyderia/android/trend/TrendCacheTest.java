package com.cyderia.android.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.cyderia.android.base.core.GlobalService;
import com.taobao.alivfsadapter.AVFSAdapterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The trend cache keeps each lottery's omission data, issue and fetch status apart; nothing stored
 * reads as no issue and status -1, which the prefetch check takes for an empty cache.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendCacheTest {

    @Test
    public void servesEachLotterysCachedDataAndReportsWhatIsMissing() {
        Application app = RuntimeEnvironment.getApplication();
        AVFSAdapterManager.a().a(app);
        GlobalService.appContext = app;
        TrendCache cache = TrendCache.getInstance(app);

        assertNull(cache.getIssue(26));
        assertEquals(-1, cache.getStatus(26));

        cache.setLottery(26, "{\"lotteryOmitList\":[]}");
        cache.setStatus(26, -999);
        cache.setIssue(1, "unknown");
        assertEquals("{\"lotteryOmitList\":[]}", cache.getLottery(26));
        assertEquals(-999, cache.getStatus(26));
        assertNull(cache.getLottery(1));
        assertEquals("unknown", cache.getIssue(1));
        assertNull(cache.getIssue(26));
    }
}
