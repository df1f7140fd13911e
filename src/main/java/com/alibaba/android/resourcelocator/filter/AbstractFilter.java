/*
 * Base for filters that take a match type and URI pattern, passed unchanged to AbstractProcessor.
 */
package com.alibaba.android.resourcelocator.filter;

import com.alibaba.android.resourcelocator.AbstractProcessor;
import com.alibaba.android.resourcelocator.IFilter;

public abstract class AbstractFilter extends AbstractProcessor implements
        IFilter {

    public AbstractFilter(int matchType, String uri) {
        super(matchType, uri);
    }
}
