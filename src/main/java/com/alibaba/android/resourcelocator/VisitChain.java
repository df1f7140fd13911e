/*
 * Runs the filters matched for one locate call in order and then the responder. Each filter keeps
 * the chain going by calling goNext, so a filter that does not call it stops the chain. Once all
 * filters have run, the responder is called, or the code is set to -1 when there is none. restart
 * sends the URI through a new locate from the start.
 */
package com.alibaba.android.resourcelocator;

import android.content.Context;
import android.net.Uri;

import java.util.List;

public class VisitChain implements IVisitChain {
    List<IFilter> filters;
    IResponder responder;
    int index = -1;

    @Override
    public void goNext(Context context, Uri uri, Object param, LocateResult result) {
        // index starts at -1, so the first call runs filter 0, and each later call moves one step
        // on.
        index++;

        if (index < filters.size()) {
            filters.get(index).doFilter(context, uri, param, result, this);
        } else if (responder != null) {
            responder.doRespond(context, uri, param, result);
        } else {
            result.setCode(-1);
        }

    }

    @Override
    public void restart(Context context, Uri uri, Object param, LocateResult result) {
        ResourceLocator locator = ResourceLocator.getInstance(context);
        LocateResult _result = locator.locate(context, uri, param);
        // Copies the fresh outcome into the existing result object, so callers keep the reference
        // they already hold.
        result.update(_result.code, _result.message, _result.payload);
    }

    public void setFilters(List<IFilter> filters) {
        this.filters = filters;
    }

    public void setResponder(IResponder responder) {
        this.responder = responder;
    }
}
