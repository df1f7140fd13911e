// Stand-in for UT's raw hit builder: page, event id, three args and properties as given.
package com.ut.mini.internal;

import com.ut.mini.UTHitBuilders;

import java.util.Map;

public class UTOriginalCustomHitBuilder extends UTHitBuilders.UTHitBuilder {
    public UTOriginalCustomHitBuilder(String page, int eventId, String arg1, String arg2, String arg3,
                                      Map<String, String> properties) {
        a(properties);
        fields.put("PAGE", page);
        fields.put("EVENTID", String.valueOf(eventId));
        fields.put("ARG1", arg1);
        fields.put("ARG2", arg2);
        fields.put("ARG3", arg3);
    }
}
