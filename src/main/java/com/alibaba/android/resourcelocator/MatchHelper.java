/*
 * Scores processors against a URI, with higher scores for more specific matches: 1000 for type
 * all, 2000 for scheme, 3000 for scheme plus host, 4000 plus the number of matched segments for a
 * directory prefix, and 5000 for an exact path; -1 means no match. sortFilters keeps only matching
 * filters, ordered from the most general to the most specific, with the original list order
 * breaking ties. findResponder returns the highest-scoring responder, or null when none matches.
 */
package com.alibaba.android.resourcelocator;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MatchHelper {
    public static List<IFilter> sortFilters(Uri uri, List<IFilter> filters) {
        String uriStr = uri.toString();

        List<Integer> scoreList = new ArrayList<>(4);
        for (int i = 0; i < filters.size(); i++) {
            int score = MatchHelper.matchScore(uriStr, filters.get(i));
            if (score > 0) {
                // Packs score and index into one int so a single sort orders by score and then by
                // list position. Example: index 3 with score 4002 gives 40020003, and % 10000
                // below gives 3 back. This works only while the list holds fewer than 10000
                // filters.
                scoreList.add(score * 10000 + i);
            }
        }

        Collections.sort(scoreList);

        List<IFilter> matchFilters = new ArrayList<>(scoreList.size());
        for (int i = 0; i < scoreList.size(); i++) {
            int index = scoreList.get(i) % 10000;
            matchFilters.add(filters.get(index));
        }

        return matchFilters;
    }

    public static IResponder findResponder(Uri uri, List<IResponder> responders) {
        int maxScore = -1;
        IResponder matchedResponder = null;
        String uriStr = uri.toString();
        for (int i = 0; i < responders.size(); i++) {
            int score = MatchHelper.matchScore(uriStr, responders.get(i));
            // The >= means a later responder replaces an earlier one with the same score.
            if (score >= maxScore && score > 0) {
                maxScore = score;
                matchedResponder = responders.get(i);
            }
        }

        return matchedResponder;
    }

    public static int matchScore(String uri, IProcessor processor) {
        int score = -1;
        // match types: 1 all, 2 scheme, 3 host, 4 directory, 5 whole path
        int matchType = processor.getMatchType();

        // Type all returns before the URI is parsed or any getter is read.
        if (matchType == 1) {
            return 1000;
        }

        Uri u = Uri.parse(uri);
        String scheme = u.getScheme();
        String host = u.getHost();
        List<String> pathSegment = u.getPathSegments();


        String processorScheme = processor.getScheme();
        if (!processorScheme.equals(scheme)) {
            return score;
        }

        if (matchType == 2) {
            return 2000;
        }

        String processorHost = processor.getHost();
        if (!processorHost.equals(host)) {
            return score;
        }

        if (matchType == 3) {
            return 3000;
        }

        List<String> processorPathSegment = processor.getPathSegments();
        if (processorPathSegment == null || pathSegment == null || processorPathSegment.size() <= 0 || pathSegment.size() < processorPathSegment.size()) {
            if (processorPathSegment != null && pathSegment != null && processorPathSegment.size() == 0 && pathSegment.size() == 0) {
                if (matchType == 5) {
                    return 5000;
                }
            }
            return score;
        }

        int pathCount = 0;
        // Counts the leading segments that are equal, stopping at the first difference.
        for (int i = 0; i < processorPathSegment.size(); i++) {
            if (!processorPathSegment.get(i).equals(pathSegment.get(i))) {
                break;
            }
            pathCount++;
        }

        if (matchType == 5 && processorPathSegment.size() == pathSegment.size() && processorPathSegment.size() == pathCount) {
            return 5000;
        }
        // Directory matching needs the URI to be strictly deeper. Processor [item] against URI
        // [item, detail] gives 4001, but against URI [item] it gives -1. A deeper matching prefix
        // scores higher.
        if (matchType == 4 && processorPathSegment.size() == pathCount && pathSegment.size() > processorPathSegment.size()) {
            return 4000 + pathCount;
        }

        return score;
    }
}
