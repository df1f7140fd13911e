// Stand-in for the old TBS tracking API: every call becomes a hit on the UT tracker.
package com.taobao.statistic;

import com.alibaba.analytics.utils.MapUtils;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class TBS {

    private static void send(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        Map<String, String> hit = new HashMap<>();
        if (args != null) {
            hit.putAll(args);
        }
        hit.put("PAGE", page == null ? UTPageHitHelper.e().g() : page);
        hit.put("EVENTID", String.valueOf(eventId));
        hit.put("ARG1", arg1);
        hit.put("ARG2", arg2);
        hit.put("ARG3", arg3);
        UTAnalytics.a().e().send(hit);
    }

    private static String join(String... args) {
        StringBuilder sb = new StringBuilder();
        if (args != null) {
            for (String arg : args) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(arg);
            }
        }
        return sb.toString();
    }

    public static class Page {
        public static void buttonClicked(String control) {
            send(null, 2101, control, null, null, null);
        }
    }

    public static class Adv {
        public static void ctrlClicked(String page, CT type, String control, String... args) {
            send(page, 2101, type + "-" + control, null, join(args), null);
        }

        public static void onCaughException(Throwable e) {
            send(null, 1, "exception", String.valueOf(e), null, null);
        }
    }

    public static class Ext {
        public static void commitEvent(String page, int eventId, Object arg1, Object arg2) {
            send(page, eventId, String.valueOf(arg1), String.valueOf(arg2), null, null);
        }

        public static void commitEventEnd(String eventName, Properties properties) {
            send(null, 19999, eventName, null, null, MapUtils.a(properties));
        }
    }
}
