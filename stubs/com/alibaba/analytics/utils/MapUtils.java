// Stand-in for the analytics map helper: Properties to a string map.
package com.alibaba.analytics.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MapUtils {
    public static Map<String, String> a(Properties properties) {
        Map<String, String> map = new HashMap<>();
        if (properties != null) {
            for (String name : properties.stringPropertyNames()) {
                map.put(name, properties.getProperty(name));
            }
        }
        return map;
    }
}
