/*
 * Match criteria read by MatchHelper to score against a URI.
 */
package com.alibaba.android.resourcelocator;

import java.util.List;

public interface IProcessor {
    int getMatchType();

    String getScheme();

    String getHost();

    List<String> getPathSegments();
}
