// Stand-in for UT's page bookkeeping: which page is current, its name and properties.
package com.ut.mini;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class UTPageHitHelper {
    private static final UTPageHitHelper instance = new UTPageHitHelper();

    private final Map<Object, String> names = new IdentityHashMap<>();
    private final Map<Object, Map<String, String>> properties = new IdentityHashMap<>();
    private final Map<Object, Long> appearTimes = new IdentityHashMap<>();
    private final Map<Object, Boolean> skipped = new IdentityHashMap<>();
    private String currentPageName;

    public static UTPageHitHelper e() {
        return instance;
    }

    /** The current page's name, or null before any page appears. */
    public synchronized String g() {
        return currentPageName;
    }

    synchronized void pageAppear(Object pageObj, String pageName) {
        names.put(pageObj, pageName);
        appearTimes.put(pageObj, System.currentTimeMillis());
        currentPageName = pageName;
    }

    synchronized void updatePageName(Object pageObj, String pageName) {
        names.put(pageObj, pageName);
        if (appearTimes.containsKey(pageObj)) {
            currentPageName = pageName;
        }
    }

    synchronized void updatePageProperties(Object pageObj, Map<String, String> props) {
        Map<String, String> p = properties.get(pageObj);
        if (p == null) {
            p = new HashMap<>();
            properties.put(pageObj, p);
        }
        p.putAll(props);
    }

    synchronized void skipPage(Object pageObj) {
        skipped.put(pageObj, Boolean.TRUE);
    }

    /** Ends the page; gives its page hit, or null if it never appeared or was skipped. */
    synchronized Map<String, String> pageDisappear(Object pageObj) {
        Long start = appearTimes.remove(pageObj);
        String name = names.remove(pageObj);
        Map<String, String> props = properties.remove(pageObj);
        boolean skip = skipped.remove(pageObj) != null;
        if (start == null || skip) {
            return null;
        }
        Map<String, String> hit = new HashMap<>();
        if (props != null) {
            hit.putAll(props);
        }
        hit.put("PAGE", name);
        hit.put("EVENTID", "2001");
        hit.put("ARG3", String.valueOf(System.currentTimeMillis() - start));
        return hit;
    }
}
