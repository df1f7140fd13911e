/*
 * Holds the match criteria of a filter or responder, taken from a configured URI string and match
 * type, and exposes them through IProcessor getters that MatchHelper reads when scoring. How much
 * of the URI is kept depends on the match type. init stores the parameter map given with the
 * processor's configuration.
 */
package com.alibaba.android.resourcelocator;

import android.content.Context;
import android.net.Uri;

import java.util.List;
import java.util.Map;

public abstract class AbstractProcessor implements IProcessor {
    int matchType;
    String scheme;
    String host;
    List<String> pathSegments;
    Map<String, String> initParams;
    public String name;

    public AbstractProcessor(int matchType, String uri) {
        setFilterUri(matchType, uri);
    }

    public void init(Context context, Map<String, String> initParams) {
        this.initParams = initParams;
    }

    private void setFilterUri(int matchType, String uri) {
        this.matchType = matchType;
        // match types: 1 all, 2 scheme, 3 host, 4 directory, 5 whole path
        if (matchType == 1) {
            return;
        } else if (matchType == 2) {
            if (uri.endsWith("://")) {
                scheme = uri.substring(0, uri.lastIndexOf("://"));
            } else {
                scheme = uri;
            }
        } else {
            Uri parsed = Uri.parse(uri);
            if (matchType >= 3) {
                scheme = parsed.getScheme();
                host = parsed.getHost();
            }

            if (matchType >= 4) {
                pathSegments = parsed.getPathSegments();
            }
        }
    }

    public String getName() {
        return name;
    }

    @Override
    public int getMatchType() {
        return matchType;
    }

    @Override
    public String getScheme() {
        return scheme;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public List<String> getPathSegments() {
        return pathSegments;
    }
}
