/*
 * Base for responders that take a match type and URI pattern, passed unchanged to
 * AbstractProcessor.
 */
package com.alibaba.android.resourcelocator.responder;

import com.alibaba.android.resourcelocator.AbstractProcessor;
import com.alibaba.android.resourcelocator.IResponder;

public abstract class AbstractResponder extends AbstractProcessor implements
        IResponder {

    public AbstractResponder(int matchType, String uri) {
        super(matchType, uri);
    }
}
