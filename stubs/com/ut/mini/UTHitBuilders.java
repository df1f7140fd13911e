// Stand-in for UT's hit builders: each builds the field map of one hit.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {

    public static class UTHitBuilder {
        protected final Map<String, String> fields = new HashMap<>();

        /** Adds properties. */
        public UTHitBuilder a(Map<String, String> properties) {
            if (properties != null) {
                fields.putAll(properties);
            }
            return this;
        }

        /** Builds the hit. */
        public Map<String, String> a() {
            if (!fields.containsKey("PAGE")) {
                String page = UTPageHitHelper.e().g();
                fields.put("PAGE", page == null ? "UT" : page);
            }
            return new HashMap<>(fields);
        }
    }

    public static class UTCustomHitBuilder extends UTHitBuilder {
        public UTCustomHitBuilder(String eventLabel) {
            fields.put("EVENTID", "19999");
            fields.put("ARG1", eventLabel);
        }

        /** Sets the event's page. */
        public UTCustomHitBuilder a(String page) {
            fields.put("PAGE", page);
            return this;
        }
    }

    public static class UTControlHitBuilder extends UTHitBuilder {
        public UTControlHitBuilder(String page, String controlName) {
            fields.put("PAGE", page);
            fields.put("EVENTID", "2101");
            fields.put("ARG1", page + "_" + controlName);
        }
    }
}
