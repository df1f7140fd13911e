/*
 * Rewrites the incoming URI with a configured regular expression before passing it along the visit
 * chain. init reads the regex, replacement and redirect settings from the config map, and doFilter
 * applies them on each call. The rewritten string is parsed back into a Uri and sent either to
 * restart or to goNext on the chain, depending on redirect.
 */
package com.alibaba.android.resourcelocator.filter;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.resourcelocator.IVisitChain;
import com.alibaba.android.resourcelocator.LocateResult;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DefaultRegexReplaceFilter extends AbstractFilter {

    String regex;
    String replacement;
    boolean redirect = false;

    public DefaultRegexReplaceFilter(int matchType, String uri) {
        super(matchType, uri);
    }

    @Override
    public void init(Context context, Map<String, String> configs) {
        super.init(context, configs);
        if (configs != null) {
            regex = configs.get("regex");
            replacement = configs.get("replacement");
            String redirectString = configs.get("redirect");
            // Only a case-insensitive "true" turns redirect on; any other value or an absent key
            // leaves it false.
            if (redirectString != null && redirectString.equalsIgnoreCase("true")) {
                redirect = true;
            }
        }
    }

    @Override
    public void doFilter(Context context, Uri uri, Object payload, LocateResult locateResult,
            IVisitChain iVisitChain) {
        String uriString = uri.toString();
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(uriString);
        String result = m.replaceAll(replacement);
        // With redirect set, the rewritten URI goes to the chain's restart; otherwise it goes to
        // goNext with the same context, payload and result.
        if (redirect) {
            iVisitChain.restart(context, Uri.parse(result), payload, locateResult);
        } else {
            iVisitChain.goNext(context, Uri.parse(result), payload, locateResult);
        }
    }
}
