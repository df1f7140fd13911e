package com.cyderia.android.base.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taobao.alivfsadapter.AVFSAdapterManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's cache keeps values in AliVFS; clearCache drops only the keys written as clearable.
 */
@RunWith(RobolectricTestRunner.class)
public class BwCacheUtilTest {

    @Test
    public void servesStoredValuesAndClearsOnlyClearableKeys() {
        Application app = RuntimeEnvironment.getApplication();
        // What CoreInitConfig.initAvfs does at start.
        AVFSAdapterManager.a().a(app);
        // Taken after AVFS is set up, as start-up does.
        BwCacheUtil cache = BwCacheUtil.getInstance(app);
        // the cache is once a process: other tests' clearable keys (some since removed) are not this test's
        cache.removeObjectForKey("clearable_keys");

        ArrayList<String> shops = new ArrayList<>(Arrays.asList("s1", "s2"));
        // The third argument marks a key as clearable. "shops" is written with false, so
        // clearCache keeps it.
        assertTrue(cache.setObjectForKey("shops", shops, false));
        assertTrue(cache.setObjectForKey("banner", "b1", true));
        assertTrue(cache.setObjectForKey("notice", "n1", true));

        assertEquals(shops, cache.objectForKey("shops"));
        // The second argument is returned when the key is absent, as seen after the clear.
        assertEquals("b1", cache.objectForKey("banner", "none"));

        // Passes only if "banner" and "notice" go while "shops" stays.
        assertTrue(cache.clearCache());
        assertFalse(cache.containObjectForKey("banner"));
        assertFalse(cache.containObjectForKey("notice"));
        assertEquals("none", cache.objectForKey("banner", "none"));
        assertEquals(shops, cache.objectForKey("shops"));
        // The clearable list is emptied with the keys, so a second clear has nothing left to drop.
        assertTrue(cache.clearCache());
        assertEquals(shops, cache.objectForKey("shops"));
    }
}
