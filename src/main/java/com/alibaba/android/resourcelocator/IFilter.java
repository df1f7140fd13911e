/*
 * Filter step of a visit chain, which passes control on by calling chain.goNext.
 */
package com.alibaba.android.resourcelocator;

import android.content.Context;
import android.net.Uri;

public interface IFilter extends IProcessor {
    void doFilter(Context context, Uri uri, Object param, LocateResult result, IVisitChain chain);
}
